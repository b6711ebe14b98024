/*
 * Builds a two-tab jump dialog: one panel holds juz, page, sura and ayah number pickers, the other
 * lists bookmarked pages read from BookmarkDatabase. onCreateDialog inflates and optionally themes
 * the layout, hands tab, done, cancel, remove and picker-change events to listener objects that
 * receive this dialog, and, when a starting page other than -1 or 1 was given, seeds the pickers
 * from the constructor's page, sura and ayah. Static helpers map between pages, suras and ayahs by
 * querying the glyphs table through the shared static glyphDatabase, while juzForPage reads the
 * static juzPageRanges list. getAyahOfPage, getSuraOfPage and getLastAyahOfSura do not create that
 * database object, so onCreateDialog, getPageOfAyah or getFirstPageOfSura must have assigned it
 * first.
 */
package com.utils;

import app.quran.ui.DatabaseHelper;
import app.quran.ui.ThemeUtils;

import dramerex.LabelPrinter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import host.AppDialogFragment;
import app.settings3.GlyphDatabase;
import app.settings3.BookmarkDatabase;
import app.settings3.JuzPickerListener;
import app.settings3.PickerValueListener;
import app.settings3.AyaPickerValueListener;
import app.settings3.QuranPickerListener;
import app.settings3.ReloadClickListener;
import app.settings3.TabClickListener;
import app.settings3.BookmarkTabClickListener;

import com.Garvalix.QuranThemeHelper;
import com.google.android.gms.common.internal.m0_2;

import java.io.IOException;
import java.util.ArrayList;

public class JumpToPageDialog extends AppDialogFragment {
    // Page ranges of the 30 juz, one "first-last" entry per juz
    public static final ArrayList<String> juzPageRanges = new ArrayList<>();

    /**
     * Supplied by the full constructor and used for resources and to open BookmarkDatabase,
     * GlyphDatabase and DatabaseHelper; it stays null when the no-arg constructor is used.
     */
    public Context context;

    /**
     * Starting position handed in by the caller; an initialPage of -1 or 1 leaves the pickers at
     * their defaults instead of seeding them.
     */
    public int initialPage, initialSura, initialAya;

    public NumberPicker juzPicker, pagePicker, suraPicker, ayaPicker, bookMarkPicker;
    /**
     * Static so the static lookup helpers and every dialog instance share one object;
     * getPageOfAyah, getFirstPageOfSura and onCreateDialog each replace it with a new instance.
     */
    public static GlyphDatabase glyphDatabase;
    public BookmarkDatabase bookmarkStore;

    /**
     * Called from onDismiss after the fragment's own dismiss handling, only when it is non-null.
     */
    public OnDismissListener dismissListener;

    public TextView jumpToPageButton, bookMarkButton, jumpToPageText, bookMarkText, removeText, noBookMarkText;
    public LinearLayout bookMarkLayout, jumpLayout;
    /**
     * Page numbers as strings, loaded once in onCreateDialog; switchTab parses each with
     * Integer.parseInt, so a non-numeric entry makes it throw.
     */
    public String[] bookMarks;
    public OnJumpListener jumpListener;
    public JumpToPageDialog.OnPageSelectedListener pageSelectedListener;

    /**
     * Leaves both listeners null, which makes onCreate dismiss the fragment at once.
     */
    public JumpToPageDialog() {}

    /**
     * Appends the ranges in juz order without clearing the list; juzForPage returns one plus the
     * index of the first matching entry, so the order here is what defines each juz number.
     */
    public static void initPageRanges() {
        juzPageRanges.add("1-21");
        juzPageRanges.add("22-41");
        juzPageRanges.add("42-61");
        juzPageRanges.add("62-81");
        juzPageRanges.add("82-101");
        juzPageRanges.add("102-120");
        juzPageRanges.add("121-141");
        juzPageRanges.add("142-161");
        juzPageRanges.add("162-181");
        juzPageRanges.add("182-200");
        juzPageRanges.add("201-221");
        juzPageRanges.add("222-241");
        juzPageRanges.add("242-261");
        juzPageRanges.add("262-281");
        juzPageRanges.add("282-301");
        juzPageRanges.add("302-321");
        juzPageRanges.add("322-341");
        juzPageRanges.add("342-361");
        juzPageRanges.add("362-381");
        juzPageRanges.add("382-401");
        juzPageRanges.add("402-421");
        juzPageRanges.add("422-441");
        juzPageRanges.add("442-461");
        juzPageRanges.add("462-481");
        juzPageRanges.add("482-501");
        juzPageRanges.add("502-521");
        juzPageRanges.add("522-541");
        juzPageRanges.add("542-561");
        juzPageRanges.add("562-581");
        juzPageRanges.add("582-604");
    }

