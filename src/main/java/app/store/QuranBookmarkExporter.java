/*
 * Writes the bookmarked rows of the Quran database's tbl_quranText as one JSON array into
 * QuranBookmark.json under the task's backupPath, each row an object of eleven fields. All working
 * state (database, cursor, file, stream, current object and array) lives on the shared
 * BackupWriter task rather than in locals. The database is opened at the start and closed through
 * task.closeDatabase at the end.
 */
package app.store;

import app.backup.BackupWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backup's "QuranBookmark" section: the bookmarked verses of the Quran database, as
 * QuranBookmark.json in the backup folder. With no bookmark no file is written.
 */
public final class QuranBookmarkExporter implements BackupWriter.SectionAction {
    public final BackupWriter task;

    public QuranBookmarkExporter(BackupWriter task) {
        this.task = task;
    }

    @Override
    public final void run() throws FileNotFoundException {
        BackupWriter task = this.task;
        task.database = BackupWriter.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite");
        task.cursor = task.database.rawQuery("SELECT * FROM tbl_quranText WHERE isBookMarked = '1'", null);
        // A null cursor or zero matching rows skips writing, so any earlier QuranBookmark.json is
        // left as it was.
        if (task.cursor != null && task.cursor.getCount() > 0) {
            task.cursor.moveToFirst();
            task.jsonArray = new JSONArray();
            task.zipFile = new File(task.backupPath + "/QuranBookmark.json");
            int i = 0;
            // Opened with append false, so an existing file is truncated and replaced, not added
            // to.
            task.outputStream = new FileOutputStream(task.zipFile, false);
            PrintStream printStream = new PrintStream(task.outputStream);
            while (!task.cursor.isAfterLast()) {
                task.settingsJson = new JSONObject();
                try {
                    task.settingsJson.put("text", task.cursor.getString(task.cursor.getColumnIndex("text")));
                    task.settingsJson.put("isTagged", task.cursor.getInt(task.cursor.getColumnIndex("isTagged")));
                    task.settingsJson.put("indexID", task.cursor.getInt(task.cursor.getColumnIndex("indexID")));
                    task.settingsJson.put("aya", task.cursor.getInt(task.cursor.getColumnIndex("aya")));
                    task.settingsJson.put("sura", task.cursor.getInt(task.cursor.getColumnIndex("sura")));
                    String notes = task.cursor.getString(task.cursor.getColumnIndex("Notes"));
                    // Empty notes are written as the string "null", as are untagged rows (tag 0).
                    task.settingsJson.put("Notes", notes != null && !notes.isEmpty() ? notes : "null");
                    // The int is turned into text, so tagID is written as a string such as "5",
                    // unlike the other numeric fields, which are JSON numbers.
                    String tagId = "" + task.cursor.getInt(task.cursor.getColumnIndex("tagID"));
                    task.settingsJson.put("tagID", tagId.trim().equals("0") ? "null" : tagId);
                    task.settingsJson.put("arabicTextCol", task.cursor.getString(task.cursor.getColumnIndex("arabicTextCol")));
                    task.settingsJson.put("isAudio", task.cursor.getInt(task.cursor.getColumnIndex("isAudio")));
                    task.settingsJson.put("isNote", task.cursor.getInt(task.cursor.getColumnIndex("isNote")));
                    task.settingsJson.put("isBookMarked", task.cursor.getInt(task.cursor.getColumnIndex("isBookMarked")));
                    task.cursor.moveToNext();
                    // i counts only rows that got this far, so the array is filled densely from
                    // index 0.
                    task.jsonArray.put(i, task.settingsJson);
                    i++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            printStream.append(task.jsonArray.toString());
            printStream.flush();
            printStream.close();
            // PrintStream does not throw on write errors; checkError reports them after close, and
            // this rethrows one so the caller sees the section as failed.
            if (printStream.checkError()) {
                throw new FileNotFoundException("write failed: QuranBookmark.json");
            }
        }
        // Also reached when no row matched, so the database is closed on the empty path too.
        task.closeDatabase();
    }
}
