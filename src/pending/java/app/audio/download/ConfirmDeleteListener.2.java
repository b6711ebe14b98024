package app.audio.download;

import app.quran.ui.DatabaseHelper;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final DeleteClickListener deleteClickListener;

    public ConfirmDeleteListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String[] whereArgs = new String[1];
        // The note is cleared in tbl_quranText by blanking Notes and setting isNote to "0". The
        // verse row itself stays.
        whereArgs[0] = this.deleteClickListener.adapter.groups.get(this.deleteClickListener.groupPosition).notes.get(this.deleteClickListener.childPosition).indexId;
        new DatabaseHelper(this.deleteClickListener.adapter.context);
        // Flag 0 is OPEN_READWRITE. The database is opened and closed on each delete.
        this.deleteClickListener.adapter.database = SQLiteDatabase.openDatabase("/data/data/com.example.IslamicCalFree/databases/QuranDB.sqlite", null, 0);
        ContentValues contentValues = new ContentValues();
        contentValues.put("Notes", "");
        contentValues.put("isNote", "0");
        this.deleteClickListener.adapter.database.update("tbl_quranText", contentValues, "indexID = ?", whereArgs);
        this.deleteClickListener.adapter.database.close();
        // The lists change only after the update returns. Removing by index shifts later notes
        // down one, and an emptied group is removed too.
        this.deleteClickListener.adapter.groups.get(this.deleteClickListener.groupPosition).notes.remove(this.deleteClickListener.childPosition);
        if (this.deleteClickListener.adapter.getChildrenCount(this.deleteClickListener.groupPosition) == 0) {
            this.deleteClickListener.adapter.groups.remove(this.deleteClickListener.groupPosition);
        }
        if (this.deleteClickListener.adapter.groups.size() == 0) {
            this.deleteClickListener.adapter.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.deleteClickListener.adapter.emptyView.setVisibility(View.GONE);
        }
        // Rebinds the rows, so listeners pick up the shifted positions.
        this.deleteClickListener.adapter.notifyDataSetChanged();
    }
}
