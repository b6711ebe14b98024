/*
 * Builds the list of sajda verses each time the fragment resumes, opening the bundled Quran SQLite
 * database several times in a row and handing the result to a shared adapter. Rows of tbl_sajdas
 * become DownloadItem entries in the static QuranSettings.verseInfoList. Each entry is then marked
 * missing when its sura is not in the set QuranFragment.getAvailableAyas returns for the download
 * flag key. When reader v2 is on, sura names and translations from tbl_sura are attached to the
 * adapter, and the list and note are themed. onCreateView must run first, since onResume uses the
 * list and note views it stores.
 */
package app.quran.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import app.audio.download.SajdaAdapter;
import com.SydaTro.IslamicCalFree.R;
import app.host.AppContext;
import app.host.BaseFragment;
import app.model.DownloadItem;
import app.model.VerseTexts;
import app.settings3.QuranSettings;

public class SajdaListFragment extends BaseFragment {
	/**
	 * Static, so one handle is shared by all instances; each step of onResume opens it and closes
	 * it before the next step opens it again.
	 */
	public static SQLiteDatabase database;
	public ListView listView;
	public Cursor cursor;
	/**
	 * Static adapter that is replaced on each resume; the list view is rebound to the new one at
	 * the end of onResume.
	 */
	public static SajdaAdapter adapter;
	public DownloadItem sajda;
	public ArrayList<String> sajdaSuraNames;
	public Boolean selected = false;
	/**
	 * Static loop counter reused by both passes in onResume and reset to 0 before each pass.
	 */
	public static int index = 0;
	public TextView noteView;

