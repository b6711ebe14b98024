/*
 * Lists the juz rows of tbl_juz and sets a flag on each from a set of suras. onResume shows the
 * cached QuranSettings.ayahInfoList at once, then starts a RefreshTask. Its doWork rebuilds that
 * list from tbl_juz, asks CryptoHelper.queryUnmarkedSuras for a set keyed by
 * QuranSettings.downloadFlagKey, and sets completeFlag on each entry whose sura is missing from
 * that set. onFinished then rebinds the list. onPause cancels the task, and the list is kept in
 * QuranSettings for the next resume.
 */
package app.quran.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.audio.download.JuzListAdapter;
import app.host.BaseFragment;
import app.model.AudioItem;
import app.settings3.QuranSettings;
import app.settings3.RefreshTask;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;
import java.util.HashSet;

public class JuzListFragment extends BaseFragment
{
	public ListView list;
	/**
	 * Opened in doWork's second step when it is null or closed; inside the first step a local
	 * variable of the same name shadows it.
	 */
	public static SQLiteDatabase database;
	/**
	 * flag, currentJuz, pendingSuras and index are scratch state written by doWork.
	 */
	public Boolean flag = false;
	public AudioItem currentJuz;
	public RefreshTask loader;
	public ArrayList<String> pendingSuras;
	public int index =0;

	@Override
	public final void onStop()
	{
		// The loader keeps running here. Only onPause stops it.
		super.onStop();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.quransurah, container, false);

		list = (ListView) v.findViewById(R.id.lvquransurah);
		// These rows are detached from their parents when present; an id the layout lacks gives
		// null and is skipped.
		int[] viewIds = {R.id.rlContinueReading, R.id.divContinueReading, R.id.rlKhatamRow};
		for (int id : viewIds)
		{
			View view = v.findViewById(id);
			if (view != null && view.getParent() instanceof ViewGroup)
			{
				((ViewGroup) view.getParent()).removeView(view);
			}
		}
		// Settings are loaded here, before onResume reads ayahInfoList.
		QuranSettings.getInstance(getActivity()).getClass();
		QuranSettings.loadSettings();
		return v;
	}
	@Override
	public final void onPause()
	{
		super.onPause();
		if (loader != null)
		{
			loader.cancel(true);
		}
	}
	@Override
	public final void onResume()
	{
		super.onResume();
		// The cached list from an earlier run is shown at once; onFinished replaces it.
		if (QuranSettings.ayahInfoList != null)
		{
			JuzListAdapter adapter = new JuzListAdapter(getHostActivity(), QuranSettings.ayahInfoList);
			list.setAdapter(adapter);
		}
		loader = new RefreshTask(new RefreshTask.RefreshCallback()
		{
			@Override
			public void doWork()
			{

				DatabaseHelper dbhelper = new DatabaseHelper(getActivity());
				try
				{
					SQLiteDatabase database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
					// The list is replaced before it is filled. If the query throws, it is
					// cleared.
					QuranSettings.ayahInfoList = new ArrayList<AudioItem>();
					Cursor cursor = database.rawQuery("SELECT * from tbl_juz", null);
					try
					{
						if (cursor != null && cursor.getCount() > 0)
						{
							cursor.moveToFirst();
							do
							{
								currentJuz = new AudioItem();
								currentJuz.indexID = cursor.getString(cursor.getColumnIndex("indexID"));
								currentJuz.sura = cursor.getString(cursor.getColumnIndex("sura"));
								currentJuz.ayas = cursor.getString(cursor.getColumnIndex("ayas"));
								// read without being stored
								cursor.getString(cursor.getColumnIndex("tbl_quranText"));
								cursor.getString(cursor.getColumnIndex("tbl_en_sahih"));
								cursor.getString(cursor.getColumnIndex("tbl_ur_jalandhry"));
								QuranSettings.ayahInfoList.add(currentJuz);
							}
							while (cursor.moveToNext());
						}
					}
					finally
					{
						cursor.close();
						database.close();
					}
				} catch (Exception e) {
					QuranSettings.ayahInfoList = null;
					return;
				}
				pendingSuras = null;
				pendingSuras = new ArrayList<String>();
				index = 0;
				try {
					// The static field is reused if it is still open from an earlier run.
					if (database == null || !database.isOpen()) {
						database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite",null,SQLiteDatabase.OPEN_READWRITE);
					}

					// Example: a set {"1","2"} and juz suras "1", "2", "2", "3" leave pendingSuras
					// as ["3"].
					HashSet<String> downloadedSet = CryptoHelper.queryUnmarkedSuras(database, QuranSettings.downloadFlagKey);

					for (index = 0; index < QuranSettings.ayahInfoList.size(); index++)
					{
						currentJuz = QuranSettings.ayahInfoList.get(index);
						if (!downloadedSet.contains(currentJuz.sura)) {
							pendingSuras.add(currentJuz.sura);
						}
					}

					database.close();
				} catch (Exception e) { pendingSuras = null; }
				// If the block above threw, pendingSuras is cleared and no flags are computed from
				// it; the juz list stays.
				if (QuranSettings.ayahInfoList != null)
				{
					if (pendingSuras != null)
					{
						for (index = 0; index < QuranSettings.ayahInfoList.size(); index++)
						{
							flag = false;
							currentJuz = new AudioItem();
							currentJuz = QuranSettings.ayahInfoList.get(index);
							// A linear search; the flag is true only when this juz's sura is in
							// pendingSuras.
							for (int k = 0; k < pendingSuras.size(); k++)
							{
								if (pendingSuras.get(k).equals(currentJuz.sura))
								{
									flag = true;
									break;
								}
							}
							currentJuz.completeFlag = flag;
							// currentJuz is the list element itself, so the flag was already set
							// on it and this stores the same object back.
							QuranSettings.ayahInfoList.set(index, currentJuz);
						}
					}
				}
			}

			@Override
			public void onFinished()
			{
				// Null means the tbl_juz load failed, so the adapter bound earlier stays.
				if (QuranSettings.ayahInfoList != null)
				{
					JuzListAdapter adapter = new JuzListAdapter(getHostActivity(), QuranSettings.ayahInfoList);
					list.setAdapter(adapter);
				}
			}
		});
		loader.start();
	}
}
