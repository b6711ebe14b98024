/*
 * Opens the note editor for one verse. Purchased users go straight to openNotesDialog. Other users
 * get the editor only when no row in tbl_quranText has isnote = '1'. Otherwise the bottom sheet
 * closes and an unlock dialog appears. The free-user count covers notes on all verses and does not
 * look at players[0].
 */
package com.utils;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import quran.QuranDatabaseHelper;
import model.AyahItem;

public final class HadithNoteClickListener implements View.OnClickListener {
    public final BookFragment.BookClickHolder holder;
    /**
     * One-element array whose item is the verse handed to openNotesDialog.
     */
    public final AyahItem[] players;
    public final BottomSheetDialog dialog;

    public HadithNoteClickListener(BookFragment.BookClickHolder holder, AyahItem[] players, BottomSheetDialog dialog) {
        this.holder = holder;
        this.players = players;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        new QuranDatabaseHelper(holder.fragment.arabicTextUtils.activity);

        if (holder.fragment.arabicTextUtils.appSettings.isPurchased) {
            // In the purchased branch, the bottom sheet is not dismissed here.
            ArabicTextUtils.openNotesDialog(holder.fragment.arabicTextUtils, players[0]);
        } else {
            // Free users may keep only one note
            holder.fragment.arabicTextUtils.database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
            holder.fragment.arabicTextUtils.cursor = holder.fragment.arabicTextUtils.database.rawQuery("Select aya from tbl_quranText where isnote = '1'", null);
            holder.fragment.arabicTextUtils.cursor.moveToFirst();
            // Count is the number of noted verses. For example, 0 opens the editor, and 1 or more
            // shows the unlock dialog.
            int Count = holder.fragment.arabicTextUtils.cursor.getCount();
            holder.fragment.arabicTextUtils.cursor.close();
            holder.fragment.arabicTextUtils.database.close();

            if (Count < 1) {
                // The isShowing check means a sheet that is already closed is left alone.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ArabicTextUtils.openNotesDialog(holder.fragment.arabicTextUtils, players[0]);
            } else {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ArabicTextUtils.showUnlockDialog(holder.fragment.arabicTextUtils, holder.fragment.arabicTextUtils.activity.getResources().getString(R.string.quran), holder.fragment.arabicTextUtils.activity.getResources().getString(R.string.msgHadithNote));
            }
        }
    }
}