	// Runs on each resume, as the other Quran tabs load their lists, because it fills the list
	// view that onCreateView looks up.
	@Override
	public final void onResume() {
		super.onResume();
		AppContext activity = this.getHostActivity();
		new DatabaseHelper(activity);
		SajdaListFragment.database = SQLiteDatabase
				.openDatabase(
						"/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite",
						null, 0);
		// The shared list is replaced rather than appended to, so a repeated resume starts from an
		// empty list instead of duplicating rows.
		QuranSettings.verseInfoList = new ArrayList<DownloadItem>();
		Cursor result = SajdaListFragment.database
				.rawQuery("SELECT * from tbl_sajdas",null);
		this.cursor = result;
		// moveToFirst is needed before the do-while because the body reads the current row before
		// advancing. With zero rows the loop is skipped and the list stays empty.
		if(result != null && result.getCount() > 0) {
			this.cursor.moveToFirst();
			do {
				this.sajda = new DownloadItem();
				this.sajda.indexId = this.cursor.getString(this.cursor.getColumnIndex("indexID"));
				this.sajda.sura = this.cursor.getString(this.cursor.getColumnIndex("sura"));
				this.sajda.ayas = this.cursor.getString(this.cursor.getColumnIndex("ayas"));
				this.sajda.isRed = this.cursor.getString(this.cursor.getColumnIndex("isRed"));
				this.cursor.getString(this.cursor.getColumnIndex("tbl_quranText"));
				this.cursor.getString(this.cursor.getColumnIndex("tbl_en_sahih"));
				this.cursor.getString(this.cursor.getColumnIndex("tbl_ur_jalandhry"));
				QuranSettings.verseInfoList.add(this.sajda);
			}
			while(this.cursor.moveToNext());
		}
		this.cursor.close();
		SajdaListFragment.database.close();
		this.sajdaSuraNames = null;
		this.sajdaSuraNames = new ArrayList<String>();
		SajdaListFragment.index = 0;
		// The returned set holds the suras counted as available for the current download flag key;
		// the database is opened read-write just for this call.
		HashSet<String> availableAyas = QuranFragment.getAvailableAyas(SajdaListFragment.database
				= SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite",
				null, SQLiteDatabase.OPEN_READWRITE), QuranSettings.downloadFlagKey);
		SajdaListFragment.index = 0;
		// The first pass collects the sura of each sajda that is absent from the available set.
		// For example, with available {"2","7"}, a sajda in sura "13" adds "13". A name is added
		// once per sajda, so a sura with several sajdas appears more than once.
		while(SajdaListFragment.index < QuranSettings.verseInfoList.size()) {
			this.sajda = QuranSettings.verseInfoList.get(SajdaListFragment.index);
			if(!availableAyas.contains(this.sajda.sura)) {
				this.sajdaSuraNames.add(this.sajda.sura);
			}
			++SajdaListFragment.index;
		}
		SajdaListFragment.database.close();
		SajdaListFragment.database = SQLiteDatabase
				.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite",
				null, SQLiteDatabase.OPEN_READWRITE);
		// Flag every sajda whose sura is missing from the available set
		SajdaListFragment.index = 0;
		while(SajdaListFragment.index < QuranSettings.verseInfoList.size()) {
			this.selected = false;
			this.sajda = new DownloadItem();
			this.sajda = QuranSettings.verseInfoList.get(SajdaListFragment.index);
			int i = 0;
			// Linear search of the collected names: a match sets selected and stops the search, so
			// missing ends up true exactly when the first pass recorded this sura. Continuing the
			// example, a sajda in sura "13" gets true and one in sura "2" gets false.
			while(i < this.sajdaSuraNames.size()) {
				if(this.sajdaSuraNames.get(i).equals(this.sajda.sura)) {
					this.selected = true;
					break;
				}
				++i;
			}
			this.sajda.missing = this.selected;
			// set writes back the same object that was read, so the positions in the list stay
			// unchanged.
			QuranSettings.verseInfoList.set(SajdaListFragment.index, this.sajda);
			++SajdaListFragment.index;
		}
		SajdaListFragment.database.close();
		AppContext context = this.getHostActivity();
		SajdaAdapter newAdapter = new SajdaAdapter();
		newAdapter.context = context;
		// The adapter holds the same list object as QuranSettings.verseInfoList, not a copy.
		newAdapter.ayas = QuranSettings.verseInfoList;
		newAdapter.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		QuranSettings.getInstance(context);
		QuranSettings.loadSettings();
		SajdaListFragment.adapter = newAdapter;
		if(ThemeUtils.isReaderV2Enabled()) {
			SajdaAdapter sajdaAdapter = SajdaListFragment.adapter;
			// Keyed by each sura's indexID, one VerseTexts per row of tbl_sura.
			HashMap<String, VerseTexts> map = new HashMap<String, VerseTexts>();
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = SQLiteDatabase.openDatabase(
						"/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite",
						null, SQLiteDatabase.OPEN_READONLY);
				cursor = db.rawQuery("SELECT * FROM tbl_sura", null);
				while(cursor.moveToNext()) {
					VerseTexts verse = new VerseTexts();
					verse.indexId = cursor.getString(cursor.getColumnIndex("indexID"));
					verse.transliteratedName = cursor.getString(cursor.getColumnIndex("tname"));
					verse.englishName = cursor.getString(cursor.getColumnIndex("ename"));
					verse.name = cursor.getString(cursor.getColumnIndex("name"));
					verse.malayMeaning = cursor.getString(cursor.getColumnIndex("malaymean"));
					verse.indonesianMeaning = cursor.getString(cursor.getColumnIndex("indomean"));
					verse.banglaMeaning = cursor.getString(cursor.getColumnIndex("banglamean"));
					verse.turkishMeaning = cursor.getString(cursor.getColumnIndex("turkishmean"));
					verse.frenchMeaning = cursor.getString(cursor.getColumnIndex("frenchmean"));
					verse.russianMeaning = cursor.getString(cursor.getColumnIndex("russianmean"));
					verse.urduMeaning = cursor.getString(cursor.getColumnIndex("urdumean"));
					verse.farsiMeaning = cursor.getString(cursor.getColumnIndex("farsimean"));
					// The columns for these languages may be absent from the table. getColumnIndex
					// then returns -1 and the field is left null instead of the read failing.
					verse.germanMeaning = cursor.getColumnIndex("germanmean") < 0 ? null
							: cursor.getString(cursor.getColumnIndex("germanmean"));
					verse.italianMeaning = cursor.getColumnIndex("italianmean") < 0 ? null
							: cursor.getString(cursor.getColumnIndex("italianmean"));
					verse.spanishMeaning = cursor.getColumnIndex("spanishmean") < 0 ? null
							: cursor.getString(cursor.getColumnIndex("spanishmean"));
					verse.portugueseMeaning = cursor.getColumnIndex("portuguesemean") < 0 ? null
							: cursor.getString(cursor.getColumnIndex("portuguesemean"));
					verse.dutchMeaning = cursor.getColumnIndex("dutchmean") < 0 ? null
							: cursor.getString(cursor.getColumnIndex("dutchmean"));
					verse.azerbaijaniMeaning = cursor.getColumnIndex("azerbaijanimean") < 0 ? null
							: cursor.getString(cursor.getColumnIndex("azerbaijanimean"));
					verse.bosnianMeaning = cursor.getColumnIndex("bosnianmean") < 0 ? null
							: cursor.getString(cursor.getColumnIndex("bosnianmean"));
					verse.romanianMeaning = cursor.getColumnIndex("romanianmean") < 0 ? null
							: cursor.getString(cursor.getColumnIndex("romanianmean"));
					verse.polishMeaning = cursor.getColumnIndex("polishmean") < 0 ? null
							: cursor.getString(cursor.getColumnIndex("polishmean"));
					verse.hindiMeaning = cursor.getColumnIndex("hindimean") < 0 ? null
							: cursor.getString(cursor.getColumnIndex("hindimean"));
					verse.malayalamMeaning = cursor.getColumnIndex("malayalammean") < 0 ? null
							: cursor.getString(cursor.getColumnIndex("malayalammean"));
					verse.hausaMeaning = cursor.getColumnIndex("hausamean") < 0 ? null
							: cursor.getString(cursor.getColumnIndex("hausamean"));
					verse.swahiliMeaning = cursor.getColumnIndex("swahilimean") < 0 ? null
							: cursor.getString(cursor.getColumnIndex("swahilimean"));
					verse.tamilMeaning = cursor.getColumnIndex("tamilmean") < 0 ? null
							: cursor.getString(cursor.getColumnIndex("tamilmean"));
					verse.teluguMeaning = cursor.getColumnIndex("telugumean") < 0 ? null
							: cursor.getString(cursor.getColumnIndex("telugumean"));
					verse.kannadaMeaning = cursor.getColumnIndex("kannadamean") < 0 ? null
							: cursor.getString(cursor.getColumnIndex("kannadamean"));
					verse.uzbekMeaning = cursor.getColumnIndex("uzbekmean") < 0 ? null
							: cursor.getString(cursor.getColumnIndex("uzbekmean"));
					verse.ukrainianMeaning = cursor.getColumnIndex("ukrainianmean") < 0 ? null
							: cursor.getString(cursor.getColumnIndex("ukrainianmean"));
					verse.japaneseMeaning = cursor.getColumnIndex("japanesemean") < 0 ? null
							: cursor.getString(cursor.getColumnIndex("japanesemean"));
					verse.koreanMeaning = cursor.getColumnIndex("koreanmean") < 0 ? null
							: cursor.getString(cursor.getColumnIndex("koreanmean"));
					verse.thaiMeaning = cursor.getColumnIndex("thaimean") < 0 ? null
							: cursor.getString(cursor.getColumnIndex("thaimean"));
					verse.filipinoMeaning = cursor.getColumnIndex("filipinomean") < 0 ? null
							: cursor.getString(cursor.getColumnIndex("filipinomean"));
					verse.chineseMeaning = cursor.getColumnIndex("chinesemean") < 0 ? null
							: cursor.getString(cursor.getColumnIndex("chinesemean"));
					map.put(verse.indexId, verse);
				}
			}
			catch(Throwable ignored) {
			}
			finally {
				if(cursor != null) {
					cursor.close();
				}
				if(db != null) {
					db.close();
				}
			}
			sajdaAdapter.meanings = map;
			try {
				// The theme mode picks the colors below: modes 2 and 1 each have their own note
				// text color and any other value gets the third. The card and panel colors come
				// from ThemeUtils for the same mode.
				int base = ThemeUtils.getThemeMode(this.getHostActivity());
				ThemeViewHelper.applyListTheme(this.getView(), this.listView, null);
				this.listView.setDividerHeight(1);
				View pan = this.getView() == null ? null : this.getView()
						.findViewById(R.id.imageView108);
				if(pan != null) {
					pan.setBackgroundColor(ThemeUtils.getCardColor(base));
				}
				this.noteView.setTextColor(base == 2 ? 0xFFEF7B72
						: base == 1 ? 0xFFB23A2E : 0xFFC62828);
				this.noteView.setBackgroundColor(ThemeUtils.getPanelColor(base));
				// Padding comes from ThemeViewHelper.dpToPx for 10 and is applied on all four
				// sides of the note.
				int pad = ThemeViewHelper.dpToPx(this.getHostActivity(), 10);
				this.noteView.setPadding(pad, pad, pad, pad);
			}
			catch(Throwable ignored) {
			}
		}
		// Binding happens after the optional reader v2 data and theming, so the first draw already
		// includes them; invalidateViews redraws rows already on screen.
		this.listView.setAdapter(SajdaListFragment.adapter);
		this.listView.invalidateViews();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.quransajdas, container, false);
		this.listView = (ListView)rootView.findViewById(R.id.lvquransurah);
		this.noteView = (TextView)rootView.findViewById(R.id.lblTabHadith);
		TextView note = this.noteView;
		// The note text is the sajdanote string with an asterisk in front.
		note.setText("*" + this.getResources().getString(R.string.sajdanote));
		// Settings are loaded here and again in onResume, before the adapter is built.
		QuranSettings.getInstance(this.getHostActivity());
		QuranSettings.loadSettings();
		return rootView;
	}
}
