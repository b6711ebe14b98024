/*
 * Shows a list of verses read from one of three local SQLite sources, chosen by the stored
 * settings value `prefs.version`. The list reloads in `onResume` and whenever a "TAG_REFRESH"
 * local broadcast arrives. `onResume` first syncs verse-language ids with the prayer language,
 * then calls `loadVerses`. `loadVerses` starts a `RefreshTask` whose `doWork` rebuilds the shared
 * `verses` field and whose `onFinished` binds it to the list and may open one pending verse. A
 * generation counter lets only the newest load update the view, and `prefs` and the receiver must
 * be set up in `onCreateView` before `onResume` runs.
 */
package app.syvetia;

import dramerex.BuilderAndQuranSetting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.boxes.QuoteDatabaseHelper;

import com.SydaTro.IslamicCalFree.R;
import com.Melletix.ViewVerse;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.host.BaseFragment;
import app.settings3.AppSettings;
import app.settings.AppUtils;
import app.settings3.OwnPicksState;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;
import app.settings3.RefreshTask;
import app.settings3.VerseDatabase;

import app.format.CalendarText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.model.Verse;

import app.quran.ui.DatabaseHelper;

import app.verses.SyveTiaAdapter;

public class SyveTiaFragment extends BaseFragment {
    /**
     * Written by `doWork` and read by `onFinished` of the same load; a newer load may swap it
     * before an older load finishes.
     */
    public ArrayList<Verse> verses;
    public SyveTiaAdapter adapter;
    public ListView listView;
    public RefreshReceiver refreshReceiver;
    public FragmentActivity activityContext;
    /**
     * Zero means `onResume` has not yet made its one extra nested run. `onCreate` resets it, so
     * the extra run happens once per fragment creation.
     */
    public int initState = 0;
    /**
     * The task of the latest `loadVerses` call; `onStop` cancels it.
     */
    public RefreshTask loadTask;
    public View rootView;
    /**
     * Id of a verse to open once loading ends; `onFinished` clears it together with `fromPush`
     * only when a loaded verse has this id.
     */
    public String pendingVerseId;
    public boolean fromPush = false;
    /**
     * Increases on each `loadVerses` call; each task keeps its own value and compares it with this
     * field to tell whether it is still the newest load.
     */
    private int loadGeneration = 0;

    /**
     * Assigned in `onCreateView`, so `onResume` and the receiver depend on the view having been
     * created first.
     */
    public AppSettings prefs;

    /**
     * Reloads settings on each "TAG_REFRESH" local broadcast and reruns `loadVerses` with the
     * possibly changed source type.
     */
    public final class RefreshReceiver extends BroadcastReceiver {

        public RefreshReceiver() {
            super();
        }

        @Override
        public final void onReceive(Context context, Intent arg1) {
            prefs.loadSettings();
            loadVerses(prefs.version);
        }
    }

