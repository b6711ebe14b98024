package app.quran.ui;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.Garvalix.QuranNotesDialog;

/** Clears the stored note of the dialog's verse in the database. */
public final class NoteClearClickListener implements DialogInterface.OnClickListener {
    public final QuranNotesDialog dialog;
    public NoteClearClickListener (QuranNotesDialog dialog) { this.dialog = dialog; }
    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        // The dialog is dismissed before the database work starts.
        arg0.dismiss();
        // Cleer Note from DB
        QuranNotesDialog d = dialog;
        String[] noteIndexPram = new String[]{d.noteIndex};
        new DatabaseHelper(d);
        QuranNotesDialog.database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 0);
        ContentValues cv = new ContentValues();
        // Only the row whose indexID equals noteIndex is changed. If no row matches, nothing is
        // updated.
        cv.put("Notes", "");
        cv.put("isNote", "0");
        QuranNotesDialog.database.update("tbl_quranText", cv, "indexID = ?", noteIndexPram);
        // improtand close database connection
        QuranNotesDialog.database.close();

        // The in-memory flag is set to match the stored row before returnPosition() runs.
        d.isNote = "0";
        d.returnPosition();
    }
}
