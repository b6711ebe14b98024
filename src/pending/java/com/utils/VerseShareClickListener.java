/*
 * Handles a tap in a verse bottom sheet: it closes the sheet, then opens the translation dialog
 * with a heading, a verse text and a reference of the form sura name (sura:aya). When the device
 * language is Arabic and the first translation is Arabic, the English text is fetched by joining
 * the Quran text table with the English table for the given sura and aya range. Otherwise the
 * first passed-in verse is shown. The heading is whatever the text view holds when the dialog
 * opens.
 */
package com.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import query.filter.StringUtils;
import model.AyahItem;
import quran.QuranDatabaseHelper;
import settings.AppState;

import com.SydaTro.IslamicCalFree.R;

import java.util.Locale;

// Dismisses the sheet and shows the selected verse together with its sura reference
public final class VerseShareClickListener implements View.OnClickListener {

    public final QuranPageAdapter.SheetCallback holder;
    public final BottomSheetDialog dialog;
    public final TextView textView;
    /**
     * Only the first helper is used: its database is queried, and its aya field is set when the
     * range is a single aya.
     */
    public final QuranDatabaseHelper[] dbHelpers;
    public final String surah;
    /**
     * Either one aya number or a comma-separated list, of which only the first and last values are
     * used.
     */
    public final String ayaRange;
    /**
     * Read only in the non-Arabic branch, which needs at least one element.
     */
    public final AyahItem[] verses;

