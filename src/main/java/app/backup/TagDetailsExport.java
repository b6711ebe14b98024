/*
 * Backup section that exports every row of tbl_tagDetails from the Quran database to
 * QuranTagDetails.json, with tagID, tagName and isSelected in each object. It fills the
 * BackupWriter's shared cursor, array and stream fields the same way as the other sections. An
 * empty table writes no file. tagID is written as a number here, while the notes export writes it
 * as a string.
 */
package app.backup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TagDetailsExport implements BackupWriter.SectionAction {
    public final BackupWriter task;

    public TagDetailsExport(BackupWriter task) {
        this.task = task;
    }

    @Override
    public final void run() throws FileNotFoundException {
        BackupWriter task = this.task;
        task.database = BackupWriter.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite");
            // No WHERE clause, so every tag is exported whether or not it is in use.
            task.cursor = task.database.rawQuery("SELECT * FROM tbl_tagDetails", null);
            if (task.cursor != null && task.cursor.getCount() > 0) {
                task.cursor.moveToFirst();
                task.jsonArray = new JSONArray();
                task.zipFile = new File(task.backupPath + "/QuranTagDetails.json");
                int i = 0;
                // Overwrites any file from an earlier run.
                task.outputStream = new FileOutputStream(task.zipFile, false);
                PrintStream printStream = new PrintStream(task.outputStream);
                while (!task.cursor.isAfterLast()) {
                    task.settingsJson = new JSONObject();
                    try {
                        task.settingsJson.put("tagID", task.cursor.getInt(task.cursor.getColumnIndex("tagID")));
                        task.settingsJson.put("tagName", task.cursor.getString(task.cursor.getColumnIndex("tagName")));
                        task.settingsJson.put("isSelected", task.cursor.getInt(task.cursor.getColumnIndex("isSelected")));
                        // The cursor advances before the row is stored, so array positions match
                        // the cursor's row order.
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
                // Failed writes are reported only by checkError() and are turned into
                // FileNotFoundException.
                if (printStream.checkError()) {
                    throw new FileNotFoundException("write failed: QuranTagDetails.json");
                }
            }
        task.closeDatabase();
    }
}
