/*
 * Toggles the bookmark flag of one verse from a bottom-sheet menu, showing a toast and swapping
 * the menu label between the bookmark and unbookmark strings. Purchased users can toggle freely.
 * For other users it first counts the rows in tbl_quranText with isBookMarked = '1'. It allows a
 * new bookmark only when that count is zero, and shows an unlock dialog otherwise. players[0]
 * supplies the verse's current state, and suraNo and ayaNo identify the verse to updateBookmark.
 * The bottom sheet is dismissed in every branch.
 */
package com.utils;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import quran.QuranDatabaseHelper;
import model.AyahItem;

public final class BookmarkClickListener implements View.OnClickListener {
    public final BookFragment.BookClickHolder holder;
    /**
     * One-element array whose item supplies isBookmark; this listener reads that value but never
     * writes it back.
     */
    public final AyahItem[] players;
    public final String suraNo;
    public final String ayaNo;
    /**
     * Menu row whose text is switched to the opposite action after each toggle.
     */
    public final TextView label;
    public final BottomSheetDialog dialog;

    public BookmarkClickListener(BookFragment.BookClickHolder holder, AyahItem[] players, String suraNo, String ayaNo, TextView label, BottomSheetDialog dialog) {
        this.holder = holder;
        this.players = players;
        this.suraNo = suraNo;
        this.ayaNo = ayaNo;
        this.label = label;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (holder.fragment.arabicTextUtils.appSettings.isPurchased) {

            // isBookmark is compared with the string "1"; any other value, including "0", counts
            // as not bookmarked.
            if (players[0].isBookmark.equals("1")) {

                Toast.makeText(holder.fragment.arabicTextUtils.activity, holder.fragment.arabicTextUtils.activity.getResources().getString(R.string.bookmarkdelete), Toast.LENGTH_SHORT).show();
                holder.fragment.arabicTextUtils.updateBookmark(suraNo, ayaNo, "0");
                label.setText(holder.fragment.arabicTextUtils.activity.getResources().getString(R.string.popmenu_useHadith_bookmark));

            } else {

                Toast.makeText(holder.fragment.arabicTextUtils.activity, holder.fragment.arabicTextUtils.activity.getResources().getString(R.string.bookmarksave), Toast.LENGTH_SHORT).show();
                holder.fragment.arabicTextUtils.updateBookmark(suraNo, ayaNo, "1");
                label.setText(holder.fragment.arabicTextUtils.activity.getResources().getString(R.string.popmenu_useHadith_unbookmark));
            }

            dialog.dismiss();
        } else {
            // Free users may keep only one bookmark
            new QuranDatabaseHelper(holder.fragment.arabicTextUtils.activity);
            // The helper instance is discarded; the database is then opened directly from its file
            // path in read-write mode.
            holder.fragment.arabicTextUtils.database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
            holder.fragment.arabicTextUtils.cursor = holder.fragment.arabicTextUtils.database.rawQuery("Select aya from tbl_quranText where isBookMarked = '1'", null);
            holder.fragment.arabicTextUtils.cursor.moveToFirst();
            // Count is read before the cursor is closed, because a closed cursor can't be queried;
            // it is the number of bookmarked verses in the whole table.
            int Count = holder.fragment.arabicTextUtils.cursor.getCount();
            holder.fragment.arabicTextUtils.cursor.close();
            holder.fragment.arabicTextUtils.database.close();

            // Removing a bookmark is checked before the limit, so a verse that is already
            // bookmarked can always be cleared whatever Count is.
            if (players[0].isBookmark.equals("1")) {
                Toast.makeText(holder.fragment.arabicTextUtils.activity, holder.fragment.arabicTextUtils.activity.getResources().getString(R.string.bookmarkdelete), Toast.LENGTH_SHORT).show();
                holder.fragment.arabicTextUtils.updateBookmark(suraNo, ayaNo, "0");
                label.setText(holder.fragment.arabicTextUtils.activity.getResources().getString(R.string.popmenu_useHadith_bookmark));

            } else if (Count < 1) {
                Toast.makeText(holder.fragment.arabicTextUtils.activity, holder.fragment.arabicTextUtils.activity.getResources().getString(R.string.bookmarksave), Toast.LENGTH_SHORT).show();
                holder.fragment.arabicTextUtils.updateBookmark(suraNo, ayaNo, "1");
                label.setText(holder.fragment.arabicTextUtils.activity.getResources().getString(R.string.popmenu_useHadith_unbookmark));
            } else {
                ArabicTextUtils.showUnlockDialog(holder.fragment.arabicTextUtils, holder.fragment.arabicTextUtils.activity.getResources().getString(R.string.quran), holder.fragment.arabicTextUtils.activity.getResources().getString(R.string.msgHadithBookmark));
            }
            dialog.dismiss();
        }
    }
}
