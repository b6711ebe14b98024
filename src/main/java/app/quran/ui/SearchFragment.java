/*
 * Runs the Quran translation search screen. onCreateView inflates the layout, mirrors the language
 * row by hand for right-to-left language types, and wires up the search, clear and language
 * controls. onResume reloads settings and starts a LanguageLoader thread, which fills in
 * tableName, isDefaultTable and the label. performSearch cleans the query and starts a
 * QuranSearchRunnable thread with a fresh searchSerial. The static helpers open the bundled
 * QuranDB.sqlite, read columns without throwing, close cursors and databases quietly, and group
 * verses by sura. LanguageLoader relies on those helpers too.
 */
package app.quran.ui;

import dramerex.TrimAndAppend;
import dramerex.LayoutRules;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.host.AppContext;
import app.host.BaseFragment;
import app.model.AyahBookmark;
import app.model.VerseTexts;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranSearchLanguage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Quran translation search screen: a search box, a translation picker and an expandable list of
 * results. Searches run on {@link QuranSearchRunnable}; the chosen translation is resolved by
 * {@link LanguageLoader}.
 */
public class SearchFragment extends BaseFragment implements View.OnClickListener {

    // The query of the latest search started from this screen.
    public static String currentQuery;

    public EditText searchInput;
    public ExpandableListView resultsList;
    /**
     * Both are filled in by LanguageLoader. tableName stays "" until a lookup finds a row, and
     * performSearch passes it on unchanged.
     */
    public String tableName = "", languageName = "";
    public TextView tableNameLabel, searchCount, searchDescription;
    public ImageButton searchButton;
    public RelativeLayout searchBar, clearLayout, languageLayout;
    public PrayerSettings languageSettings;
    /**
     * Increased before each search starts; each QuranSearchRunnable receives the value current at
     * its start.
     */
    public int searchSerial;
    public ArrayList<VerseTexts> suras;
    /**
     * Set on the UI thread by LanguageLoader. It is true when the stored search-language id is
     * "51".
     */
    public boolean isDefaultTable;

    /**
     * Holds a group index, a title and a verse list. The references are final, but the list itself
     * can still be changed.
     */
    public static final class SearchGroup {
        public final int index;
        public final String title;
        public final ArrayList<VerseTexts> suras;

        public SearchGroup(int index, String title, ArrayList<VerseTexts> suras) {
            this.index = index; this.title = title; this.suras = suras;
        }
    }