    /**
     * Re-registers the refresh receiver, aligns the stored verse-language ids with the prayer
     * language, reloads settings and starts a load.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Unregistering first leaves at most one active registration, even though `onCreateView`
        // already registered the same receiver and this method may run twice in a row.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, new IntentFilter("TAG_REFRESH"));
        prefs.loadSettings();
        QuranSettings quranPrefs = QuranSettings.getInstance(getActivity());
        // The picks state is captured before the switch below writes any ids, and it is handed
        // back after those writes at `picks.restore`.
        OwnPicksState picks = OwnPicksState.capture(getActivity());

        String phLanguage = AppUtils.getLanguageForIndex(PrayerSettings.languageType);
        String deviceLanguage = Locale.getDefault().getLanguage();
        // True only when the device locale's language code equals the code `AppUtils` gives for
        // the chosen prayer language index; it gates the writes below and is passed on to
        // `restore`.
        boolean preserveUserState = deviceLanguage.equals(phLanguage);

        if (preserveUserState) {
            // Maps the prayer language index to a verse-language id string. Each case writes that
            // id to "varseindex" and, through `BuilderAndQuranSetting`, to "searchlanguageid";
            // most cases also put it under "languagefirstid" in `QuranSettings`.
            switch (PrayerSettings.languageType) {
                case 1:
                    prefs.saveString("varseindex", "51");
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", "51");
                    quranPrefs.putString("languagefirstid", "51");
                    break;
                case 2:
                    prefs.saveString("varseindex", "29");
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", "29");
                    quranPrefs.putString("languagefirstid", "29");
                    break;
                case 3:
                    prefs.saveString("varseindex", "22");
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", "22");
                    quranPrefs.putString("languagefirstid", "22");
                    break;
                case 4:
                    prefs.saveString("varseindex", "3");
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", "3");
                    quranPrefs.putString("languagefirstid", "3");
                    break;
                case 5:
                    prefs.saveString("varseindex", "56");
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", "56");
                    quranPrefs.putString("languagefirstid", "56");
                    break;
                case 6:
                    prefs.saveString("varseindex", "18");
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", "18");
                    quranPrefs.putString("languagefirstid", "18");
                    break;
                case 7:
                    prefs.saveString("varseindex", "35");
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", "35");
                    quranPrefs.putString("languagefirstid", "35");
                    break;
                case 8:
                    prefs.saveString("varseindex", "47");
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", "47");
                    quranPrefs.putString("languagefirstid", "47");
                    break;
                case 9:
                    prefs.saveString("varseindex", "17");
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", "17");
                    break;
                case 10:
                    prefs.saveString("varseindex", "59");
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", "59");
                    quranPrefs.putString("languagefirstid", "59");
                    break;
                case 11:
                    prefs.saveString("varseindex", String.valueOf(23));
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", String.valueOf(23));
                    quranPrefs.putString("languagefirstid", String.valueOf(23));
                    break;
                case 12:
                    prefs.saveString("varseindex", String.valueOf(64));
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", String.valueOf(64));
                    quranPrefs.putString("languagefirstid", String.valueOf(64));
                    break;
                case 13:
                    prefs.saveString("varseindex", String.valueOf(80));
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", String.valueOf(80));
                    quranPrefs.putString("languagefirstid", String.valueOf(80));
                    break;
                case 14:
                    prefs.saveString("varseindex", String.valueOf(90));
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", String.valueOf(90));
                    quranPrefs.putString("languagefirstid", String.valueOf(90));
                    break;
                case 15:
                    prefs.saveString("varseindex", String.valueOf(100));
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", String.valueOf(100));
                    quranPrefs.putString("languagefirstid", String.valueOf(100));
                    break;
                case 16:
                    prefs.saveString("varseindex", String.valueOf(4));
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", String.valueOf(4));
                    quranPrefs.putString("languagefirstid", String.valueOf(4));
                    break;
                case 17:
                    prefs.saveString("varseindex", String.valueOf(110));
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", String.valueOf(110));
                    quranPrefs.putString("languagefirstid", String.valueOf(110));
                    break;
                case 18:
                    prefs.saveString("varseindex", String.valueOf(120));
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", String.valueOf(120));
                    quranPrefs.putString("languagefirstid", String.valueOf(120));
                    break;
                case 19:
                    prefs.saveString("varseindex", String.valueOf(130));
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", String.valueOf(130));
                    quranPrefs.putString("languagefirstid", String.valueOf(130));
                    break;
                case 20:
                    prefs.saveString("varseindex", String.valueOf(25));
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", String.valueOf(25));
                    quranPrefs.putString("languagefirstid", String.valueOf(25));
                    break;
                case 21:
                    prefs.saveString("varseindex", String.valueOf(140));
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", String.valueOf(140));
                    quranPrefs.putString("languagefirstid", String.valueOf(140));
                    break;
                case 22:
                    prefs.saveString("varseindex", String.valueOf(150));
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", String.valueOf(150));
                    quranPrefs.putString("languagefirstid", String.valueOf(150));
                    break;
                case 23:
                    prefs.saveString("varseindex", String.valueOf(160));
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", String.valueOf(160));
                    quranPrefs.putString("languagefirstid", String.valueOf(160));
                    break;
                case 24:
                    prefs.saveString("varseindex", String.valueOf(170));
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", String.valueOf(170));
                    quranPrefs.putString("languagefirstid", String.valueOf(170));
                    break;
                case 25:
                    prefs.saveString("varseindex", String.valueOf(32));
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", String.valueOf(32));
                    quranPrefs.putString("languagefirstid", String.valueOf(32));
                    break;
                case 26:
                    prefs.saveString("varseindex", String.valueOf(180));
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", String.valueOf(180));
                    quranPrefs.putString("languagefirstid", String.valueOf(180));
                    break;
                case 27:
                    prefs.saveString("varseindex", String.valueOf(190));
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", String.valueOf(190));
                    quranPrefs.putString("languagefirstid", String.valueOf(190));
                    break;
                case 28:
                    prefs.saveString("varseindex", String.valueOf(19));
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", String.valueOf(19));
                    quranPrefs.putString("languagefirstid", String.valueOf(19));
                    break;
                case 29:
                    prefs.saveString("varseindex", String.valueOf(40));
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", String.valueOf(40));
                    quranPrefs.putString("languagefirstid", String.valueOf(40));
                    break;
                case 30:
                    prefs.saveString("varseindex", String.valueOf(200));
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", String.valueOf(200));
                    quranPrefs.putString("languagefirstid", String.valueOf(200));
                    break;
                case 31:
                    prefs.saveString("varseindex", String.valueOf(210));
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", String.valueOf(210));
                    quranPrefs.putString("languagefirstid", String.valueOf(210));
                    break;
                case 32:
                    prefs.saveString("varseindex", String.valueOf(220));
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", String.valueOf(220));
                    quranPrefs.putString("languagefirstid", String.valueOf(220));
                    break;
                default:
                    // Any index without its own case, including 0, gets this id.
                    prefs.saveString("varseindex", "54");
                    BuilderAndQuranSetting.saveQuranSetting(prefs, quranPrefs, "searchlanguageid", "54");
                    quranPrefs.putString("languagefirstid", "54");
                    break;
            }
        }

        picks.restore(getActivity(), preserveUserState);

        // Settings are loaded again after the writes and the restore, so `prefs.version` below is
        // read after them.
        prefs.loadSettings();

        // The load runs when the fragment is attached or not hidden; it is skipped only when it is
        // both detached and hidden.
        if (isAdded() || !isHidden()) {
            loadVerses(prefs.version);
        }
        // runs a second time on the first call
        if (initState == 0) {
            // The flag is set before the nested call, so the nested `onResume` sees 1 and does not
            // recurse again; the first resume therefore runs everything twice and starts two
            // loads, and the generation counter discards the first one's result.
            initState = 1;
            onResume();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Balances the registration made in `onResume`, so broadcasts are not handled while the
        // fragment is paused.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The task may be null if no load has started yet.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    /**
     * selectType picks the source. 1 reads tbl_verse through DatabaseHelper and replaces each
     * description with ayah text. 2 reads VerseDatabase with per-language columns. 3 reads
     * QuoteDatabaseHelper. Any other value gives an empty list.
     */
    public final void loadVerses(final int selectType) {
        // Only a task already marked cancelled is dropped here; a still-running task is left
        // alone, and its `onFinished` is then ignored through the generation check.
        if (loadTask != null && loadTask.isCancelled()) {
            loadTask.cancel(true);
            loadTask = null;
        }
        // Example: two quick calls get generations 1 and 2; when the first finishes, 1 is not
        // equal to 2, so it returns without touching the adapter.
        final int generation = ++loadGeneration;
        loadTask = new RefreshTask(new RefreshTask.RefreshCallback() {
            // Rebuilds `verses` from the source picked by `selectType`; `onFinished` later reads
            // that field.
            @Override
            public void doWork() {
                // Starting from an empty list means that a detached, non-resumed or activity-less
                // fragment, or an unknown `selectType`, yields an empty list.
                verses = new ArrayList<Verse>();
                if (SyveTiaFragment.this.isAdded() && SyveTiaFragment.this.isResumed() && SyveTiaFragment.this.getActivity() != null) {
                    if (selectType == 1) {
                        // Type 1 path: a reset step on verse 1, then the dated list query, then
                        // replacement of each description with ayah text.
                        DatabaseHelper quranDb = new DatabaseHelper(getActivity());
                        try {
                            // The connection is kept in the static DatabaseHelper.sharedDatabase
                            // and reopened only when it is missing or closed. A failure to open is
                            // swallowed, and the reset step below is then skipped.
                            if (DatabaseHelper.sharedDatabase == null || !DatabaseHelper.sharedDatabase.isOpen()) {
                                try {
                                    DatabaseHelper.sharedDatabase = quranDb.getWritableDatabase();
                                } catch (Exception e) {
                                }
                            }
                            // The reset needs an open shared connection; if reopening failed
                            // above, the whole reset is skipped and loading still goes on.
                            if (DatabaseHelper.sharedDatabase != null && DatabaseHelper.sharedDatabase.isOpen()) {
                                // `displayTitle` stays "" when no row has `verseID` '1', and
                                // becomes null only when that row exists with a null
                                // `displayDate`; the loop keeps the last matching row.
                                String displayTitle = "";
                                String getMarkedVerse = "select displayDate from tbl_verse where verseID = '1'";
                                Cursor cur2 = DatabaseHelper.sharedDatabase.rawQuery(getMarkedVerse, null);
                                try {
                                    if (cur2 != null && cur2.getCount() > 0) {
                                        cur2.moveToFirst();
                                        do {

                                            displayTitle = cur2.getString(cur2.getColumnIndex("displayDate"));

                                        } while (cur2.moveToNext());
                                    }
                                } finally {
                                    if (cur2 != null)
                                        DatabaseHelper.closeCursor(cur2);
                                }
                                String getwo = "select isDisplayed from tbl_verse where isDisplayed = '1'";
                                Cursor cur = DatabaseHelper.sharedDatabase.rawQuery(getwo, null);
                                try {
                                    if (displayTitle == null && cur != null) {
                                        // Verse 1 is marked unread and hidden only when its
                                        // `displayDate` is null and exactly two rows are
                                        // displayed; with one or three displayed rows nothing
                                        // changes.
                                        if (cur.getCount() == 2) {
                                            String strQur = "UPDATE tbl_verse SET isunread=1 ,isDisplayed = '0' where VerseID = '1' ";
                                            Log.e("strQur", "strQur==> " + strQur);
                                            DatabaseHelper.sharedDatabase.execSQL(strQur);
                                        }
                                    }
                                } finally {
                                    if (cur != null)
                                        DatabaseHelper.closeCursor(cur);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Any exception in the block below, including a null shared connection at
                        // `rawQuery`, ends with an empty list for type 1.
                        ArrayList<Verse> localVerses;
                        try {
                            QuranSettings.loadSettings();
                            // The table that holds ayah text; its name is placed directly in the
                            // lookup SQL below.
                            String alphaTable = quranDb.getCurrentTableName();
                            String todayDateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                            // Non-lenient parsing makes out-of-range parts such as month 13 throw,
                            // which sends that row to the today-label fallback.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                            sdf.setLenient(false);
                            Calendar cal = Calendar.getInstance();
                            // Moving back one day through `Calendar` handles month and year
                            // boundaries for the yesterday string.
                            cal.add(Calendar.DAY_OF_YEAR, -1);
                            String yesterdayDateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal.getTime());

                            localVerses = new ArrayList<Verse>();
                            // This connection serves only the ayah lookups; the list query below
                            // goes through the shared connection.
                            SQLiteDatabase sqldatabase = quranDb.getWritableDatabase();

                            // Rows rank 0 when `displayDate` is null or today, 1 when yesterday
                            // and 2 otherwise, then by date descending. Example: rows dated today,
                            // three days ago, yesterday and null come out as today and null first,
                            // then yesterday, then three days ago.
                            String queryStr = "SELECT * FROM tbl_verse WHERE isDisplayed = '1' " +
                                    "ORDER BY " +
                                    "CASE " +
                                    "  WHEN displayDate IS NULL OR date(displayDate) = date(?) THEN 0 " +  // Today first
                                    "  WHEN date(displayDate) = date(?) THEN 1 " +  // Yesterday second
                                    "  ELSE 2 END, " +
                                    "date(displayDate) DESC";

                            // The two arguments bind in order: today to the first placeholder and
                            // yesterday to the second.
                            Cursor cur = DatabaseHelper.sharedDatabase.rawQuery(queryStr, new String[]{todayDateStr, yesterdayDateStr});

                            if (cur != null && cur.getCount() > 0) {
                                cur.moveToFirst();
                                do {
                                    Verse ve = new Verse();

                                    ve.id = cur.getString(cur.getColumnIndex("verseID"));
                                    ve.setUnread(cur.getString(cur.getColumnIndex("isunread")));
                                    // The title goes through `getTitleFormatted`, and
                                    // `loadArabicText` fills the verse's Arabic text from
                                    // `quranDb`.
                                    ve.title = quranDb.getTitleFormatted(cur.getString(cur.getColumnIndex("title")));
                                    ve.description = cur.getString(cur.getColumnIndex("desc"));
                                    ve.verseRef = cur.getString(cur.getColumnIndex("verse"));
                                    ve.favorite = cur.getString(cur.getColumnIndex("isFavorite"));

                                    quranDb.loadArabicText(ve);

                                    try {
                                        String displayDateStr = cur.getString(cur.getColumnIndex("displayDate"));

                                        // A null date or a date equal to today shows the label
                                        // from `getTodaysVerseText`; any other parseable date is
                                        // shown as stored, untrimmed.
                                        if (displayDateStr == null) {
                                            ve.displayDate = quranDb.getTodaysVerseText();
                                        } else {
                                            Date portionDate = sdf.parse(displayDateStr.trim());
                                            if (portionDate.equals(sdf.parse(todayDateStr))) {
                                                ve.displayDate = quranDb.getTodaysVerseText();
                                            } else {
                                                ve.displayDate = displayDateStr;
                                            }
                                        }
                                    } catch (Exception e) {
                                        // A parse failure or a missing column also falls back to
                                        // the today label rather than dropping the verse.
                                        ve.displayDate = quranDb.getTodaysVerseText();
                                    }

                                    localVerses.add(ve);
                                } while (cur.moveToNext());
                            }
                            // The cursor is closed only on the normal path; if reading throws, the
                            // outer catch replaces the whole list.
                            if (cur != null && !cur.isClosed()) {
                                DatabaseHelper.closeCursor(cur);
                            }

                            // Replace each description with the text of its referenced ayahs
                            for (int i = 0; i < localVerses.size(); i++) {
                                Verse ve = localVerses.get(i);
                                String verseRef = ve.verseRef;  // Format: "sura:aya" or "sura:aya1,aya2,aya3"
                                StringBuilder translit = new StringBuilder();

                                String query;
                                String[] queryArgs;
                                // Example: "2:255" gives sura "2" and aya "255" and uses the
                                // single-ayah query; "2:1,3,5" queries aya BETWEEN 1 AND 5, so
                                // ayahs 2 and 4 are also included.
                                if (verseRef != null && verseRef.contains(":")) {
                                    String[] parts = verseRef.split(":");
                                    String sura = parts[0].trim();
                                    // A reference like "2:" splits into one part, because `split`
                                    // drops trailing empty strings, so aya becomes "" and the
                                    // single-ayah query matches `aya = ''`.
                                    String aya = parts.length > 1 ? parts[1].trim() : "";

                                    // Handle single verse or comma-separated list
                                    if (aya.contains(",")) {
                                        // Multiple ayahs - query from first to last
                                        String[] range = aya.split(",");
                                        String firstAya = range[0].trim();
                                        String lastAya = range[range.length - 1].trim();
                                        query = "SELECT * FROM " + alphaTable + " WHERE sura = ? AND aya BETWEEN ? AND ?";
                                        queryArgs = new String[]{sura, firstAya, lastAya};
                                    } else {
                                        // Single ayah
                                        query = "SELECT * FROM " + alphaTable + " WHERE sura = ? AND aya = ?";
                                        queryArgs = new String[]{sura, aya};
                                    }
                                } else {
                                    // Without a colon, the query matches only rows whose sura and
                                    // aya are empty strings, so the description becomes their
                                    // text, or "" when none match.
                                    query = "SELECT * FROM " + alphaTable + " WHERE sura = '' AND aya = ''";
                                    queryArgs = null;
                                }

                                Cursor alphaCur = null;
                                try {
                                    // A failed lookup is swallowed and leaves the builder empty,
                                    // so that verse's description becomes "".
                                    alphaCur = sqldatabase.rawQuery(query, queryArgs);
                                    if (alphaCur != null && alphaCur.getCount() > 0) {
                                        alphaCur.moveToFirst();
                                        do {
                                            String text = alphaCur.getString(alphaCur.getColumnIndex("text"));
                                            translit.append(text).append(" ");
                                        } while (alphaCur.moveToNext());
                                    }
                                } catch (Exception e) {
                                    // Silent
                                } finally {
                                    try {
                                        if (alphaCur != null && !alphaCur.isClosed()) {
                                            alphaCur.close();
                                        }
                                    } catch (Exception e) {
                                        // Silent
                                    }
                                }

                                // The texts of the rows found are joined with single spaces, and
                                // the trailing space is removed by `trim`.
                                String result = translit.toString().trim();
                                // Store the text in the verse's description
                                ve.description = result;
                                localVerses.set(i, ve);
                            }
                        } catch (Exception e) {
                            localVerses = new ArrayList<Verse>();
                        }
                        verses = localVerses;
                    } else if (selectType == 2) {
                        // Type 2 path: the same reset and ordering as type 1, but title and
                        // description come from language-specific columns.
                        VerseDatabase db = VerseDatabase.getInstance(getActivity());
                        db.openDatabase();

                        String displayTitle = "";

                        try {
                            // Failures anywhere in this reset block are ignored, and loading still
                            // goes on to the list query.
                            SQLiteDatabase sqldatabase = db.getWritableDatabase();
                            try {

                                db.openDatabase();

                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }

                            String getMarkedVerse = "select displayDate from tbl_verse where verseID = '1'";
                            Cursor cur2 = sqldatabase.rawQuery(getMarkedVerse, null);
                            if (cur2 != null && cur2.getCount() > 0) {
                                cur2.moveToFirst();
                                do {

                                    displayTitle = cur2.getString(cur2.getColumnIndex("displayDate"));

                                } while (cur2.moveToNext());
                            }
                            // `cur2` is closed here without a null check, so a null cursor throws
                            // into the ignoring catch and skips the reset.
                            cur2.close();
                            String getwo = "select isDisplayed from tbl_verse where isDisplayed = '1'";
                            Cursor cur = sqldatabase.rawQuery(getwo, null);
                            try {
                                // Same gate as type 1: verse 1 must exist with a null
                                // `displayDate`, and exactly two rows must be displayed.
                                if (displayTitle == null) {
                                    if (cur != null) {
                                        if (cur.getCount() == 2) {


                                            // Unlike types 1 and 3, this update also requires
                                            // displayDate to be empty or null.
                                            String strQur = "UPDATE tbl_verse SET Isunread=1 ,isDisplayed = '0' where VerseID = '1' and ifnull(displayDate, '') = '' ";
                                            Log.e("strQur", "strQur==> " + strQur);
                                            sqldatabase.execSQL(strQur);

                                        }
                                    }
                                }
                            } finally {
                                if (cur != null)
                                    cur.close();
                            }
                        } catch (Exception e) {
                            // ignore
                        }
                        // Any exception while building this list replaces it with an empty one,
                        // which then triggers the single-verse fallback below.
                        ArrayList<Verse> usedvereses;
                        try {

                            String[] yesterdaysScheduledDate = new String[2];

                            String currentDateTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                            sdf.setLenient(false);


                            Calendar cal = Calendar.getInstance();
                            cal.add(Calendar.DAY_OF_YEAR, -1);
                            String yesterdayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal.getTime());

                            // Index 0 binds to the today placeholder and index 1 to the yesterday
                            // placeholder, so the order of these two writes matters.
                            yesterdaysScheduledDate[0] = currentDateTime;
                            yesterdaysScheduledDate[1] = yesterdayDate;

                            usedvereses = new ArrayList<Verse>();

                            // If opening fails, `sqldatabase` stays null, the query is skipped and
                            // the list stays empty.
                            SQLiteDatabase sqldatabase = null;
                            try {
                                db.openDatabase();
                                sqldatabase = db.getWritableDatabase();
                            } catch (Exception e) {
                                // leave the list empty
                            }

                            if (sqldatabase != null) {
                                String queryStr = "SELECT * FROM tbl_verse WHERE isDisplayed = '1' " +
                                        "ORDER BY " +
                                        "CASE " +
                                        "  WHEN displayDate IS NULL OR date(displayDate) = date(?) THEN 0 " +  // Today first
                                        "  WHEN date(displayDate) = date(?) THEN 1 " +  // Yesterday second
                                        "  ELSE 2 END, " +
                                        "date(displayDate) DESC";

                                Cursor cur1 = sqldatabase.rawQuery(
                                        queryStr,
                                        yesterdaysScheduledDate);
                                // `PrayerSettings` is reloaded here, before `languageType` is used
                                // to choose columns for each row.
                                PrayerSettings pHhSettings = PrayerSettings.getInstance(db.context);
                                pHhSettings.loadSettings();
                                System.out.println("DATA>>>>>>  " + queryStr);
                                System.out.println("DATA>>>>>>  " + PrayerSettings.languageType);
                                if (cur1 != null && cur1.getCount() > 0) {
                                    cur1.moveToFirst();
                                    do {

                                        Verse ve = new Verse();

                                        ve.id = cur1.getString(cur1.getColumnIndex("verseID"));
                                        ve.favorite = cur1.getString(cur1.getColumnIndex("isFavorite"));
                                        cur1.getString(cur1.getColumnIndex("isDisplayed"));

                                        try {
                                            // The column is named "Isunread" here; if reading it
                                            // throws, the verse keeps the unread state `Verse`
                                            // gives it by default.
                                            ve.setUnread(cur1.getString(cur1.getColumnIndex("Isunread")));
                                        } catch (Exception el) {
                                        }
                                        try {
                                            // Index 0 and any index accepted by
                                            // `CalendarText.isInLocaleRange` use the column that
                                            // `CalendarText` picks; indexes 1 to 9 outside that
                                            // range use fixed column pairs; all others fall back
                                            // to `CalendarText`.
                                            if (PrayerSettings.languageType == 0 || CalendarText.isInLocaleRange(PrayerSettings.languageType)) {

                                                ve.title = cur1.getString(CalendarText
                                                        .getLocalizedColumnIndex(cur1, "title"));
                                                ve.description = cur1.getString(CalendarText
                                                        .getLocalizedColumnIndex(cur1, "desc"));
                                            } else {

                                                if (PrayerSettings.languageType == 1) {

                                                    ve.title = cur1.getString(cur1.getColumnIndex("arabicTitle"));
                                                    ve.description = cur1.getString(cur1.getColumnIndex("arabicDesc"));
                                                } else if (PrayerSettings.languageType == 2) // for malay
                                                {

                                                    ve.title = cur1.getString(cur1.getColumnIndex("malaytitle"));
                                                    ve.description = cur1.getString(cur1.getColumnIndex("malaydesc"));
                                                } else if (PrayerSettings.languageType == 3) // for indonesian
                                                {

                                                    ve.title = cur1.getString(cur1.getColumnIndex("indotitle"));
                                                    ve.description = cur1.getString(cur1.getColumnIndex("indodesc"));
                                                } else if (PrayerSettings.languageType == 4) // for bengali
                                                {

                                                    ve.title = cur1.getString(cur1.getColumnIndex("titleBangla"));
                                                    ve.description = cur1.getString(cur1.getColumnIndex("bangladesc"));
                                                } else if (PrayerSettings.languageType == 5) // for turkish
                                                {

                                                    ve.title = cur1.getString(cur1.getColumnIndex("turkishtitle"));
                                                    ve.description = cur1.getString(cur1.getColumnIndex("turkishdesc"));
                                                } else if (PrayerSettings.languageType == 6) // for french
                                                {

                                                    ve.title = cur1.getString(cur1.getColumnIndex("frenchtitle"));
                                                    ve.description = cur1.getString(cur1.getColumnIndex("frenchdesc"));
                                                } else if (PrayerSettings.languageType == 7) // for russian
                                                {

                                                    ve.title = cur1.getString(cur1.getColumnIndex("russiantitle"));
                                                    ve.description = cur1.getString(cur1.getColumnIndex("russiandesc"));
                                                } else if (PrayerSettings.languageType == 8) // for urdu
                                                {

                                                    ve.title = cur1.getString(cur1.getColumnIndex("urdutitle"));
                                                    ve.description = cur1.getString(cur1.getColumnIndex("urdudesc"));
                                                } else if (PrayerSettings.languageType == 9) // for persian
                                                {

                                                    ve.title = cur1.getString(cur1.getColumnIndex("farsititle"));
                                                    ve.description = cur1.getString(cur1.getColumnIndex("farsidesc"));
                                                } else {


                                                    ve.title = cur1.getString(CalendarText
                                                            .getLocalizedColumnIndex(cur1, "title"));
                                                    ve.description = cur1.getString(CalendarText.getLocalizedColumnIndex(
                                                            cur1, "desc"));

                                                }
                                            }
                                        } catch (Exception exc) {
                                            // A missing column makes `getString` throw, so the
                                            // `CalendarText` columns are tried; if that also
                                            // fails, title and description stay unset.
                                            try {
                                                ve.title = cur1.getString(CalendarText.getLocalizedColumnIndex(cur1,
                                                        "title"));
                                                ve.description = cur1.getString(
                                                        CalendarText.getLocalizedColumnIndex(cur1, "desc"));
                                            } catch (Exception e) {
                                            }

                                        }
                                        try {
                                            String recCompletedOn = cur1.getString(cur1
                                                    .getColumnIndex("displayDate"));


                                            // Null or today's date shows `db.getTodayTitle()`;
                                            // other parseable dates are shown as stored.
                                            if (recCompletedOn == null) {
                                                ve.displayDate = db.getTodayTitle();
                                            } else {
                                                Date portionDate = sdf.parse(recCompletedOn.trim());
                                                if (portionDate.equals(sdf.parse(currentDateTime))) {
                                                    ve.displayDate = db.getTodayTitle();

                                                } else {
                                                    ve.displayDate = recCompletedOn;
                                                }
                                            }

                                        } catch (Exception e) {
                                            ve.displayDate = db.getTodayTitle();
                                        }


                                        usedvereses.add(ve);


                                    } while (cur1.moveToNext());
                                }
                                if (cur1 != null && !cur1.isClosed()) {
                                    cur1.close();
                                }
                            }
                        } catch (Exception e) {
                            usedvereses = new ArrayList<Verse>();
                        }
                        verses = usedvereses;

                        // With no displayed rows, the list holds only `db.getFirstVerse()`, or
                        // stays empty if that call throws or returns null.
                        if (usedvereses.size() == 0) {
                            Verse v = null;
                            try {
                                v = db.getFirstVerse();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            verses = new ArrayList<Verse>();
                            if (v != null)
                                verses.add(v);
                        }
                    } else if (selectType == 3) {
                        Log.e("quoteid", "id==>" + AppSettings.homeQuoteId);

                        // Type 3 path: a reset on a direct connection to QuoteDB, then the list
                        // from `QuoteDatabaseHelper`.
                        QuoteDatabaseHelper quoteDatabaseHelper = new QuoteDatabaseHelper(SyveTiaFragment.this.getActivity());

                        SQLiteDatabase sqldatabase = null;
                        try {

                            // A separate read-write connection opened at a fixed path; it is
                            // closed in the `finally` block whether or not the reset succeeded.
                            sqldatabase = SQLiteDatabase.openDatabase(
                                    "/data/data/com.SydaTro.IslamicCalFree/databases/QuoteDB.sqlite", null,
                                    SQLiteDatabase.OPEN_READWRITE);
                            Cursor cur = null;
                            String getDisplayDateVerse = "select displayDate from tbl_verse where VerseID = '1'";
                            cur = sqldatabase.rawQuery(getDisplayDateVerse, null);
                            // As in the other paths, the reset runs only when verse 1 exists with
                            // a null date and exactly two rows are displayed.
                            String displayTitle = "";
                            if (cur != null && cur.getCount() > 0) {
                                cur.moveToFirst();
                                do {
                                    displayTitle = cur.getString(cur.getColumnIndex("displayDate"));
                                } while (cur.moveToNext());
                            }
                            cur.close();
                            cur = null;
                            String getwo = "select isDisplayed from tbl_verse where isDisplayed = '1'";
                            cur = sqldatabase.rawQuery(getwo, null);
                            if (displayTitle == null) {
                                if (cur.getCount() == 2) {

                                    String strQur = "UPDATE tbl_verse SET isunread=1, isDisplayed = '0' where VerseID = '1' ";
                                    Log.e("strQur", "strQur==> " + strQur);
                                    sqldatabase.execSQL(strQur);
                                }
                            }
                            cur.close();
                        } catch (Exception e) {

                            // A failure here, including a failure to open the file, is only
                            // printed, and the list is still loaded through the helper below.
                            e.printStackTrace();

                        } finally {
                            if (sqldatabase != null) {
                                sqldatabase.close();
                            }
                        }
                        verses = quoteDatabaseHelper.getRecentVerses();
                        // An empty recent list is replaced by a one-item list holding
                        // `getCurrentVerse()`, or by an empty list if that call throws or returns
                        // null.
                        if (verses.size() == 0) {
                            Verse v = null;
                            try {
                                v = quoteDatabaseHelper.getCurrentVerse();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            verses = new ArrayList<Verse>();
                            if (v != null)
                                verses.add(v);
                        }
                    }
                }
            }

            // Binds the loaded list to the `ListView`, then opens the pending verse if the list
            // contains it.
            @Override
            public void onFinished() {
                // A later load replaces this one; its doWork may already be rebuilding verses.
                if (generation != loadGeneration) {
                    return;
                }
                try {


                    // A new adapter is built on each load from the current `verses` and
                    // `selectType`, using the host activity for both of its first two arguments.
                    adapter = new SyveTiaAdapter(SyveTiaFragment.this.getHostActivity(), SyveTiaFragment.this.getHostActivity(), verses,
                            selectType);
                    // `onDestroy` nulls the list view, so it is looked up again from `rootView`
                    // when needed.
                    if (listView == null) {
                        listView = (ListView) rootView.findViewById(R.id.lvdailyverse);
                    }
                    listView.setAdapter(adapter);
                    // A pending id is consumed once: fromPush and pendingVerseId are cleared after
                    // the search, once a verse matched.
                    if (pendingVerseId != null) {
                        // The search stops at the first verse whose id equals the pending id; if
                        // none matches, the id stays pending for the next load.
                        for (int i = 0; i < verses.size(); i++) {
                            Verse v = verses.get(i);
                            // falls back to "1" when the id can't be read
                            String verseId = "1";
                            try {
                                verseId = v.id;
                            } catch (Exception e) {
                            }
                            if (pendingVerseId.equals(verseId)) {
                                Intent in = new Intent(activityContext, ViewVerse.class);
                                // SelectPos is the verse's index in this load's list, so the
                                // opened screen depends on the same ordering the query produced.
                                in.putExtra("SelectPos", i);
                                in.putExtra("tblSelectType", selectType);
                                in.putExtra("Description", verses.get(i).description);
                                in.putExtra("isFromPush", fromPush);

                                startActivity(in);
                                // Clearing both fields after starting the activity makes the same
                                // pending verse open only once.
                                fromPush = false;
                                pendingVerseId = null;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        });
        loadTask.start();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initState = 0;
            // The activity is stored here for the Intent built in `onFinished`.
            activityContext = getActivity();
        } catch (Exception ex) {
            // ignore
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Dropping the list view makes a later `onFinished` look it up again from `rootView`.
        listView = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_one, container, false);
        listView = rootView.findViewById(R.id.lvdailyverse);
        // The receiver is created and registered here; `onResume` later unregisters and
        // re-registers this same instance.
        refreshReceiver = new RefreshReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, new IntentFilter("TAG_REFRESH"));
        // `prefs` must be set here, because `onResume` and the receiver both call
        // `prefs.loadSettings` without a null check.
        prefs = AppSettings.getInstance(getActivity());
        prefs.loadSettings();
        return rootView;
    }
}
