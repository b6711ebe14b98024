/*
 * Handles a tap on a translation language. If its table is already downloaded, the choice is saved
 * to QuranSettings, settings are reloaded and the Recitations screen finishes. Otherwise the
 * table's translator and language are read from tbl_TableList and a download prompt is shown, with
 * DownloadClickListener on yes and ChooseLanguagePromptListener on cancel. The tapped dialog is
 * cancelled in both cases.
 */
package app.quran.ui;

import app.settings3.QuranSettings;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.Recitations;

import app.settings.AppSettings;

public final class LanguageSelectListener implements DialogInterface.OnClickListener {

    private final Recitations recitations;
    private final String tableId;
    private final int position;

    public LanguageSelectListener(Recitations recitations, String tableId, int position) {
        this.recitations = recitations;
        this.tableId = tableId;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (recitations.dbHelper.isTableDownloaded(tableId)) {
            QuranSettings.putString("recitationpos", "" + position);
            QuranSettings.putString("languagefirstid", "" + tableId);
            QuranSettings.putBoolean("isArabic_English", false);
            QuranSettings.putBoolean("isArabic_Urdu", false);
            AppSettings.loadSettings(recitations);
            recitations.finish();
        } else {
            DatabaseHelper helper = recitations.dbHelper;
            // [0] = translator, [1] = language of the translation table
            String[] langTrans = new String[2];
            try {
                // The database handle is static and shared; it is opened for writing only when
                // absent or closed, and it is left open after the query.
                SQLiteDatabase database = DatabaseHelper.sharedDatabase;
                if (database == null || !database.isOpen()) {
                    DatabaseHelper.sharedDatabase = helper.getWritableDatabase();
                }
                Cursor cursor = DatabaseHelper.sharedDatabase.rawQuery(
                        "Select * from tbl_TableList where tableID = ?", new String[]{tableId});
                helper.cursor = cursor;
                // Each row overwrites both entries, so with several matches the last row wins;
                // with no rows both entries stay null.
                if (cursor != null && cursor.getCount() > 0) {
                    helper.cursor.moveToFirst();
                    do {
                        langTrans[1] = helper.cursor.getString(helper.cursor.getColumnIndex("language"));
                        langTrans[0] = helper.cursor.getString(helper.cursor.getColumnIndex("translator"));
                    } while (helper.cursor.moveToNext());
                }
                helper.cursor.close();
            } catch (Exception e) {
                // Any failure, such as a null cursor reaching close, drops the array so the
                // message below falls back to empty names.
                langTrans = null;
            }
            String name = "", trans = "";
            if (langTrans != null) {
                name = langTrans[0];
                trans = langTrans[1];
            }
            // For language L and translator T the message reads the download string, " L ", the
            // translationby string, then " T ?", each fixed word taken from string resources.
            String downMsg = recitations.getResources().getString(R.string.download) + " " + trans
                    + " " + recitations.getResources().getString(R.string.translationby) + " " + name + " ?";

            AlertDialog.Builder alert = new AlertDialog.Builder(recitations);
            alert.setTitle(recitations.getResources().getString(R.string.strdownload));
            alert.setMessage(downMsg);
            alert.setCancelable(false);
            alert.setPositiveButton(recitations.getResources().getString(R.string.yes),
                    new DownloadClickListener(recitations, tableId, position));
            alert.setNegativeButton(recitations.getResources().getString(R.string.cancel),
                    new ChooseLanguagePromptListener(recitations));
            alert.create().show();
        }
        dialogInterface.cancel();
    }
}