    /**
     * Closes an open cursor. A null cursor, an already closed one, or a close that throws is
     * ignored, which lets finally blocks call this without extra checks.
     */
    public static void closeCursor(Cursor cursor) {
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same as closeCursor, applied to a database handle: null, closed or failing handles are
     * ignored.
     */
    public static void closeDatabase(SQLiteDatabase database) {
        try {
            if (database != null && database.isOpen()) {
                database.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Groups consecutive verses of the same sura under that sura's row from tbl_sura; a sura
     * missing from the table gets a row that only carries its index.
     */
    public static ArrayList<VerseTexts> buildSuraGroups(SQLiteDatabase database, ArrayList<AyahBookmark> verses) {
        // Keyed by the indexID text, so verse.sura must use the same format; a repeated
        // indexID row replaces the earlier one.
        HashMap<String, VerseTexts> suraMap = new HashMap<>();
        Cursor cursor = null;
        try {
            // The whole table is read before grouping starts. If the query fails part way through,
            // the map holds only the rows read so far, and any sura without a row falls back to an
            // index-only group.
            cursor = database.rawQuery("SELECT * FROM tbl_sura", null);
            while (cursor != null && cursor.moveToNext()) {
                VerseTexts sura = new VerseTexts();
                // A missing indexID column reads as "", so such a row is stored under the key "".
                String index = sura.indexId = getColumnString(cursor, "indexID");
                sura.transliteratedName = getColumnString(cursor, "tname");
                sura.name = getColumnString(cursor, "name");
                sura.englishName = getColumnString(cursor, "ename");
                sura.malayMeaning = getColumnString(cursor, "malaymean");
                sura.indonesianMeaning = getColumnString(cursor, "indomean");
                sura.banglaMeaning = getColumnString(cursor, "banglamean");
                sura.turkishMeaning = getColumnString(cursor, "turkishmean");
                sura.frenchMeaning = getColumnString(cursor, "frenchmean");
                sura.russianMeaning = getColumnString(cursor, "russianmean");
                sura.urduMeaning = getColumnString(cursor, "urdumean");
                sura.farsiMeaning = getColumnString(cursor, "farsimean");
                sura.germanMeaning = getColumnString(cursor, "germanmean");
                sura.italianMeaning = getColumnString(cursor, "italianmean");
                sura.spanishMeaning = getColumnString(cursor, "spanishmean");
                sura.portugueseMeaning = getColumnString(cursor, "portuguesemean");
                sura.dutchMeaning = getColumnString(cursor, "dutchmean");
                sura.azerbaijaniMeaning = getColumnString(cursor, "azerbaijanimean");
                sura.bosnianMeaning = getColumnString(cursor, "bosnianmean");
                sura.romanianMeaning = getColumnString(cursor, "romanianmean");
                sura.polishMeaning = getColumnString(cursor, "polishmean");
                sura.hindiMeaning = getColumnString(cursor, "hindimean");
                sura.malayalamMeaning = getColumnString(cursor, "malayalammean");
                sura.hausaMeaning = getColumnString(cursor, "hausamean");
                sura.swahiliMeaning = getColumnString(cursor, "swahilimean");
                sura.tamilMeaning = getColumnString(cursor, "tamilmean");
                sura.teluguMeaning = getColumnString(cursor, "telugumean");
                sura.kannadaMeaning = getColumnString(cursor, "kannadamean");
                sura.uzbekMeaning = getColumnString(cursor, "uzbekmean");
                sura.ukrainianMeaning = getColumnString(cursor, "ukrainianmean");
                sura.japaneseMeaning = getColumnString(cursor, "japanesemean");
                sura.koreanMeaning = getColumnString(cursor, "koreanmean");
                sura.thaiMeaning = getColumnString(cursor, "thaimean");
                sura.filipinoMeaning = getColumnString(cursor, "filipinomean");
                sura.chineseMeaning = getColumnString(cursor, "chinesemean");
                suraMap.put(index, sura);
            }
        } catch (Exception e) {
            Log.e("QuranSearch", "N-249: could not read tbl_sura: " + e);
        } finally {
            closeCursor(cursor);
        }

        ArrayList<VerseTexts> groups = new ArrayList<>();
        ArrayList<AyahBookmark> groupVerses = null;
        String currentSura = null;
        VerseTexts group = null;
        // Only adjacent verses of the same sura are merged. For example, suras 2, 2, 3, 2 give
        // three groups, and the last verse forms its own sura 2 group.
        for (int i = 0; i < verses.size(); i++) {
            AyahBookmark verse = verses.get(i);
            String suraIndex = verse.sura;
            if (currentSura == null || !currentSura.equals(suraIndex)) {
                // The finished run gets its verse list and is stored before the next sura begins.
                if (group != null) {
                    group.bookmarks = groupVerses;
                    groups.add(group);
                }
                group = suraMap.get(suraIndex);
                // A sura key with no tbl_sura row still gets a group, carrying only its index, so
                // its verses are not dropped.
                if (group == null) {
                    group = new VerseTexts();
                    group.indexId = suraIndex;
                }
                groupVerses = new ArrayList<>();
                currentSura = suraIndex;
            }
            groupVerses.add(verse);
        }
        // The last run has no following sura to close it, so it is stored here. An empty verse
        // list adds nothing and returns an empty list.
        if (group != null) {
            group.bookmarks = groupVerses;
            groups.add(group);
        }
        return groups;
    }

    /** Opens the bundled QuranDB.sqlite read-only, or returns null when it is missing or empty. */
    public static SQLiteDatabase openDatabase(Context context) {
        try {
            // The file the other Quran screens open and DatabaseHelper installs.
            File databasePath = new File("/data/data/" + context.getPackageName() + "/databases/QuranDB.sqlite");
            // A zero-length file is treated the same as a missing one.
            if (databasePath.exists() && databasePath.length() != 0L) {
                // The caller owns the returned handle and closes it, as the callers here do with
                // closeDatabase.
                return SQLiteDatabase.openDatabase(databasePath.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            }
            Log.e("QuranSearch", "N-249: QuranDB.sqlite is not on disk yet");
            return null;
        } catch (Exception e) {
            Log.e("QuranSearch", "N-249: could not open QuranDB.sqlite: " + e);
            return null;
        }
    }

    /** The column's text, or "" when the column is absent, null or unreadable. */
    public static String getColumnString(Cursor cursor, String column) {
        try {
            int columnIndex = cursor.getColumnIndex(column);
            // getColumnIndex returns -1 for an unknown column, which falls through to "".
            if (columnIndex >= 0) {
                String value = cursor.getString(columnIndex);
                if (value != null) {
                    return value;
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // tableNameLabel is not cleared here. LanguageLoader checks isAdded before writing to it.
        searchCount = null;
        resultsList = null;
        searchInput = null;
        languageLayout = null;
        searchDescription = null;
        searchButton = null;
        clearLayout = null;
        searchBar = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Settings are reloaded only after onCreateView has set languageSettings.
        // updateLayoutDirection then applies the direction for the current language type.
        if (languageSettings != null) {
            PrayerSettings.loadSettings();
        }
        updateLayoutDirection();
        AppContext activity = getHostActivity();
        if (activity != null && isAdded()) {
            // Resolved again on every resume, so the table and label follow the current
            // searchLanguageId.
            String tableId = QuranSettings.searchLanguageId;
            new Thread(new LanguageLoader(this, tableId, activity), "quran-search-table").start();
        }
    }

    public final void performSearch() {
        // Depends on the views set in onCreateView; the fields it reads are null after
        // onDestroyView.
        searchDescription.setVisibility(View.GONE);
        View view = (searchInput);
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Blank input only hides the description and the keyboard; no search starts.
        if (!searchInput.getText().toString().trim().equals("")) {
            String sanitizedQuery = searchInput.getText().toString().trim();

            // Strip one surrounding quote on each side and a trailing wildcard.
            if (sanitizedQuery.startsWith("\"")) {
                sanitizedQuery = sanitizedQuery.substring(1);
            }
            if (sanitizedQuery.endsWith("\"")) {
                sanitizedQuery = TrimAndAppend.cutEnd(1, 0, sanitizedQuery);
            }

            // The quotes are checked before the wildcard. So "mercy*" in quotes becomes mercy,
            // while "mercy"* keeps its closing quote. A lone quote mark becomes an empty query,
            // which is still searched.
            if (sanitizedQuery.endsWith("*")) {
                sanitizedQuery = TrimAndAppend.cutEnd(1, 0, sanitizedQuery);
            }

            // This can still be "" if LanguageLoader has not finished yet or found no row.
            String translationFile = tableName;
            AppContext activity = getHostActivity();
            if (activity != null && isAdded()) {
                // currentQuery is static, so it is shared by every instance and outlives this
                // fragment.
                currentQuery = sanitizedQuery;
                int languageId = PrayerSettings.languageType;
                boolean isDefaultTable = this.isDefaultTable;
                // A pre-increment, so the first search from this fragment gets serial 1.
                int serial = ++searchSerial;
                if (searchCount != null) {
                    searchCount.setVisibility(View.VISIBLE);
                    searchCount.setText(getString(R.string.loading));
                }
                Thread searchThread =
                        new Thread(new QuranSearchRunnable(this, activity, translationFile, isDefaultTable, sanitizedQuery, languageId, serial),
                                "quran-search");
                searchThread.start();
            }
        }
    }

    public final void updateLayoutDirection() {
        // Does nothing until onCreateView has set both searchBar and languageSettings.
        if (searchBar != null && languageSettings != null) {
        boolean isArabicOrRTL = false;

        if (languageSettings != null) {
        int type = languageSettings.languageType;
        // Language types 1, 8 and 9 switch the bar to right-to-left; every other type keeps
        // left-to-right.
        isArabicOrRTL = (type == 1 || type == 8 || type == 9);
        }

        int direction = isArabicOrRTL ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
        searchBar.setLayoutDirection(direction);

        if (searchInput != null) {
        searchInput.setLayoutDirection(direction);
        // FIRST_STRONG lets the typed text pick its own direction inside the mirrored bar.
        searchInput.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
        searchInput.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }

        // The search and clear buttons stay left-to-right whatever direction the bar takes.
        if (searchButton != null) searchButton.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        if (clearLayout != null) clearLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        searchBar.requestLayout();
        searchBar.invalidate();
        }
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // The clicked id is compared against the stored views in turn. A view that matches none of
        // them does nothing.
        if (id == searchButton.getId()) {
            performSearch();
            return;
        }
        if (id == languageLayout.getId()) {
            // A language picked there is applied when this screen resumes, because onResume runs
            // LanguageLoader again.
            startActivity(new Intent(getActivity(), QuranSearchLanguage.class));
            return;
        }
        if (id == clearLayout.getId()) {
            searchInput.setText("");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quransearch, container, false);
        // languageSettings has to be set before updateLayoutDirection runs, because that method
        // does nothing while it is null.
        languageSettings = PrayerSettings.getInstance(getActivity());
        PrayerSettings.loadSettings();
        searchBar = (RelativeLayout) view.findViewById(R.id.lay_search);
        resultsList = (ExpandableListView) view.findViewById(R.id.lvquransearch);
        RelativeLayout languageRow = (RelativeLayout) view.findViewById(R.id.rlLanguage);
        TextView languageTitle = (TextView) view.findViewById(R.id.textView99);
        TextView tableLabel = (TextView) view.findViewById(R.id.lbltblname);
        RelativeLayout languageButton = (RelativeLayout) view.findViewById(R.id.relativeLayout122);
        // The hand mirroring runs only when all four views exist in the inflated layout.
        if (languageRow != null && languageTitle != null && tableLabel != null && languageButton != null) {
            boolean isArabicOrRTL = false;

            if (languageSettings != null) {
                int type = PrayerSettings.languageType;
                isArabicOrRTL = (type == 1 || type == 8 || type == 9);
            }

            // The row itself stays left-to-right; its children are mirrored by hand.
            languageRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) languageTitle.getLayoutParams();
            LayoutRules.removeRules(titleParams, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_RIGHT,
                    RelativeLayout.ALIGN_PARENT_START, RelativeLayout.ALIGN_PARENT_END);
            // In right-to-left mode the title is anchored to the right edge and the button to the
            // left, mirroring the default placement.
            if (isArabicOrRTL) {
                titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                languageTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            } else {
                titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                languageTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }
            languageTitle.setLayoutParams(titleParams);

            RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) languageButton.getLayoutParams();
            LayoutRules.removeRules(buttonParams, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_RIGHT,
                    RelativeLayout.ALIGN_PARENT_START, RelativeLayout.ALIGN_PARENT_END);
            if (isArabicOrRTL) {
                buttonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            languageButton.setLayoutParams(buttonParams);

            RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) tableLabel.getLayoutParams();
            LayoutRules.removeRules(labelParams, RelativeLayout.LEFT_OF, RelativeLayout.RIGHT_OF,
                    RelativeLayout.START_OF, RelativeLayout.END_OF);
            // The label sits between the title and the button. In right-to-left mode it is right
            // of the button and left of the title; otherwise the reverse.
            if (isArabicOrRTL) {
                labelParams.addRule(RelativeLayout.RIGHT_OF, R.id.relativeLayout122);
                labelParams.addRule(RelativeLayout.LEFT_OF, R.id.textView99);
                tableLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            } else {
                labelParams.addRule(RelativeLayout.RIGHT_OF, R.id.textView99);
                labelParams.addRule(RelativeLayout.LEFT_OF, R.id.relativeLayout122);
                tableLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }
            tableLabel.setLayoutParams(labelParams);

            // The text direction is forced to match the layout choice instead of being detected
            // from the text.
            languageTitle.setTextDirection(isArabicOrRTL ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
            tableLabel.setTextDirection(isArabicOrRTL ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
            languageRow.requestLayout();
            languageTitle.requestLayout();
            tableLabel.requestLayout();
            languageButton.requestLayout();
        }
        searchInput = (EditText) view.findViewById(R.id.et_search);
        // rlLanguage is the same row mirrored above. Here it is kept as the click target that
        // opens the language picker.
        languageLayout = (RelativeLayout) view.findViewById(R.id.rlLanguage);
        searchDescription = (TextView) view.findViewById(R.id.tv_searchdesc);
        searchButton = (ImageButton) view.findViewById(R.id.imgBtn_search);
        searchCount = (TextView) view.findViewById(R.id.tv_searchcount);
        clearLayout = (RelativeLayout) view.findViewById(R.id.rlClear);
        tableNameLabel = (TextView) view.findViewById(R.id.lbltblname);
        // Runs again now that searchBar and searchInput are set; the call in onResume repeats it
        // later.
        updateLayoutDirection();
        searchButton.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
            }

            @Override
            public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            // Show the clear button only while there is text.
            @Override
            public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
                SearchFragment fragment = SearchFragment.this;
                if (fragment.searchInput.getText().toString().trim().equals("")) {
                    fragment.clearLayout.setVisibility(View.GONE);
                    return;
                }
                fragment.clearLayout.setVisibility(View.VISIBLE);
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning false leaves other
                // actions to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SearchFragment.this.performSearch();
                    return true;
                }
                return false;
            }
        });

        // Debuggable builds may prefill the query from a system property.
        String debugQuery = "";
        try {
            Context context = getContext();
            // SystemProperties is not a public API class, so it is reached by reflection. Any
            // failure leaves the query empty.
            if (context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                String value = (String) Class.forName("android.os.SystemProperties")
                        .getMethod("get", String.class, String.class).invoke(null, "debug.quran.search", "");
                if (value != null) {
                    debugQuery = value.trim();
                }
            }
        } catch (Exception e) {
        }
        // This only fills the box, and the text watcher then shows the clear button. No search
        // starts until the user triggers one.
        if (!debugQuery.isEmpty()) {
            TextView input = searchInput;
            if (input != null) {
                input.setText(debugQuery);
            }
        }
        return view;
    }

}
