/*
 * Shows the user's verse tags as an expandable list, each tag a group holding its tagged verses.
 * onCreateView inflates the layout and wires the manage button; a click on it raises
 * QuranSettings.isSplashDone and opens QuranTagsDialog. onResume lowers the flag again and
 * rebuilds the whole list from the QuranDB database each time the fragment resumes. The rebuild
 * reads all tags into tagsData, then walks the tagged verses in tagID order and calls createGroup
 * at each new tag, which also marks that tag as used in tagsData; unmarked tags are then appended
 * as empty groups and the list goes to a TagAdapter. The cursor and SQLiteDB fields are reused by
 * every query, each opened and closed in turn.
 */
package app.quran.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.audio.download.TagAdapter;
import app.cards.ProviderInitializer;
import app.host.BaseFragment;
import app.model.AyahBookmark;
import app.model.VerseTexts;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranTagsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QuranTagsFragment extends BaseFragment
        implements View.OnClickListener {
    /**
     * Shared by every query in onResume and createGroup; each use reassigns it and closes it
     * before the next query opens.
     */
    public Cursor cursor;
    /**
     * Rows of tbl_taggedVerse in tagID order, one map per row with tagIndex, tagID, indexID, sura
     * and aya.
     */
    public ArrayList<Map<String, String>> taggedVerses;
    public ArrayList<Map<String, String>> versesData;
    /**
     * One map per tag from tbl_tagDetails; its "flag" entry starts as "false", and createGroup
     * sets it to "true" once the tag has a group of verses.
     */
    public ArrayList<Map<String, String>> tagsData;
    /**
     * Groups handed to the TagAdapter: tags with verses first, in tagID order, then tags with
     * none.
     */
    public ArrayList<VerseTexts> tabGroupslst;
    /**
     * Bookmark list of the group currently being filled; a fresh list is made for each group.
     */
    public ArrayList<AyahBookmark> freeVerseslst;
    public TextView emptyTextview;
    public PrayerSettings dataHandler;
    public SQLiteDatabase SQLiteDB;
    public VerseTexts currentGroup;
    public AyahBookmark verse;
    public ExpandableListView tags;
    public Button btnManagetag;
    public HashMap<String, String> currentVerseMap;
    /**
     * tagID of the group being built; the empty string means no group has been started yet.
     */
    public String tagId;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.qurantagview, container, false);

        tags = (ExpandableListView) view.findViewById(R.id.lvqueantag);
        emptyTextview = (TextView) view.findViewById(R.id.lblemptydata);
        emptyTextview.setText(requireContext().getString(R.string.NoTags));
        btnManagetag = (Button) view.findViewById(R.id.btntagmanage);
        btnManagetag.setOnClickListener(this);


        return view;


    }

    @Override
    public final void onClick(View view) {

        // Compares ids so that only the manage button opens the dialog.
        if (view.getId() == btnManagetag.getId()) {
             // Set to true before the tag dialog opens; onResume sets it back to false.
             QuranSettings.isSplashDone= Boolean.valueOf(true);
            startActivity(new Intent(getActivity(), QuranTagsDialog.class));

        }

    }
    @Override
    public final void onResume() {


        super.onResume();
        // Theme styling is applied on every resume, not only when the view is created.
        ThemeViewHelper.applyListTheme(
                getView(),
                tags,
                emptyTextview
        );
        final Button btnMagetags = btnManagetag;
        // With reader V2 on, restyles the button as a rounded pill: border-colour fill, 24dp
        // corners, a 1dp accent stroke and accent text. Any failure is swallowed so the data load
        // below still runs.
        if (ThemeUtils.isReaderV2Enabled() && btnMagetags != null) {
            try {
                Context ctx = btnMagetags.getContext();
                int themeMode = ThemeUtils.getThemeMode(ctx);

                android.graphics.drawable.GradientDrawable bg =
                        new android.graphics.drawable.GradientDrawable();
                bg.setColor(ThemeUtils.getBorderColor(themeMode));
                bg.setCornerRadius(
                        ThemeViewHelper.dpToPx(ctx, 24)
                );
                bg.setStroke(
                        ThemeViewHelper.dpToPx(ctx, 1),
                        ThemeUtils.getAccentColor(themeMode)
                );

                btnMagetags.setBackground(bg);
                btnMagetags.setTextColor(
                        ThemeUtils.getAccentColor(themeMode)
                );

                // Clears the parent's background so that nothing is drawn behind the pill.
                if (btnMagetags.getParent() instanceof View) {
                    ((View) btnMagetags.getParent()).setBackground(null);
                }

            } catch (Throwable ignored) {
            }
        }

        // Lowers the flag that onClick raised before opening the tag dialog.
        QuranSettings.isSplashDone = Boolean.valueOf(false);
        dataHandler = PrayerSettings.getInstance(getActivity());
        // dataHandler is loaded here and later handed to the adapter as its settings.
        dataHandler.loadSettings();
        DatabaseHelper downloadManager = DatabaseHelper.getInstance(getActivity());
        // Maps the first language id to a tableID, which is then looked up in tbl_TableList to get
        // the translation table name used in the verse query.
        String language_Name = downloadManager.resolveTableForLanguage(QuranSettings.firstLanguageId);

        String findLanguage_Tablename = "";
        String selectLanguage = "Select * from tbl_TableList where tableID = ?";
        SQLiteDB = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        cursor = SQLiteDB.rawQuery(selectLanguage, new String[]{String.valueOf(language_Name)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            // If several rows match, the last tableName wins; with no match the name stays empty.
            do {
                findLanguage_Tablename = cursor.getString(cursor
                        .getColumnIndex("tableName"));
            } while (cursor.moveToNext());

        }

        cursor.close();
        SQLiteDB.close();


        // Hidden by default and shown again below only when there are no tagged verses.
        emptyTextview.setVisibility(View.GONE);


        tagsData = new ArrayList<Map<String, String>>();
        taggedVerses = new ArrayList<Map<String, String>>();
        versesData = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> tagsdata = new ArrayList<Map<String, String>>();

        //get tag details
        new DatabaseHelper(getActivity());
        SQLiteDB = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        String selectQuery = "Select * from tbl_tagDetails";
        cursor = SQLiteDB.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                HashMap<String, String> map = new HashMap<String, String>();
                ProviderInitializer.putColumn(cursor, "tagID", map, "tagID");
                ProviderInitializer.putColumn(cursor, "tagName", map, "tagName");
                ProviderInitializer.putColumn(cursor, "isSelected", map, "isSelected");
                // Every tag starts unclaimed; createGroup flips this for tags that have verses.
                map.put("flag", "false");
                tagsdata.add(map);

            } while (cursor.moveToNext());


        }

        cursor.close();
        SQLiteDB.close();

        // tagsData must be filled before the grouping loop, because createGroup scans it to mark
        // tags.
        tagsData = tagsdata;

        //get tagged verse

        new DatabaseHelper(getActivity());
        SQLiteDB = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        // Ordering by tagID keeps each tag's verses adjacent. The loop below starts a new group
        // whenever tagID changes, so unordered rows would split one tag into several groups.
        selectQuery = "Select * from tbl_taggedVerse ORDER BY tagID ASC";
        cursor = SQLiteDB.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                currentVerseMap = new HashMap<String, String>();
                ProviderInitializer.putColumn(cursor, "tagIndex", currentVerseMap, "tagIndex");
                ProviderInitializer.putColumn(cursor, "tagID", currentVerseMap, "tagID");
                ProviderInitializer.putColumn(cursor, "indexID", currentVerseMap, "indexID");
                ProviderInitializer.putColumn(cursor, "sura", currentVerseMap, "sura");
                ProviderInitializer.putColumn(cursor, "aya", currentVerseMap, "aya");
                taggedVerses.add(currentVerseMap);

            } while (cursor.moveToNext());


        }

        cursor.close();
        SQLiteDB.close();


        tabGroupslst = new ArrayList<VerseTexts>();
        freeVerseslst = null;
        currentGroup = new VerseTexts();
        // Reset on each resume so that groups from an earlier pass are not carried over.
        tagId = "";
        if (taggedVerses.size() == 0)
            emptyTextview.setVisibility(View.VISIBLE);


        // Example: tagIDs 3, 3, 5 give this: i=0 opens group 3 and i=1 appends to it. At i=2 the
        // tag changes, so group 3 is stored with two verses and group 5 is opened; being the last
        // row, group 5 is then stored with one verse.
        for (int i = 0; i < taggedVerses.size(); i++) {

            if (tagId.equals("")) {
                tagId = taggedVerses.get(i).get("tagID");
                String sura = taggedVerses.get(i).get("sura");
                currentGroup = createGroup(tagId);
                freeVerseslst = new ArrayList<AyahBookmark>();

            } else if (!tagId.equals(taggedVerses.get(i).get("tagID"))) {
                // A tag change closes the current group before the next one is created.
                currentGroup.bookmarks = freeVerseslst;
                tabGroupslst.add(currentGroup);
                tagId = taggedVerses.get(i).get("tagID");
                String sura = taggedVerses.get(i).get("sura");
                currentGroup = createGroup(tagId);
                freeVerseslst = new ArrayList<AyahBookmark>();
            }
            String indexId = taggedVerses.get(i).get("indexID");
            verse = new AyahBookmark();
            new DatabaseHelper(getActivity());
            SQLiteDB = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);

            // Joins tbl_quranText with the translation table row by row on rowid and keeps the row
            // whose indexID matches and whose suras agree. The Arabic text is aliased as qurantext
            // and the translation as text.
            String queryString = "SELECT " + "tbl_quranText.text as qurantext" + " , " + "tbl_quranText.isBookMarked as isbookmark" + " , " + "tbl_quranText.isNote as isnote" + " , " + "tbl_quranText.Notes as notes" + " , " + "tbl_quranText.isTagged as istag" + " , " + "tbl_quranText.tagID as tagid" + " , " + "tbl_quranText.isAudio as isaudio" + "  , "
                    + findLanguage_Tablename + "." + "indexID as indexID" + " ," + findLanguage_Tablename + "." + "text as text" + " ," + findLanguage_Tablename + "." + "sura as sura" + " ," + findLanguage_Tablename + "." + "aya as aya from " + "tbl_quranText JOIN " + findLanguage_Tablename + " on " + "" + "tbl_quranText.rowid" + " = " + findLanguage_Tablename + "." + "rowid Where  " + "tbl_quranText.indexID" + " =?" + " AND  " + findLanguage_Tablename + "." + "sura" + " = " + "tbl_quranText.sura";

            cursor = SQLiteDB.rawQuery(queryString, new String[]{String.valueOf(indexId)});

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();


                // Each matched row is added to versesData and copied into verse; with several
                // rows, verse ends up holding the last one.
                do {

                    HashMap<String, String> map = new HashMap<String, String>();
                    ProviderInitializer.putColumn(cursor, "indexID", map, "indexID");
                    ProviderInitializer.putColumn(cursor, "sura", map, "sura");
                    ProviderInitializer.putColumn(cursor, "aya", map, "aya");
                    ProviderInitializer.putColumn(cursor, "text", map, "text");
                    ProviderInitializer.putColumn(cursor, "qurantext", map, "qurantext");
                    ProviderInitializer.putColumn(cursor, "isbookmark", map, "isbookmark");
                    ProviderInitializer.putColumn(cursor, "isnote", map, "isnote");
                    ProviderInitializer.putColumn(cursor, "notes", map, "notes");
                    ProviderInitializer.putColumn(cursor, "istag", map, "istag");
                    ProviderInitializer.putColumn(cursor, "tagid", map, "tagid");
                    ProviderInitializer.putColumn(cursor, "isaudio", map, "isaudio");
                    versesData.add(map);

                    verse.indexId =
                            cursor.getString(cursor.getColumnIndex("indexID"));
                    verse.sura =
                            cursor.getString(cursor.getColumnIndex("sura"));
                    verse.aya =
                            cursor.getString(cursor.getColumnIndex("aya"));
                    verse.text =
                            cursor.getString(cursor.getColumnIndex("text"));
                    verse.quranText =
                            cursor.getString(cursor.getColumnIndex("qurantext"));
                    // bookmark, tag and audio flags are read but not kept
                    cursor.getString(cursor.getColumnIndex("isbookmark"));
                    verse.isNote =
                            cursor.getString(cursor.getColumnIndex("isnote"));
                    verse.notes =
                            cursor.getString(cursor.getColumnIndex("notes"));
                    cursor.getString(cursor.getColumnIndex("istag"));
                    cursor.getString(cursor.getColumnIndex("tagid"));
                    cursor.getString(cursor.getColumnIndex("isaudio"));

                } while (cursor.moveToNext());


            }

            cursor.close();
            SQLiteDB.close();
            // The verse is added even when the query matched nothing; it is then a new
            // AyahBookmark with none of the fields above filled in.
            AyahBookmark currentBookMark = verse;
            freeVerseslst.add(currentBookMark);
            // On the last row no later tag change will close the group, so it is stored here.
            if (i == taggedVerses.size() - 1) {
                currentGroup.bookmarks = freeVerseslst;
                tabGroupslst.add(currentGroup);
            }
        }


        // Tags whose flag is still "false" have no tagged verses. Each is appended as a group with
        // an empty bookmark list, so tags without verses still appear.
        if (tagsData.size() != 0) {
            for (int i = 0; i < tagsData.size(); i++) {
                Map<String, String> tagDetail = tagsData.get(i);
                if (tagDetail.get("flag").equals("false")) {
                    final VerseTexts tagGroup = new VerseTexts();
                    tagGroup.tagId = tagDetail.get("tagID");
                    tagGroup.tagName = tagDetail.get("tagName");
                    tagGroup.isSelected = tagDetail.get("isSelected");
                    freeVerseslst = new ArrayList<AyahBookmark>();
                    tagGroup.bookmarks = freeVerseslst;
                    tabGroupslst.add(tagGroup);
                }

            }
        }


        // The adapter gets the host activity as its context, plus the groups, the empty label and
        // the loaded settings.
        app.host.AppContext activity = getHostActivity();
        TagAdapter tagsAdapter = new TagAdapter();
        tagsAdapter.context = activity;
        tagsAdapter.groups = tabGroupslst;
        tagsAdapter.emptyView = emptyTextview;
        tagsAdapter.settings = dataHandler;


        activity.getResources();
        tags.setAdapter(tagsAdapter);
        tags.invalidateViews();

    }

    @Override
    public final void onPause() {
        super.onPause();
    }


    /**
     * Builds a group header for a tag id from tbl_tagDetails, filling tagId, tagName and
     * isSelected only when a matching row exists. It then marks every tagsData entry with that
     * tagID as grouped. Expects tagsData to be loaded and every entry in it to carry a non-null
     * tagID.
     */
    public final VerseTexts createGroup(String id) {
        final VerseTexts group = new VerseTexts();
        new DatabaseHelper(getActivity());
        SQLiteDB = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        String selectQuery = "SELECT * from tbl_tagDetails where tagID = ?";

        cursor = SQLiteDB.rawQuery(selectQuery, new String[]{String.valueOf(id)});

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();


            do {

                group.tagId = id;
                int tagNameIndex = cursor.getColumnIndex("tagName");
                group.tagName = cursor.getString(tagNameIndex);
                int isSelectedIndex = cursor.getColumnIndex("isSelected");
                group.isSelected = cursor.getString(isSelectedIndex);

            } while (cursor.moveToNext());


        }

        cursor.close();
        SQLiteDB.close();
        // mark the tag as already grouped so it is not listed again as an empty tag
        for (int i = 0; i < tagsData.size(); i++) {
            Map<String, String> tagsMap = tagsData.get(i);
            String tid = tagsMap.get("tagID");
            if (tid.equals(id)) {
                tagsMap.put("flag", "true");
                tagsData.set(i, tagsMap);
            }

        }
        return group;
    }

}