    /**
     * Lazily fills the range list, returns 1 for any page outside 1 to 604, and otherwise parses
     * each start-end entry until the page falls inside one. For page 150 the scan passes entries 0
     * to 6, matches "142-161" at index 7 and returns 8; a page in no entry also falls through to
     * 1.
     */
    public static int juzForPage(int page) {
        if (juzPageRanges.isEmpty()) {
            initPageRanges();
        }
        if (page < 1 || page > 604) return 1;
        for (int i = 0; i < juzPageRanges.size(); i++) {
            String[] parts = juzPageRanges.get(i).split("-");
            int start = Integer.parseInt(parts[0]);
            int end = Integer.parseInt(parts[1]);
            if (page >= start && page <= end) return i + 1;
        }
        return 1;
    }

    /**
     * Only stores its arguments; nothing is queried until onCreateDialog runs, where these values
     * seed the pickers.
     */
    public JumpToPageDialog(Context context, OnJumpListener jump, int page, int sura, int ayah, OnPageSelectedListener pageSelected) {
        this.context = context;
        this.jumpListener = jump;
        this.initialPage = page;
        this.initialSura = sura;
        this.initialAya = ayah;
        this.pageSelectedListener = pageSelected;
        System.out.println("PAGE >>>>");
        System.out.println(page);
    }