    public VerseShareClickListener(
            QuranPageAdapter.SheetCallback holder,
            BottomSheetDialog dialog,
            TextView textView,
            QuranDatabaseHelper[] dbHelpers,
            String surah,
            String ayaRange,
            AyahItem[] verses
    ) {
        this.holder = holder;
        this.dialog = dialog;
        this.textView = textView;
        this.dbHelpers = dbHelpers;
        this.surah = surah;
        this.ayaRange = ayaRange;
        this.verses = verses;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        // getLanguage returns the lowercase language code, so every Arabic locale gives ar
        // whatever its region.
        String language = Locale.getDefault().getLanguage();

        if (language.equals("ar") && holder.adapter.bookAdapter.firstTranslation.equals("ar:Arabic")) {
            // Arabic locale with the Arabic translation selected: show the English text instead
            textView.setText(holder.adapter.bookAdapter.activity.getResources().getString(R.string.english_text_by) + " Talal Itani");
            Log.i("languagefirstid", "id==>" + AppState.languageFirstId);
            dbHelpers[0].selectedText = dbHelpers[0].selectedText.replace("\n", " ");

            // The query selects the Arabic and English text and flag columns for rows whose
            // English-table sura equals surah. It adds a BETWEEN on the first and last values of
            // ayaRange when it has commas, or an equality on ayaRange otherwise; for example,
            // 2,3,4 gives BETWEEN '2' AND '4' and 7 gives aya ='7'. In the equality case
            // dbHelpers[0].aya is also set to ayaRange.
            String strQur = StringUtils.appendBoth(new StringBuilder("SELECT tbl_quranText.arabicTextCol as " +
                                    "arabictextcol , tbl_quranText.text as qurantext , tbl_quranText.isBookMarked as isbookmark" +
                                    " , tbl_quranText.isNote as isnote , tbl_quranText.Notes as notes " +
                                    ", tbl_quranText.isTagged as istag , tbl_quranText.tagID as tagid , tbl_quranText.isArabicDownload as ArabicDownload, " +
                                    "tbl_quranText.isEnglishDownload as EnglishDownload,tbl_quranText.isUrduDownload as UrduDownload " +
                                    ",tbl_quranText.isAudio as isaudio  , tbl_en_talal.indexID as indexID " +
                                    ",tbl_en_talal.text as text ,tbl_en_talal.sura as sura ,tbl_en_talal.aya as aya from tbl_quranText " +
                                    "JOIN tbl_en_talal on tbl_quranText" +
                                    ".rowid = tbl_en_talal.rowid Where tbl_en_talal.sura = '"), surah
                            , "'  ") +
                    (ayaRange.contains(",") ?
                            StringUtils.appendBoth(new StringBuilder(" AND tbl_en_talal.aya BETWEEN '").append(ayaRange.split(",")[0]).append("' AND '")
                                    , ayaRange.split(",")[ayaRange.split(",").length - 1], "' ") :
                            StringUtils.appendBoth(new StringBuilder(" AND tbl_en_talal.aya ='")
                                    , dbHelpers[0].aya = ayaRange, "' "));

            Log.e("strQur", "strQur==>>>    dasdasdasdsadsa " + strQur);

            // Every row is copied into this one object, so after a range only the last row's
            // values remain.
            AyahItem englishCurrentBook = new AyahItem();
            try {
                // Any exception while opening, querying or reading lands in the empty catch,
                // leaving the item's fields as they were when it was constructed.
                SQLiteDatabase db = dbHelpers[0].getWritableDatabase();
                Cursor cursor = db.rawQuery(strQur, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        englishCurrentBook.indexId = cursor.getString(cursor.getColumnIndex("indexID"));
                        englishCurrentBook.sura = cursor.getString(cursor.getColumnIndex("sura"));
                        englishCurrentBook.aya = cursor.getString(cursor.getColumnIndex("aya"));
                        englishCurrentBook.text = cursor.getString(cursor.getColumnIndex("text"));
                        englishCurrentBook.text = cursor.getString(cursor.getColumnIndex("text"));
                        englishCurrentBook.quranText = cursor.getString(cursor.getColumnIndex("qurantext"));
                        englishCurrentBook.isBookmark = cursor.getString(cursor.getColumnIndex("isbookmark"));
                        englishCurrentBook.isNote = cursor.getString(cursor.getColumnIndex("isnote"));
                        englishCurrentBook.notes = cursor.getString(cursor.getColumnIndex("notes"));
                        englishCurrentBook.isTagged = cursor.getString(cursor.getColumnIndex("istag"));
                        // tagid and isaudio are read but not stored.
                        cursor.getString(cursor.getColumnIndex("tagid"));
                        cursor.getString(cursor.getColumnIndex("isaudio"));
                        englishCurrentBook.arabicText = cursor.getString(cursor.getColumnIndex("arabictextcol"));
                        englishCurrentBook.arabicDownload = cursor.getString(cursor.getColumnIndex("ArabicDownload"));
                        englishCurrentBook.englishDownload = cursor.getString(cursor.getColumnIndex("EnglishDownload"));
                        englishCurrentBook.urduDownload = cursor.getString(cursor.getColumnIndex("UrduDownload"));
                    } while (cursor.moveToNext());
                }
                cursor.close();
                db.close();
            } catch (Exception e) {
            }

            ArabicTextUtils bookAdapter = holder.adapter.bookAdapter;
            // The heading passed here is the string just set on the text view, and the reference
            // uses the sura and aya of the last row read.
            ArabicTextUtils.showTranslationDialog(
                    bookAdapter.activity,
                    textView.getText().toString(),
                    englishCurrentBook.text,
                    holder.adapter.bookAdapter.activity.getResources().getString(R.string.quran) + " " +
                            new QuranDatabaseHelper(bookAdapter.activity).getSuraName(englishCurrentBook.sura) +
                            " (" +
                            englishCurrentBook.sura + ":" +
                            englishCurrentBook.aya + ")"
            );
        } else {
            // Otherwise show the verse that was passed in
            ArabicTextUtils bookAdapter = holder.adapter.bookAdapter;
            // Here the heading is the text view's existing text, and only the first passed-in
            // verse is shown.
            ArabicTextUtils.showTranslationDialog(
                    bookAdapter.activity,
                    textView.getText().toString(),
                    verses[0].text,
                    holder.adapter.bookAdapter.activity.getResources().getString(R.string.quran) + " " +
                            new QuranDatabaseHelper(bookAdapter.activity).getSuraName(verses[0].sura) +
                            " (" +
                            verses[0].sura + ":" +
                            verses[0].aya + ")"
            );
        }
    }
}
