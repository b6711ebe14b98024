/*
 * Toggles a verse's tag state from the bottom sheet. When isTagged is "0", it starts
 * QuranTagsDialog for a result with request code 1, passing indexID, sura and aya. Otherwise it
 * sets the item's flag to "0", clears isTagged in tbl_quranText, deletes the verse's rows from
 * tbl_taggedVerse, refreshes the list and shows a toast. A null isTagged skips both branches and
 * only closes the sheet.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranTagsDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import quran.QuranDatabaseHelper;
import model.AyahItem;

public final class TagToggleClickListener implements View.OnClickListener {
    public final BookFragment.BookClickHolder holder;
    /**
     * One-element array whose item is the verse being tagged or untagged.
     */
    public final AyahItem[] players;
    public final BottomSheetDialog dialog;

    public TagToggleClickListener(BookFragment.BookClickHolder holder, AyahItem[] players, BottomSheetDialog dialog) {
        this.holder = holder;
        this.players = players;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String tagged = players[0].isTagged;
        // A null flag matches neither branch, so nothing is changed.
        if (tagged != null) {
            if (tagged.equals("0")) {
                // Not tagged yet: open the tag picker
                AyahItem item = players[0];
                if (item.isTagged.equals("0")) {
                    Activity activity = holder.fragment.arabicTextUtils.activity;
                    Intent intent = new Intent(activity, QuranTagsDialog.class);
                    intent.putExtra("indexID", item.indexId);
                    intent.putExtra("sura", item.sura);
                    intent.putExtra("aya", item.aya);
                    // The picker's result comes back to this activity's onActivityResult with
                    // request code 1.
                    activity.startActivityForResult(intent, 1);
                }
            } else {
                // Already tagged: clear the flag and remove the stored tags
                AyahItem item = players[0];
                String indexId = item.indexId;
                // The in-memory flag is set as well, so the shown item matches the database
                // without reloading it.
                item.isTagged = "0";
                Activity activity = holder.fragment.arabicTextUtils.activity;
                new QuranDatabaseHelper(activity);
                holder.fragment.arabicTextUtils.database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
                // indexId is bound to the ? placeholder; the update and the delete each open and
                // close the database on their own, using the same indexId.
                holder.fragment.arabicTextUtils.database.execSQL("UPDATE tbl_quranText SET isTagged = '0' Where indexID = ?", new Object[]{indexId});
                holder.fragment.arabicTextUtils.database.close();
                new QuranDatabaseHelper(activity);
                holder.fragment.arabicTextUtils.database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
                holder.fragment.arabicTextUtils.database.execSQL("Delete from tbl_taggedVerse Where indexID = ?", new Object[]{indexId});
                holder.fragment.arabicTextUtils.database.close();
                // The list is refreshed only after both database changes are closed.
                holder.fragment.arabicTextUtils.notifyDataSetChanged();
                Context context = holder.fragment.arabicTextUtils.activity;
                Toast.makeText(context, context.getResources().getString(R.string.tag_remove), Toast.LENGTH_SHORT).show();
            }
        }

        // The sheet is closed on every path, including a null flag; isShowing keeps a closed sheet
        // from being dismissed again.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