    /**
     * Needs glyphDatabase already assigned. The copy and open steps run on every call, and any
     * failure there surfaces as a RuntimeException. The query lists distinct sura and ayah pairs
     * on the page and the first returned row's ayah_number is the result; a page with no rows
     * yields an empty string, so Integer.parseInt throws NumberFormatException.
     */
    public static int getAyahOfPage(int page) {
        try {
            glyphDatabase.copyDatabaseFromAssets();
            glyphDatabase.openDatabase();
        } catch (Exception ioe) {
            throw new RuntimeException(ioe);
        }
        GlyphDatabase db = glyphDatabase;
        String pageText = String.valueOf(page);
        SQLiteDatabase sqlite = db.db;
        // Reopens when the handle is missing or closed so the rawQuery below runs on an open
        // database.
        if (sqlite == null || !sqlite.isOpen()) {
            db.openDatabase();
        }
        // The page is an int turned into text, so only digits, with an optional minus sign, reach
        // the SQL.
        Cursor cursor = db.db.rawQuery("SELECT DISTINCT glyphs.sura_number, glyphs.ayah_number\n        FROM glyphs\n        WHERE glyphs.page_number = "
                + pageText, null);
        String ayahOfPage;
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            ayahOfPage = cursor.getString(cursor.getColumnIndex("ayah_number"));
        } else {
            ayahOfPage = "";
        }
        cursor.close();
        return Integer.parseInt(ayahOfPage);
    }

    /**
     * Same steps as getAyahOfPage but returns sura_number of the first row for the page, with the
     * same exception on an empty result and the same need for glyphDatabase to be set.
     */
    public static int getSuraOfPage(int page) {
        try {
            glyphDatabase.copyDatabaseFromAssets();
            glyphDatabase.openDatabase();
        } catch (Exception ioe) {
            throw new RuntimeException(ioe);
        }
        GlyphDatabase db = glyphDatabase;
        String pageText = String.valueOf(page);
        SQLiteDatabase sqlite = db.db;
        if (sqlite == null || !sqlite.isOpen()) {
            db.openDatabase();
        }
        Cursor cursor = db.db.rawQuery("SELECT DISTINCT glyphs.sura_number, glyphs.ayah_number\nFROM glyphs\nWHERE glyphs.page_number = "
                + pageText + ";\n", null);
        String suraOfPage;
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            suraOfPage = cursor.getString(cursor.getColumnIndex("sura_number"));
        } else {
            suraOfPage = "";
        }
        cursor.close();
        return Integer.parseInt(suraOfPage);
    }

    /**
     * Unlike the other lookups, this one creates a new GlyphDatabase and stores it in the static
     * field, and any exception, including a non-numeric page string from getPageNumber, returns
     * page 1 instead of propagating.
     */
    public static int getPageOfAyah(Context context, int sura, int ayah) {
        try {
            glyphDatabase = new GlyphDatabase(context);
            glyphDatabase.copyDatabaseFromAssets();
            glyphDatabase.openDatabase();
            String pageOfAyah = glyphDatabase.getPageNumber(String.valueOf(sura), String.valueOf(ayah));
            return Integer.parseInt(pageOfAyah);
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Returns ayah_number of the last row the cursor yields among the sura's distinct sura and
     * ayah pairs, relying on the row order of that query; a sura with no rows makes
     * Integer.parseInt throw.
     */
    public static int getLastAyahOfSura(int sura) {
        try {
            glyphDatabase.copyDatabaseFromAssets();
            glyphDatabase.openDatabase();
        } catch (Exception ioe) {
            throw new RuntimeException(ioe);
        }
        GlyphDatabase db = glyphDatabase;
        String suraText = String.valueOf(sura);
        SQLiteDatabase sqlite = db.db;
        if (sqlite == null || !sqlite.isOpen()) {
            db.openDatabase();
        }
        Cursor cursor = db.db.rawQuery("SELECT DISTINCT glyphs.sura_number, glyphs.ayah_number\n                FROM glyphs\n                WHERE glyphs.sura_number = "
                + suraText, null);
        System.out.println("DATA>>>>>>> \"SELECT DISTINCT glyphs.sura_number, glyphs.ayah_number\\n\" +\n                \"                FROM glyphs\\n\" +\n                \"                WHERE glyphs.sura_number = \" "
                + suraText);
        String lastAyahOfSura;
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            cursor.moveToLast();
            lastAyahOfSura = cursor.getString(cursor.getColumnIndex("ayah_number"));
        } else {
            lastAyahOfSura = "";
        }
        cursor.close();
        return Integer.parseInt(lastAyahOfSura);
    }

    /**
     * Creates a new static GlyphDatabase like getPageOfAyah, but failures are rethrown. The query
     * is not DISTINCT, and the page_number of the first returned row is the answer; an unknown
     * sura gives an empty string and a NumberFormatException.
     */
    public static int getFirstPageOfSura(Context context, int sura) {
        try {
            glyphDatabase = new GlyphDatabase(context);
            glyphDatabase.copyDatabaseFromAssets();
            glyphDatabase.openDatabase();
        } catch (Exception ioe) {
            throw new RuntimeException(ioe);
        }
        GlyphDatabase db = glyphDatabase;
        String suraText = String.valueOf(sura);
        LabelPrinter.print("SURA TO PAGE >>>>> ", suraText, System.out);
        SQLiteDatabase sqlite = db.db;
        if (sqlite == null || !sqlite.isOpen()) {
            db.openDatabase();
        }
        Cursor cursor = db.db.rawQuery("SELECT  glyphs.sura_number, glyphs.page_number, glyphs.ayah_number\n        FROM glyphs\n        WHERE glyphs.sura_number = "
                + suraText, null);
        System.out.println("SURA TO PAGE >>>>> SELECT  glyphs.sura_number, glyphs.page_number, glyphs.ayah_number\n        FROM glyphs\n        WHERE glyphs.sura_number = "
                + suraText);
        String firstPageOfSura;
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            firstPageOfSura = cursor.getString(cursor.getColumnIndex("page_number"));
        } else {
            firstPageOfSura = "";
        }
        cursor.close();
        return Integer.parseInt(firstPageOfSura);
    }

    @Override
    public final Dialog onCreateDialog() {

        //begin custom dialog

        Context activity = requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, com.SydaTro.IslamicCalFree.R.style.CustomAlertDialog);
        // Pickers use the dark style unless the V2 reader is on and the theme mode is not 2; any
        // Throwable from ThemeUtils leaves the dark style in place.
        int pickerTheme = com.SydaTro.IslamicCalFree.R.style.QuranPickerDark;
        try {
            if (ThemeUtils.isReaderV2Enabled() && ThemeUtils.getThemeMode(activity) != 2) {
                pickerTheme = com.SydaTro.IslamicCalFree.R.style.QuranPickerLight;
            }
        } catch (Throwable ignored) {
        }
        // Inflating through this wrapper applies pickerTheme to the inflated views, the
        // NumberPickers included, without changing the activity's own theme.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(activity, pickerTheme));

        View viewInflated = inflater.inflate(com.SydaTro.IslamicCalFree.R.layout.custom_bookpagepiccker, null);
        // All V2 colouring sits in one try block, so a failure part way leaves the remaining views
        // unstyled while the dialog is still built.
        if (viewInflated != null && ThemeUtils.isReaderV2Enabled()) {
            try {
                int themeMode = ThemeUtils.getThemeMode(activity);
                GradientDrawable background = new GradientDrawable();
                background.setColor(ThemeUtils.getSurfaceColor(themeMode));
                background.setCornerRadius(QuranThemeHelper.dpToPx(20.0F, activity));
                viewInflated.setBackground(background);
                View tabTrack = viewInflated.findViewById(com.SydaTro.IslamicCalFree.R.id.flJumpTabTrack);
                if (tabTrack != null) {
                    GradientDrawable trackBackground = new GradientDrawable();
                    trackBackground.setColor(ThemeUtils.getDividerColor(themeMode));
                    trackBackground.setCornerRadius(QuranThemeHelper.dpToPx(99.0F, activity));
                    // The border width is converted to pixels and floored at 1, so at a density of
                    // 0.75 the 0.75 result, which truncates to 0, still draws a one-pixel border.
                    trackBackground.setStroke(Math.max(1, (int) QuranThemeHelper.dpToPx(1.0F, activity)), ThemeUtils.getBorderColor(themeMode));
                    tabTrack.setBackground(trackBackground);
                }
                View heads = viewInflated.findViewById(com.SydaTro.IslamicCalFree.R.id.llJumpHeads);
                if (heads instanceof ViewGroup) {
                    ViewGroup headGroup = (ViewGroup) heads;
                    for (int i = 0; i < headGroup.getChildCount(); i++) {
                        View child = headGroup.getChildAt(i);
                        if (child instanceof TextView) {
                            ((TextView) child).setTextColor(ThemeUtils.getSelectedColor(themeMode));
                        }
                    }
                }
                int[] bandIds = {com.SydaTro.IslamicCalFree.R.id.vJumpBand1,
                        com.SydaTro.IslamicCalFree.R.id.vJumpBand2};
                for (int i = 0; i < 2; i++) {
                    View band = viewInflated.findViewById(bandIds[i]);
                    if (band != null) {
                        GradientDrawable bandBackground = new GradientDrawable();
                        bandBackground.setColor(ThemeUtils.getSurfaceColor(themeMode));
                        bandBackground.setCornerRadius(QuranThemeHelper.dpToPx(12.0F, activity));
                        band.setBackground(bandBackground);
                        // Clearing the tint keeps a tint from the layout from recolouring the
                        // surface shape just set.
                        band.setBackgroundTintList(null);
                    }
                }
                QuranThemeHelper.setTextColorById(viewInflated, com.SydaTro.IslamicCalFree.R.id.text_no_bookmark, ThemeUtils.getSelectedColor(themeMode));
                QuranThemeHelper.setTextColorById(viewInflated, com.SydaTro.IslamicCalFree.R.id.textview_cancel, ThemeUtils.getSelectedColor(themeMode));
                QuranThemeHelper.setTextColorById(viewInflated, com.SydaTro.IslamicCalFree.R.id.textview_remove, ThemeUtils.getSelectedColor(themeMode));
                View doneView = viewInflated.findViewById(com.SydaTro.IslamicCalFree.R.id.textview_done);
                if (doneView instanceof TextView) {
                    ((TextView) doneView).setTextColor(ThemeUtils.getAccentColor(themeMode));
                    ((TextView) doneView).setTypeface(((TextView) doneView).getTypeface(), Typeface.BOLD);
                }
            } catch (Throwable ignored) {
            }
        }
        //end custom dialog



        builder.setView(viewInflated);
        //SET VIEW

        jumpToPageButton = viewInflated.findViewById(com.SydaTro.IslamicCalFree.R.id.jump_to_page);
        bookMarkButton = viewInflated.findViewById(com.SydaTro.IslamicCalFree.R.id.book_Mark);
        jumpToPageText = viewInflated.findViewById(com.SydaTro.IslamicCalFree.R.id.jump_to_page_text);
        removeText = viewInflated.findViewById(com.SydaTro.IslamicCalFree.R.id.textview_remove);
        bookMarkText = viewInflated.findViewById(com.SydaTro.IslamicCalFree.R.id.book_Mark_text);
        bookMarkLayout = viewInflated.findViewById(com.SydaTro.IslamicCalFree.R.id.linear_bookmark);
        jumpLayout = viewInflated.findViewById(com.SydaTro.IslamicCalFree.R.id.linear_jump_to);
        bookMarkPicker = viewInflated.findViewById(com.SydaTro.IslamicCalFree.R.id.book_Mark_page);
        noBookMarkText = viewInflated.findViewById(com.SydaTro.IslamicCalFree.R.id.text_no_bookmark);

        // Bookmarks are read once per dialog creation; switchTab uses this snapshot for the
        // bookmark panel.
        bookmarkStore = new BookmarkDatabase(context);
        bookMarks = bookmarkStore.getBookmarkedPageIds();

        // Any exception while styling the tabs or wiring the remove action is printed and skipped
        // so the dialog is still created; switchTab(0) opens on the jump panel and only changes
        // visibilities.
        try {

            bookMarkButton.setBackground(null);
            jumpToPageButton.setBackground(context.getResources().getDrawable(com.SydaTro.IslamicCalFree.R.drawable.back_tab_1));
            bookMarkText.setTextColor(requireContext().getColor(com.SydaTro.IslamicCalFree.R.color.black));
            jumpToPageText.setTextColor(requireContext().getColor(com.SydaTro.IslamicCalFree.R.color.white));
            QuranThemeHelper.applyTextViewStyles(getHostActivity(), jumpToPageButton, bookMarkButton, jumpToPageText, bookMarkText, true);
            switchTab(0);
            removeText.setOnClickListener(new BookmarkDeleteClickListener(this));
        }

        catch (Exception e) {
            e.printStackTrace();
        }

        jumpToPageButton.setOnClickListener(new TabClickListener(this));
        bookMarkButton.setOnClickListener(new BookmarkTabClickListener(this));

        // A fresh instance goes into the static field here so the seeding below, which calls
        // getSuraOfPage and getLastAyahOfSura, finds it assigned.
        glyphDatabase = new GlyphDatabase(context);
        initPageRanges();

        // -------------------------------------------
        //INIT PAGE THINGS
        juzPicker = (NumberPicker) viewInflated.findViewById(com.SydaTro.IslamicCalFree.R.id.juzPickrt);
        suraPicker = (NumberPicker) viewInflated.findViewById(com.SydaTro.IslamicCalFree.R.id.suraPicker);
        ayaPicker = (NumberPicker) viewInflated.findViewById(com.SydaTro.IslamicCalFree.R.id.ayas_Picker);
        pagePicker = (NumberPicker) viewInflated.findViewById(com.SydaTro.IslamicCalFree.R.id.page_picker);

        TextView okButton = viewInflated.findViewById(com.SydaTro.IslamicCalFree.R.id.textview_done);
        TextView cancelButton = viewInflated.findViewById(com.SydaTro.IslamicCalFree.R.id.textview_cancel);
        okButton.setOnClickListener(new BookmarkOpenClickListener(this));



        cancelButton.setOnClickListener(new ReloadClickListener(this));

        // A NumberPicker's displayed labels must cover its whole min-to-max range, so each label
        // array below is sized to its picker's range and filled with m0_2.a of the number at that
        // slot.
        juzPicker.setMinValue(1);
        juzPicker.setMaxValue(30);
        String[] juzStrings = new String[30];
        for (int i = 0; i < 30; i++) juzStrings[i] = m0_2.a(i + 1);
        juzPicker.setDisplayedValues(juzStrings);

        pagePicker.setMinValue(1);
        pagePicker.setMaxValue(604);
        String[] pageStrings = new String[604];
        for (int i = 0; i < 604; i++) pageStrings[i] = m0_2.a(i + 1);
        pagePicker.setDisplayedValues(pageStrings);

        suraPicker.setMinValue(1);
        suraPicker.setMaxValue(114);

        ayaPicker.setMinValue(1);
        // The ayah picker starts with a placeholder range of 1 to 7 with matching labels; seeding
        // below replaces the range when a start page is given.
        ayaPicker.setMaxValue(7);
        String[] ayaStrings = new String[7];
        for (int i = 0; i < 7; i++) ayaStrings[i] = m0_2.a(i + 1);
        ayaPicker.setDisplayedValues(ayaStrings);

        String[] suras = new String[115];
        DatabaseHelper suraAyaDB = new DatabaseHelper(context);
        // One label per index from 1 to 115 joins the m0_2.a form of the number with the name
        // DatabaseHelper returns for it.
        for (int i = 1; i <= 115; i++) {
            suras[i - 1] = m0_2.a(i) + ". " + suraAyaDB.getSuraName(String.valueOf(i));
        }

        suraPicker.setDisplayedValues(suras);

        // Each change listener receives this dialog, giving it access to the other pickers.
        pagePicker.setOnValueChangedListener(new PickerValueListener(this));

        suraPicker.setOnValueChangedListener(new QuranPickerListener(this));

        juzPicker.setOnValueChangedListener(new JuzPickerListener(this));

        ayaPicker.setOnValueChangedListener(new AyaPickerValueListener(this));


        // Seeding runs only for a real start page; -1 and page 1 both keep the defaults set above.
        if (initialPage != -1 && initialPage != 1) {
            // Labels are dropped before the range grows, so the seven placeholder labels never
            // have to cover a larger ayah range; new labels are set once the range is final.
            ayaPicker.setDisplayedValues(null);

            pagePicker.setValue(initialPage);

            // The ayah range comes from initialSura, the same sura the sura picker shows.
            int currentSura = JumpToPageDialog.getSuraOfPage(pagePicker.getValue());
            // If initialSura has no rows in the glyphs table this throws and dialog creation
            // fails.
            int lastAyahOfSura = JumpToPageDialog.getLastAyahOfSura(initialSura);
            // For an initial page of 150 this gives juz 8 from the range list.
            int currentJuz = juzForPage(pagePicker.getValue());

            suraPicker.setValue(initialSura);

            ayaPicker.setMinValue(1);
            ayaPicker.setMaxValue(lastAyahOfSura);
            ayaPicker.setValue(initialAya);

            juzPicker.setValue(currentJuz);

            // A fresh label array of exactly lastAyahOfSura entries matches the new 1-to-max
            // range.
            String[] ayahsOfPage = new String[lastAyahOfSura];
            for (int i = 0; i < lastAyahOfSura; i++) ayahsOfPage[i] = m0_2.a(i + 1);
            ayaPicker.setDisplayedValues(ayahsOfPage);

        }

        Dialog dialog = builder.create();
        // With V2 the window background is made transparent so only the rounded surface drawable
        // set earlier shows.
        if (dialog.getWindow() != null && ThemeUtils.isReaderV2Enabled()) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    /**
     * 0 shows the jump panel and hides the rest; any other value shows the bookmark panel. With no
     * bookmarks only the empty message is visible; otherwise the picker spans indices 0 to
     * length-1 and labels each index with its page, so bookmarks {"5", "120"} give range 0 to 1
     * and the picker value indexes back into bookMarks.
     */
    public final void switchTab(int n) {
        if (n == 0) {
            noBookMarkText.setVisibility(View.GONE);
            jumpLayout.setVisibility(View.VISIBLE);
            bookMarkLayout.setVisibility(View.GONE);
            removeText.setVisibility(View.GONE);
            return;
        }
        jumpLayout.setVisibility(View.GONE);
        if (bookMarks.length == 0) {
            noBookMarkText.setVisibility(View.VISIBLE);
            bookMarkLayout.setVisibility(View.GONE);
            removeText.setVisibility(View.GONE);
            return;
        }
        noBookMarkText.setVisibility(View.GONE);
        bookMarkPicker.setMinValue(0);
        bookMarkPicker.setMaxValue(bookMarks.length - 1);
        NumberPicker numberPicker = bookMarkPicker;
        String[] array = bookMarks;
        String[] vals = new String[array.length];
        for (int i = 0; i < array.length; i++) {
            vals[i] = m0_2.a(Integer.parseInt(array[i]));
        }
        numberPicker.setDisplayedValues(vals);
        bookMarkLayout.setVisibility(View.VISIBLE);
        removeText.setVisibility(View.VISIBLE);
        System.out.println("GET ALL BOOK MARK ");
        System.out.println(bookMarks.length);
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        // The parent's dismiss handling runs before the external listener is told.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }


    public interface OnJumpListener {
        void onJump(int surah, int ayah, int page);
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int page);
    }

    public interface OnDismissListener {
        void onDismissed();
    }

    /**
     * With neither a jump nor a page listener there is nobody to report a choice to, as with the
     * no-arg constructor, so the fragment dismisses itself right after creation.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.jumpListener == null && this.pageSelectedListener == null) {
            dismissed = false;
            dismissInternal(true, false);
        }
    }
}
