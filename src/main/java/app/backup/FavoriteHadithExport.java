/*
 * Backup section that writes favorite rows of tbl_verse to HadithFav.json as a JSON array, one
 * object per row, through the BackupWriter's shared cursor, array and stream fields. It reads from
 * the VerseDatabase singleton, selects rows whose isFavorite equals 1, and copies eight columns
 * per row. If there are no matches, no file is written. A write error is rethrown as
 * FileNotFoundException.
 */
package app.backup;

import app.settings3.VerseDatabase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FavoriteHadithExport implements BackupWriter.SectionAction {
    public final BackupWriter task;

    public FavoriteHadithExport(BackupWriter task) {
        this.task = task;
    }

    @Override
    public final void run() throws FileNotFoundException {
        BackupWriter task = this.task;
        VerseDatabase db = VerseDatabase.getInstance(task.context);
        db.openDatabase();
        try {
            db.openDatabase();
        } catch (Exception e2) {
            // Wrapping the error in RuntimeException lets it pass run()'s throws clause unchecked.
            throw new RuntimeException(e2);
        }
        // The query runs on the helper's writable database.
        task.cursor = db.getWritableDatabase().rawQuery("SELECT * FROM tbl_verse WHERE isFavorite = 1", null);
        // A null or empty result leaves HadithFav.json out of the backup.
        if (task.cursor != null && task.cursor.getCount() > 0) {
            task.cursor.moveToFirst();
            task.jsonArray = new JSONArray();
            task.zipFile = new File(task.backupPath + "/HadithFav.json");
            int i = 0;
            // Opening with append set to false replaces a file from an earlier run.
            task.outputStream = new FileOutputStream(task.zipFile, false);
            PrintStream printStream = new PrintStream(task.outputStream);
            while (!task.cursor.isAfterLast()) {
                task.settingsJson = new JSONObject();
                try {
                    task.settingsJson.put("title", task.cursor.getString(task.cursor.getColumnIndex("title")));
                    task.settingsJson.put("isDisplayed", task.cursor.getInt(task.cursor.getColumnIndex("isDisplayed")));
                    task.settingsJson.put("verseID", task.cursor.getInt(task.cursor.getColumnIndex("verseID")));
                    task.settingsJson.put("displayDate", task.cursor.getString(task.cursor.getColumnIndex("displayDate")));
                    task.settingsJson.put("desc", task.cursor.getString(task.cursor.getColumnIndex("desc")));
                    task.settingsJson.put("arabicTitle", task.cursor.getString(task.cursor.getColumnIndex("arabicTitle")));
                    task.settingsJson.put("arabicDesc", task.cursor.getString(task.cursor.getColumnIndex("arabicDesc")));
                    task.settingsJson.put("isFavorite", task.cursor.getInt(task.cursor.getColumnIndex("isFavorite")));
                    // The cursor advances before the row is stored at index i, so the array keeps
                    // the query's row order.
                    task.cursor.moveToNext();
                    task.jsonArray.put(i, task.settingsJson);
                    i++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            printStream.append(task.jsonArray.toString());
            printStream.flush();
            printStream.close();
            // PrintStream does not throw on write errors, so checkError() is the only place a
            // failed write shows up.
            if (printStream.checkError()) {
                throw new FileNotFoundException("write failed: HadithFav.json");
            }
        }

        task.closeDatabase();
    }
}
