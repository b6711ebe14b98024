/*
 * Shows a two-tab picker dialog: one tab jumps by juz, sura, ayah or page through four
 * NumberPickers, and the other picks a saved bookmark page. onCreateDialog inflates the layout,
 * loads bookmark pages from BookmarkDbHelper and sets the picker ranges. When an initial page is
 * given, it also syncs the pickers to that page with lookups on the glyphs table. The tab handlers
 * switch views through showTab, and Done reports to the SelectionListener or the BookmarkListener,
 * depending on which layout is visible, then dismisses. The static database helper is shared by
 * the lookups: getPageForAyah and getFirstPageOfSura create their own, while the others need it
 * set beforehand, as onCreateDialog does.
 */
package com.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.SydaTro.IslamicCalFree.R;

import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;

import util.DebugLog;
import quran.QuranDatabaseHelper;
import app.settings.AyahDatabaseHelper;
import app.settings.AyahPickerListener;
import app.settings.BookmarkDbHelper;
import app.settings.JuzPickerListener;
import app.settings.PagePickerListener;
import app.settings.SuraPickerListener;

public final class PageJumpDialog extends DialogFragment {
    /**
     * Used for the database helpers, tab drawables and toasts; null when the no-argument
     * constructor is used.
     */
    public final Context context;
    /**
     * Receives the jump-tab values on Done; when null, onCreate closes the dialog.
     */
    public final SelectionListener selectionListener;
    /**
     * Page to preselect; -1 or 1 leaves the pickers at their defaults.
     */
    public final int initialPage;
    /**
     * Sura and ayah are applied to their pickers only when an initial page other than -1 or 1 is
     * given.
     */
    public final int initialSura;
    public final int initialAyah;
    public final com.utils.PageJumpDialog.BookmarkListener bookmarkListener;
    public TextView jumpToPageTab;
    public TextView bookmarkTab;
    public TextView jumpToPageLabel;
    public TextView bookmarkTabLabel;
    public LinearLayout bookmarkLayout;
    public LinearLayout jumpToLayout;
    public TextView noBookmarkText;
    /**
     * Its value is an index from 0 to bookmarkPages.length - 1, set up by showTab, not a page
     * number.
     */
    public NumberPicker bookmarkPicker;
    public NumberPicker juzPicker;
    public NumberPicker suraPicker;
    public NumberPicker ayahPicker;
    public NumberPicker pagePicker;
    public TextView removeBookmarkButton;
    public BookmarkDbHelper bookmarkHelper;
    /**
     * Bookmarked page numbers as strings from BookmarkDbHelper. Each one must parse as an int,
     * since showTab, Done and the delete path all call Integer.parseInt on them. The array is
     * replaced after a delete.
     */
    public String[] bookmarkPages;
    /**
     * Shared across instances and filled by loadPageRanges, which only appends; getJuzForPage
     * stops at the first matching range, so the first 30 entries decide the result.
     */
    public static final ArrayList<String> pageRanges = new ArrayList<>();
    /**
     * Shared helper for the glyph lookups. onCreateDialog, getPageForAyah and getFirstPageOfSura
     * each replace it with a new instance, and the other lookups use whichever one is current.
     */
    public static AyahDatabaseHelper database;
    /**
     * Optional and not set in this class; onDismiss calls it after the framework dismissal.
     */
    public DismissListener dismissListener;

    public interface SelectionListener {
        /**
         * Done passes the page, ayah and sura picker values in this argument order.
         */
        void onSelected(int page, int ayah, int sura);
    }

    public interface BookmarkListener {
        /**
         * Receives the bookmarked page already parsed from its string.
         */
        void onBookmarkSelected(int page);
    }

    public interface DismissListener {
        void onDismissed();
    }

    /**
     * Used when the framework recreates the dialog, for example after a rotation; it has no
     * listener to report to, so onCreate closes it.
     */
    public PageJumpDialog() {
        this(null, null, -1, -1, -1, null);
    }

    /**
     * Only stores the arguments. Views and helpers are created later in onCreateDialog, which uses
     * context for the database helpers, drawables and toasts.
     */
    public PageJumpDialog(BookViewQuran context, SelectionListener listener, int initialPage, int initialSura, int initialAyah, com.utils.PageJumpDialog.BookmarkListener bookmarkListener) {
        this.context = context;
        this.selectionListener = listener;
        this.initialPage = initialPage;
        this.initialSura = initialSura;
        this.initialAyah = initialAyah;
        this.bookmarkListener = bookmarkListener;
        System.out.println("PAGE >>>>");
        System.out.println(initialPage);
    }

