/*
 * Lists duas from a bundled SQLite database for one of two collections, the Rabbana duas or the
 * Prophet's duas, chosen by AppSettings.duasNo. Each onResume copies and reopens the database,
 * then loadDuas queries the collection's table and builds DuaItem rows from the columns of the
 * current language type. Tapping a row stores its 1-based position and opens the detail activity,
 * possibly after an interstitial. Tapping the header title offers the collection choice and
 * reloads. The static cursor, item list and query are shared across instances and rebuilt on each
 * load.
 */
package app.dua;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.favorites.ChapterAdapter;
import app.format.CalendarText;
import app.host.BaseFragment;
import app.settings.AppSettings;
import app.settings3.BundledDbs;
import app.settings3.PrayerSettings;

import com.Selteria.rabbanaDuas;
import com.Selteria.rabbnaDuasChapterDetails;
import com.SydaTro.IslamicCalFree.R;
import com.utils.InterstitialAdManager;

import java.util.ArrayList;

public class DuaChapterListFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

	public ListView listView;
	/**
	 * Two labels whose indexes match the duasNo values 0 and 1 that loadDuas switches on.
	 */
	public String[] choiceLabels;
	/**
	 * Holds the dialog's current pick until OK saves it.
	 */
	public int selectedIndex = 0;

	/**
	 * Opened in onResume and closed in onDestroy; a handle left from an earlier resume is closed
	 * before reopening.
	 */
	public SQLiteDatabase database;
	/**
	 * Closed at the end of each successful load, so it is only valid inside loadDuas.
	 */
	public static Cursor duaCursor;
	/**
	 * A new list is made on every load and handed to the adapter.
	 */
	public static ArrayList<Object> duaItems;
	public static PrayerSettings settingsHelper;
	public static String currentQuery;

	@Override
	public void onResume() {
		super.onResume();
		// The fragment may be detached when resumed; without an activity there is no context for
		// settings or the database.
		if (getActivity() == null) {
			return;
		}
		
		AppSettings.loadSettings(getActivity());

		// Make sure the duas database is in place, then open it.
		// A failure only leaves the list empty instead of crashing it.
		if (database != null) { try { database.close(); } catch (Exception ignored) { } database = null; }
		// A failed copy is only logged, and opening is still tried, so a copy left from an earlier
		// run can still be used.
		try {
			BundledDbs.copyDuasDb(getActivity());
		} catch (Exception e) {
			android.util.Log.e("DuasRabbnaChapter", "ensureDuas failed: " + e);
		}
		try {
			// CREATE_IF_NECESSARY creates an empty file if none exists. The later query then
			// throws on the missing table, which is caught, leaving an empty list.
			database = SQLiteDatabase.openDatabase(DuaDbHelper.DATABASE_PATH + "IslamicDuasDB.sqlite", null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);
		} catch (Exception e) {
			android.util.Log.e("DuasRabbnaChapter", "could not open the duas database: " + e);
			database = null;
		}

		// duasNo is current here because loadSettings ran at the start of this method.
		loadDuas(AppSettings.duasNo);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments().getInt("position");
		settingsHelper = PrayerSettings.getInstance(getActivity());
		// Fills PrayerSettings.languageType, which loadDuas uses to choose the text columns.
		PrayerSettings.loadSettings();
		
		// Order matters: index 0 is the Rabbana collection (tbl_data), index 1 the Prophet's
		// (tbl_prophetDuas).
		choiceLabels = new String[] {
			this.getResources().getString(R.string.rabnaduaheader), 
			this.getResources().getString(R.string.prophetheader)};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragmentrabbnaduas, container, false);
		
		
		listView = (ListView) view.findViewById(R.id.lvhadithbook);
		listView.setOnItemClickListener(this);
		// Let the header title open the list chooser
		try {
			// titleView is a static on the host activity; the catch covers it not existing yet.
			rabbanaDuas.titleView.setOnClickListener(this);
		} catch (Exception e) {}

		return view;
	}

	@SuppressWarnings("deprecation")
	public void loadDuas(Integer id) {
		
		duaItems = new ArrayList<Object>();
		// Only 0 and 1 are handled. Any other id writes no preferences and reuses currentQuery
		// from an earlier call.
		switch (id){
		case 0:
			currentQuery = "SELECT * FROM tbl_data";
			if(rabbanaDuas.titleView != null)
				rabbanaDuas.titleView.setText(getResources().getString(R.string.rabnaduaheader));
			// Title, table name and flag are committed before the query runs, so they record the
			// choice even if the query later fails.
			AppSettings.prefsEditor.putString("duaNames", getResources().getString(R.string.rabnaduaheader));
			AppSettings.prefsEditor.putString("tableName", "tbl_data");
			AppSettings.prefsEditor.putBoolean("isRabbnaDua", true);
			AppSettings.prefsEditor.commit();
			break;
		case 1:
			currentQuery = "SELECT * FROM tbl_prophetDuas";
			if(rabbanaDuas.titleView != null)
				rabbanaDuas.titleView.setText(getResources().getString(R.string.prophetheader));
			AppSettings.prefsEditor.putString("duaNames", getResources().getString(R.string.prophetheader));
			AppSettings.prefsEditor.putString("tableName", "tbl_prophetDuas");
			AppSettings.prefsEditor.putBoolean("isRabbnaDua", false);
			AppSettings.prefsEditor.commit();
			break;
		}
		
		// An empty adapter replaces whatever the list showed before, so stale rows from the other
		// collection do not remain.
		if (database == null || !database.isOpen()) {
			android.util.Log.e("DuasRabbnaChapter", "no duas database - showing an empty list");
			ChapterAdapter adapter = new ChapterAdapter(getHostActivity(),duaItems);
			listView.setAdapter(adapter);
			return;
		}
		try {
			duaCursor = database.rawQuery(currentQuery, null);
		} catch (Exception e) {
			android.util.Log.e("DuasRabbnaChapter", "duas query failed: " + e);
			duaCursor = null;
		}
		if (duaCursor == null) {
			ChapterAdapter adapter = new ChapterAdapter(getHostActivity(),duaItems);
			listView.setAdapter(adapter);
			return;
		}
		
		
		// Row count is stored before iterating; a language type with no matching case still
		// records the full count.
		AppSettings.prefsEditor.putInt("totalRabbnaDuas", duaCursor.getCount());
		AppSettings.prefsEditor.commit();
		
		int languageType = PrayerSettings.languageType;
		// Type 0 and any type CalendarText.isInLocaleRange accepts pick columns through
		// findLocalizedColumnIndex, given the Title/germanTitle and English/german names. All
		// other types use fixed per-language columns below.
		if (languageType == 0 || CalendarText.isInLocaleRange(languageType)) {
			if(duaCursor.moveToFirst()){
				while (!duaCursor.isAfterLast()) {
					// Column 0 is taken as the dua id.
					int uid  = duaCursor.getInt(0);
					String title = duaCursor.getString(CalendarText.findLocalizedColumnIndex(duaCursor, "Title", "germanTitle"));
					String arabic = duaCursor.getString(CalendarText.findLocalizedColumnIndex(duaCursor, "English", "german"));
					DuaItem item = new DuaItem(uid, title, arabic);
					duaItems.add(item);
					duaCursor.moveToNext();
				}//while
			}
		} else {
		// Each case copies the same fields from its own column pair: 1 Arabic, 2 Malay, 3 indo, 4
		// bangla, 5 turkish, 6 french, 7 russian, 8 urdu, 9 farsi. A type outside these and
		// outside the locale range adds no rows.
		switch(PrayerSettings.languageType){
		case 1:
			if(duaCursor.moveToFirst()){
				while (!duaCursor.isAfterLast()) {
					int uid  = duaCursor.getInt(0);
					String title = duaCursor.getString(duaCursor.getColumnIndex("arabicTitle"));
					String arabic = duaCursor.getString(duaCursor.getColumnIndex("Arabic"));
					DuaItem item = new DuaItem(uid, title, arabic);
					duaItems.add(item);
					duaCursor.moveToNext();
				}//while
			}
			break;
		case 2:
			if(duaCursor.moveToFirst()){
				while (!duaCursor.isAfterLast()) {
					int uid  = duaCursor.getInt(0);
					String title = duaCursor.getString(duaCursor.getColumnIndex("malayTitle"));
					String arabic = duaCursor.getString(duaCursor.getColumnIndex("Malay"));
					DuaItem item = new DuaItem(uid, title, arabic);
					duaItems.add(item);
					duaCursor.moveToNext();
				}//while
			}
			break;
		case 3:
			if(duaCursor.moveToFirst()){
				while (!duaCursor.isAfterLast()) {
					int uid  = duaCursor.getInt(0);
					String title = duaCursor.getString(duaCursor.getColumnIndex("indoTitle"));
					String arabic = duaCursor.getString(duaCursor.getColumnIndex("indo"));
					DuaItem item = new DuaItem(uid, title, arabic);
					duaItems.add(item);
					duaCursor.moveToNext();
				}//while
			}
			break;
		case 4:
			if(duaCursor.moveToFirst()){
				while (!duaCursor.isAfterLast()) {
					int uid  = duaCursor.getInt(0);
					String title = duaCursor.getString(duaCursor.getColumnIndex("banglaTitle"));
					String arabic = duaCursor.getString(duaCursor.getColumnIndex("bangla"));
					DuaItem item = new DuaItem(uid, title, arabic);
					duaItems.add(item);
					duaCursor.moveToNext();
				}//while
			}
			break;
		case 5:
			if(duaCursor.moveToFirst()){
				while (!duaCursor.isAfterLast()) {
					int uid  = duaCursor.getInt(0);
					String title = duaCursor.getString(duaCursor.getColumnIndex("turkishTitle"));
					String arabic = duaCursor.getString(duaCursor.getColumnIndex("turkish"));
					DuaItem item = new DuaItem(uid, title, arabic);
					duaItems.add(item);
					duaCursor.moveToNext();
				}//while
			}
			break;
		case 6:
			if(duaCursor.moveToFirst()){
				while (!duaCursor.isAfterLast()) {
					int uid  = duaCursor.getInt(0);
					String title = duaCursor.getString(duaCursor.getColumnIndex("frenchTitle"));
					String arabic = duaCursor.getString(duaCursor.getColumnIndex("french"));
					DuaItem item = new DuaItem(uid, title, arabic);
					duaItems.add(item);
					duaCursor.moveToNext();
				}//while
			}
			break;
		case 7:
			if(duaCursor.moveToFirst()){
				while (!duaCursor.isAfterLast()) {
					int uid  = duaCursor.getInt(0);
					String title = duaCursor.getString(duaCursor.getColumnIndex("russianTitle"));
					String arabic = duaCursor.getString(duaCursor.getColumnIndex("russian"));
					DuaItem item = new DuaItem(uid, title, arabic);
					duaItems.add(item);
					duaCursor.moveToNext();
				}//while
			}
			break;
		case 8:
			if(duaCursor.moveToFirst()){
				while (!duaCursor.isAfterLast()) {
					int uid  = duaCursor.getInt(0);
					String title = duaCursor.getString(duaCursor.getColumnIndex("urduTitle"));
					String arabic = duaCursor.getString(duaCursor.getColumnIndex("urdu"));
					DuaItem item = new DuaItem(uid, title, arabic);
					duaItems.add(item);
					duaCursor.moveToNext();
				}//while
			}
			break;
		case 9:
			if(duaCursor.moveToFirst()){
				while (!duaCursor.isAfterLast()) {
					int uid  = duaCursor.getInt(0);
					String title = duaCursor.getString(duaCursor.getColumnIndex("farsiTitle"));
					String arabic = duaCursor.getString(duaCursor.getColumnIndex("farsi"));
					DuaItem item = new DuaItem(uid, title, arabic);
					duaItems.add(item);
					duaCursor.moveToNext();
				}//while
			}
			break;
		}
		}
		// The items already hold copied strings, so the adapter no longer needs the cursor.
		duaCursor.close();
		
		ChapterAdapter adapter = new ChapterAdapter(getHostActivity(),duaItems);
		listView.setAdapter(adapter);
		
		// rabbnaDuaPosition is stored 1-based, so subtracting 1 restores the row; tapping row 4
		// stores 5 and returns to row 4. The flag is cleared so later reloads do not jump.
		if(rabbnaDuasChapterDetails.backPressed){
			listView.setSelection(AppSettings.rabbnaDuaPosition - 1);
			rabbnaDuasChapterDetails.backPressed = false;
		}
		
		
	}

	/**
	 * Stores the 1-based position and clears isFavourite so the detail screen reads this list's
	 * entry, then opens it; any exception is swallowed.
	 */
	public void openDua(int position) {
		try {
			AppSettings.loadSettings(getActivity());
			AppSettings.prefsEditor.putInt("rabbnaDuaPosition", position + 1);
			AppSettings.prefsEditor.putBoolean("isFavourite", false);
			AppSettings.prefsEditor.commit();
			startActivity(new Intent(getActivity(), rabbnaDuasChapterDetails.class));
		} catch (Exception e) {}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		try {
			// Ad-before-navigation: show an interstitial first, then open the
			// dua. Navigation runs from the ad-dismissed callback; if no ad is
			// shown, navigate now.
			final Context ctx = getActivity();
			// The callback is registered before the ad is tried, so it is already in place when
			// the ad closes; it repeats the navigation steps with the captured position.
			InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
				@Override
				public void onAdClosed() {
					AppSettings.loadSettings(getActivity());
					AppSettings.prefsEditor.putInt("rabbnaDuaPosition", position + 1);
					AppSettings.prefsEditor.putBoolean("isFavourite", false);
					AppSettings.prefsEditor.commit();
					startActivity(new Intent(getActivity(), rabbnaDuasChapterDetails.class));
				}
			};
			// A false result means no ad was shown and no close callback will come, so navigation
			// happens here instead.
			if (!InterstitialAdManager.tryShowInterstitial(ctx, getActivity())) {
				// No ad was shown - open the dua right away.
				AppSettings.loadSettings(getActivity());
				AppSettings.prefsEditor.putInt("rabbnaDuaPosition", position + 1);
				AppSettings.prefsEditor.putBoolean("isFavourite", false);
				AppSettings.prefsEditor.commit();
				startActivity(new Intent(getActivity(), rabbnaDuasChapterDetails.class));
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {

		// Seeding with the current choice means pressing OK without touching the list keeps it.
		selectedIndex = AppSettings.duasNo;
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(this.getResources().getString(R.string.str_select_pri))
		.setSingleChoiceItems(choiceLabels, AppSettings.duasNo, new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	
                    	// Only records the pick; nothing is saved until OK.
                    	selectedIndex = which;
                    	Log.e("onclick", "onClick: >>"+selectedIndex);
                    }
                })
		.setPositiveButton(this.getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	
            	Log.e("onclick", "onClick--2: >>"+selectedIndex);
            	// Saving and committing must come before loadSettings so that AppSettings.duasNo
            	// holds the new value when loadDuas reads it.
            	AppSettings.prefsEditor.putInt("duasno", selectedIndex);
            	AppSettings.prefsEditor.commit();
            	AppSettings.loadSettings(getActivity());
            	loadDuas(AppSettings.duasNo);
            	((rabbanaDuas)getActivity()).setupPager();
            }
        })
        .setNegativeButton(this.getResources().getString(R.string.cancel), new CancelClickListener());
		builder.create();
		builder.show();
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Closing here releases the handle opened by the last onResume; close errors are ignored
		// and the field is cleared.
		if (database != null) {
			try {
				database.close();
			} catch (Exception ignored) {
			}
			database = null;
		}
	}
	@Override
	public void onPause() {
		super.onPause();
	}
}