    // Page range of each of the 30 juz, in order
    public static void loadPageRanges() {
        pageRanges.add("1-21");
        pageRanges.add("22-41");
        pageRanges.add("42-61");
        pageRanges.add("62-81");
        pageRanges.add("82-101");
        pageRanges.add("102-120");
        pageRanges.add("121-141");
        pageRanges.add("142-161");
        pageRanges.add("162-181");
        pageRanges.add("182-200");
        pageRanges.add("201-221");
        pageRanges.add("222-241");
        pageRanges.add("242-261");
        pageRanges.add("262-281");
        pageRanges.add("282-301");
        pageRanges.add("302-321");
        pageRanges.add("322-341");
        pageRanges.add("342-361");
        pageRanges.add("362-381");
        pageRanges.add("382-401");
        pageRanges.add("402-421");
        pageRanges.add("422-441");
        pageRanges.add("442-461");
        pageRanges.add("462-481");
        pageRanges.add("482-501");
        pageRanges.add("502-521");
        pageRanges.add("522-541");
        pageRanges.add("542-561");
        pageRanges.add("562-581");
        pageRanges.add("582-604");
    }

    /**
     * Returns the 1-based juz whose range holds the page, loading the ranges on first use; pages
     * outside 1 to 604 give 1. Example: page 150 falls in "142-161", the eighth entry, so i is 7
     * and the result is 8.
     */
    public static int getJuzForPage(int pageNumber) {
        if (pageRanges.isEmpty()) {
            loadPageRanges();
        }
        int juzNumber = 1;
        if (pageNumber >= 1 && pageNumber <= 604) {
            for(int i = 0; i < pageRanges.size(); ++i) {
                String range = pageRanges.get(i);
                String[] parts = range.split("-");
                int start = Integer.parseInt(parts[0]);
                int end = Integer.parseInt(parts[1]);
                if (pageNumber >= start && pageNumber <= end) {
                    juzNumber = i + 1;
                    break;
                }
            }
            return juzNumber;
        } else {
            return juzNumber;
        }
    }

    /**
     * Needs the shared helper already set, and copies and opens the database on every call.
     * Returns the ayah of the first distinct sura-ayah row for the page in table order, since the
     * query has no ORDER BY. A page with no rows leaves the string empty, and Integer.parseInt
     * throws NumberFormatException.
     */
    public static int getFirstAyahOfPage(int pageNumber) {
        try {
            database.copyDatabaseFromAssets();
            database.openDatabase();
        } catch (Exception e) {
            // A failure while copying or opening reaches the caller as an unchecked
            // RuntimeException.
            throw new RuntimeException(e);
        }

        String query =
                "SELECT DISTINCT glyphs.sura_number, glyphs.ayah_number\n        FROM glyphs\n        WHERE glyphs.page_number = " + pageNumber;
        SQLiteDatabase db = database.database;
        // Opens again when the helper holds no open connection after the step above.
        if (db == null || !db.isOpen()) {
            database.openDatabase();
        }

        Cursor cursor = database.database.rawQuery(query, null);
        String ayahNumber = "";
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            ayahNumber = cursor.getString(cursor.getColumnIndex("ayah_number"));
        }

        cursor.close();
        return Integer.parseInt(ayahNumber);
    }


    /**
     * Replaces the shared helper, then asks it for the page of the given sura and ayah. Any
     * exception, including a result that does not parse as an int, falls back to page 1.
     */
    public static int getPageForAyah(int suraId, int ayahId, Context context) {
        int page;
        try {
            database = new AyahDatabaseHelper(context);
            database.copyDatabaseFromAssets();
            database.openDatabase();
            int pageNumber = Integer.parseInt(database.getPageNumber(String.valueOf(suraId), String.valueOf(ayahId)));
            page = pageNumber;
        } catch (Exception e) {
            page = 1;
        }

        return page;
    }

    /**
     * Uses the current shared helper and returns the ayah_number of the last distinct row for the
     * sura in table order; onCreateDialog uses it as the sura's ayah count. No rows throws
     * NumberFormatException.
     */
    public static int getLastAyahOfSura(int suraNumber) {
        try {
            database.copyDatabaseFromAssets();
            database.openDatabase();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        String query = "SELECT DISTINCT glyphs.sura_number, glyphs.ayah_number\n                FROM glyphs\n                WHERE glyphs.sura_number = " + suraNumber;
        System.out.println("DATA>>>>>>> \"SELECT DISTINCT glyphs.sura_number, glyphs.ayah_number\\n\" +\n                \"                FROM glyphs\\n\" +\n                \"                WHERE glyphs.sura_number = \" " + suraNumber);
        SQLiteDatabase db = database.database;
        if (db == null || !db.isOpen()) {
            database.openDatabase();
        }

        Cursor cursor = database.database.rawQuery(query, null);
        String ayahNumber = "";
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            // Only the row reached here is read, so the moveToFirst before it does not change the
            // result.
            cursor.moveToLast();
            ayahNumber = cursor.getString(cursor.getColumnIndex("ayah_number"));
        }
        cursor.close();

        return Integer.parseInt(ayahNumber);
    }

    /**
     * Replaces the shared helper and returns the page_number of the first glyph row for the sura
     * in table order. The query is not DISTINCT, and only its first row is read. No rows throws
     * NumberFormatException.
     */
    public static int getFirstPageOfSura(Context context, int suraNumber) {
        try {
            database = new AyahDatabaseHelper(context);
            database.copyDatabaseFromAssets();
            database.openDatabase();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        String query =  "SELECT  glyphs.sura_number, glyphs.page_number, glyphs.ayah_number\n        FROM glyphs\n        WHERE glyphs.sura_number = " + suraNumber;
        DebugLog.printLine("SURA TO PAGE >>>>> ", String.valueOf(suraNumber), System.out);
        System.out.println("SURA TO PAGE >>>>> " + query);
        SQLiteDatabase db = database.database;
        if (db == null || !db.isOpen()) {
            database.openDatabase();
        }

        Cursor cursor = database.database.rawQuery(query, null);
        String pageNumber = "";
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            pageNumber = cursor.getString(cursor.getColumnIndex("page_number"));
        }
        cursor.close();

        return Integer.parseInt(pageNumber);
    }


    /**
     * Builds the whole dialog in one pass: views, bookmark data, tab handlers, buttons, picker
     * ranges and labels, then the optional sync to the initial page. Ranges are set before any
     * setValue call, because NumberPicker keeps its value inside the current range.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialog);
        View view = requireActivity().getLayoutInflater().inflate(R.layout.custom_bookpagepiccker, null);
        builder.setView(view);
        this.jumpToPageTab = (TextView) view.findViewById(R.id.jump_to_page);
        this.bookmarkTab = (TextView) view.findViewById(R.id.book_Mark);
        this.jumpToPageLabel = (TextView) view.findViewById(R.id.jump_to_page_text);
        this.removeBookmarkButton = (TextView) view.findViewById(R.id.textview_remove);
        this.bookmarkTabLabel = (TextView) view.findViewById(R.id.book_Mark_text);
        this.bookmarkLayout = (LinearLayout) view.findViewById(R.id.linear_bookmark);
        this.jumpToLayout = (LinearLayout) view.findViewById(R.id.linear_jump_to);
        this.bookmarkPicker = (NumberPicker) view.findViewById(R.id.book_Mark_page);
        this.noBookmarkText = (TextView) view.findViewById(R.id.text_no_bookmark);
        // Bookmarks are loaded before any tab handler can run, because showTab(1) and Done both
        // read bookmarkPages.
        this.bookmarkHelper = new BookmarkDbHelper(this.context);
        this.bookmarkPages = this.bookmarkHelper.getBookmarks();

        // Starts on the jump tab with that tab highlighted; a failure here is printed, and the
        // dialog is still built.
        try {
            this.bookmarkTab.setBackground(null);
            this.jumpToPageTab.setBackground(this.context.getResources().getDrawable(R.drawable.back_tab_1));
            this.bookmarkTabLabel.setTextColor(getResources().getColor(R.color.black));
            this.jumpToPageLabel.setTextColor(getResources().getColor(R.color.white));
            this.showTab(0);
            // The remove button passes this dialog along, so the delete confirmation can reload
            // bookmarkPages and call showTab(1).
            this.removeBookmarkButton.setOnClickListener(new DeleteBookmarkClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each tab handler swaps the highlight drawable and the label colors, then shows its
        // layout through showTab.
        jumpToPageTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                try {
                    bookmarkTab.setBackground(null);
                    jumpToPageTab.setBackground(context.getResources().getDrawable(R.drawable.back_tab_1));
                    bookmarkTabLabel.setTextColor(getResources().getColor(R.color.black));
                    jumpToPageLabel.setTextColor(getResources().getColor(R.color.white));
                    showTab(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        this.bookmarkTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                try {
                    jumpToPageTab.setBackground(null);
                    bookmarkTab.setBackground(context.getResources().getDrawable(R.drawable.back_tab_1));
                    jumpToPageLabel.setTextColor(getResources().getColor(R.color.black));
                    bookmarkTabLabel.setTextColor(getResources().getColor(R.color.white));
                    showTab(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Set before the sync block below, which calls getSuraForPage and getLastAyahOfSura on
        // this shared helper.
        database = new AyahDatabaseHelper(this.context);
        // Appends the 30 juz ranges again on each dialog creation.
        loadPageRanges();
        this.juzPicker = (NumberPicker) view.findViewById(R.id.juzPickrt);
        this.suraPicker = (NumberPicker) view.findViewById(R.id.suraPicker);
        this.ayahPicker = (NumberPicker) view.findViewById(R.id.ayas_Picker);
        this.pagePicker = (NumberPicker) view.findViewById(R.id.page_picker);
        TextView cancelButton = (TextView) view.findViewById(R.id.textview_cancel);
        TextView doneButton = (TextView) view.findViewById(R.id.textview_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                System.out.println("DDDDD>D>D>D>D>D>D");
                PrintStream out = System.out;
                // A visible jump layout means the jump tab is active.
                out.println(jumpToLayout.getVisibility() == View.VISIBLE);
                if (jumpToLayout.getVisibility() == View.VISIBLE) {
                    selectionListener.onSelected(pagePicker.getValue(), ayahPicker.getValue(), suraPicker.getValue());
                    System.out.println("DDDDD>D>D>D>D>D>D");
                } else {
                    System.out.println("DDDDD>D>D>D>D>D>D");
                    System.out.println(bookmarkPages.length);
                    // On the bookmark tab with no bookmarks, only a toast is shown; the dialog
                    // still closes below.
                    if (bookmarkPages.length == 0) {
                        String message = getResources().getString(R.string.no_bookmark);
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    } else {
                        System.out.println("DDDDD>D>D>D>D>D>D");
                        System.out.println(bookmarkPages[bookmarkPicker.getValue()]);
                        // The picker value indexes bookmarkPages, so with {"3","40"} and value 1
                        // the listener gets page 40.
                        bookmarkListener.onBookmarkSelected(Integer.parseInt(bookmarkPages[bookmarkPicker.getValue()]));
                    }
                }

                // Every branch above reaches this, so Done closes the dialog after reporting.
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                dismiss();
            }
        });
        // Juz 1 to 30, with labels "1" to "30"; the label array length equals the range size.
        juzPicker.setMinValue(1);
        juzPicker.setMaxValue(30);
        String[] juzValues = new String[30];

        for (int juzPick = 0; juzPick < 30; ++juzPick) {
            juzValues[juzPick] = String.valueOf(juzPick + 1);
        }

        juzPicker.setDisplayedValues(juzValues);
        // Pages 1 to 604, the same span that pageRanges covers.
        pagePicker.setMinValue(1);
        pagePicker.setMaxValue(604);
        String[] pageValues = new String[604];

        for (int pagePick = 0; pagePick < 604; ++pagePick) {
            pageValues[pagePick] = String.valueOf(pagePick + 1);
        }

        pagePicker.setDisplayedValues(pageValues);
        suraPicker.setMinValue(1);
        suraPicker.setMaxValue(114);
        // The ayah picker starts at 1 to 7 with matching labels; the sync block below replaces
        // this range for the initial sura.
        ayahPicker.setMinValue(1);
        ayahPicker.setMaxValue(7);
        String[] defaultAyahValues = new String[7];

        for (int ayaPick = 0; ayaPick < 7; ++ayaPick) {
            defaultAyahValues[ayaPick] = String.valueOf(ayaPick + 1);
        }

        ayahPicker.setDisplayedValues(defaultAyahValues);
        // Each sura label is the number, ". ", then the name QuranDatabaseHelper returns for that
        // number.
        String[] suraValues = new String[115];
        QuranDatabaseHelper quranDb = new QuranDatabaseHelper(this.context);

        for (int suraPick = 1; suraPick <= 115; ++suraPick) {
            suraValues[suraPick - 1] = String.valueOf(suraPick) + ". " + quranDb.getSuraName(String.valueOf(suraPick));
        }

        suraPicker.setDisplayedValues(suraValues);
        // The value listeners are attached after the ranges are set and before the initial sync
        // below.
        pagePicker.setOnValueChangedListener((NumberPicker.OnValueChangeListener) (new PagePickerListener(this)));
        suraPicker.setOnValueChangedListener((NumberPicker.OnValueChangeListener) (new SuraPickerListener(this)));
        juzPicker.setOnValueChangedListener((NumberPicker.OnValueChangeListener) (new JuzPickerListener(this)));
        ayahPicker.setOnValueChangedListener((NumberPicker.OnValueChangeListener) (new AyahPickerListener(this)));
        int pick = this.initialPage;
        // Skipped for -1 and for page 1, which leaves every picker at its range minimum and the
        // ayah range at 1 to 7.
        if (pick != -1 && pick != 1) {
            // Labels are cleared before the ayah range changes, so the range can grow past 7
            // before the matching labels are set at the end.
            this.ayahPicker.setDisplayedValues(null);
            this.pagePicker.setValue(pick);
            // The ayah count comes from the sura picker's value, which is set from initialSura.
            int suraNumber = getSuraForPage(this.pagePicker.getValue());
            this.suraPicker.setValue(this.initialSura);
            // Example: if the last row for the sura has ayah_number 286, the ayah picker becomes 1
            // to 286 with labels "1" to "286".
            int ayahCount = getLastAyahOfSura(this.suraPicker.getValue());
            // Example: initial page 50 lies in "42-61", so the juz picker shows 3.
            int juzPick = getJuzForPage(this.pagePicker.getValue());
            this.ayahPicker.setMinValue(1);
            this.ayahPicker.setMaxValue(ayahCount);
            this.ayahPicker.setValue(this.initialAyah);
            this.juzPicker.setValue(juzPick);
            String[] ayahValues = new String[ayahCount];

            for (int ayaPick = 0; ayaPick < ayahCount; ++ayaPick) {
                ayahValues[ayaPick] = String.valueOf(ayaPick + 1);
            }

            this.ayahPicker.setDisplayedValues(ayahValues);
        }

        return builder.create();
    }

    /**
     * Tab 0 shows the jump layout. Any other value shows the bookmark side: either the no-bookmark
     * text, or a picker over bookmarkPages together with the remove button. It is called again
     * after a delete, so it rebuilds the picker range and labels each time.
     */
    public final void showTab(int tab) {
        if (tab == 0) {
            this.noBookmarkText.setVisibility(View.GONE);
            this.jumpToLayout.setVisibility(View.VISIBLE);
            this.bookmarkLayout.setVisibility(View.GONE);
            this.removeBookmarkButton.setVisibility(View.GONE);
        } else {
            this.jumpToLayout.setVisibility(View.GONE);
            if (this.bookmarkPages.length == 0) {
                this.noBookmarkText.setVisibility(View.VISIBLE);
                this.bookmarkLayout.setVisibility(View.GONE);
                this.removeBookmarkButton.setVisibility(View.GONE);
            } else {
                this.noBookmarkText.setVisibility(View.GONE);
                this.bookmarkPicker.setMinValue(0);
                // Indexes run from 0 to length - 1: with three bookmarks the range is 0 to 2, and
                // one label is built per index.
                this.bookmarkPicker.setMaxValue(this.bookmarkPages.length - 1);
                NumberPicker picker = this.bookmarkPicker;
                int length = this.bookmarkPages.length;
                String[] displayedValues = new String[length];

                for(int index = 0; index < length; ++index) {
                    String page = this.bookmarkPages[index];
                    // Parsing and reformatting drops leading zeros, so "007" shows as "7"; a
                    // non-numeric entry throws NumberFormatException.
                    displayedValues[index] = String.valueOf(Integer.parseInt(page));
                }

                picker.setDisplayedValues(displayedValues);
                this.bookmarkLayout.setVisibility(View.VISIBLE);
                this.removeBookmarkButton.setVisibility(View.VISIBLE);
                System.out.println("GET ALL BOOK MARK ");
                System.out.println(this.bookmarkPages.length);
            }
        }

    }

    /**
     * Sura of the first row for the page, in table order; a page with no rows throws
     * NumberFormatException.
     */
    public final int getSuraForPage(int pageNumber) {
        // Needs the shared helper already set, as onCreateDialog does; it is copied and opened
        // again here, as in the static lookups.
        try {
            database.copyDatabaseFromAssets();
            database.openDatabase();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        String query = "SELECT DISTINCT glyphs.sura_number, glyphs.ayah_number\n" + "FROM glyphs\n" + "WHERE glyphs.page_number = " + pageNumber + ";" + "\n";
        SQLiteDatabase db = database.database;
        if (db == null || !db.isOpen()) {
            database.openDatabase();
        }

        Cursor cursor = database.database.rawQuery(query, null);
        String pages = "";
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            pages = cursor.getString(cursor.getColumnIndex("sura_number"));
        }
        cursor.close();

        return Integer.parseInt(pages);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.selectionListener == null) {
            // The state-loss variant lets the removal commit even if the activity's state has
            // already been saved.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.dismissListener != null) {
            this.dismissListener.onDismissed();
        }

    }
}
