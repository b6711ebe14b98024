/*
 * Reads the favourite rows of tbl_prophetDuas through the shared BackupWriter's database and
 * cursor fields. It turns each row into a JSON object of ten named columns and writes the array to
 * Dua100Fav.json in the backup folder, replacing the file. The writer's database is closed at the
 * end whether or not any row matched.
 */
package app.scheduling;

import app.backup.BackupWriter;
import app.dua.DuaDbHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Backup section "Dua100Fav": the favourite duas of the Prophet (tbl_prophetDuas) as a JSON array
 * in Dua100Fav.json. With no favourites the file keeps the empty array BackupWriter wrote first.
 */
public final class BannerActionListener implements BackupWriter.SectionAction {
    /**
     * The running backup: its context and backup path are read, and its database, cursor, JSON and
     * stream fields serve as working state.
     */
    public final BackupWriter task;

    public BannerActionListener(BackupWriter task) {
        this.task = task;
    }

    @Override
    public final void run() throws FileNotFoundException {
        BackupWriter task = this.task;
        new DuaDbHelper(task.context);
        task.database = BackupWriter.openDatabase(DuaDbHelper.DATABASE_PATH + "IslamicDuasDB.sqlite");
        // CAST lets a favourite flag stored as text, such as '1', match as well as the integer 1.
        task.cursor = task.database.rawQuery("SELECT * FROM tbl_prophetDuas WHERE CAST(isFavorite AS INTEGER) = 1", null);
        if (task.cursor != null && task.cursor.getCount() > 0) {
            task.cursor.moveToFirst();
            task.jsonArray = new JSONArray();
            task.zipFile = new File(task.backupPath + "/Dua100Fav.json");
            int i = 0;
            // false opens the file for overwriting, so a later backup into the same folder
            // replaces the earlier list.
            task.outputStream = new FileOutputStream(task.zipFile, false);
            PrintStream printStream = new PrintStream(task.outputStream);
            // Rows enter the array in cursor order at index i, which counts only the rows added.
            while (!task.cursor.isAfterLast()) {
                task.settingsJson = new JSONObject();
                try {
                    task.settingsJson.put("isFavorite", task.cursor.getInt(task.cursor.getColumnIndex("isFavorite")));
                    task.settingsJson.put("Title", task.cursor.getString(task.cursor.getColumnIndex("Title")));
                    task.settingsJson.put("DuaID", task.cursor.getInt(task.cursor.getColumnIndex("DuaID")));
                    task.settingsJson.put("Reference", task.cursor.getString(task.cursor.getColumnIndex("Reference")));
                    task.settingsJson.put("Arabic", task.cursor.getString(task.cursor.getColumnIndex("Arabic")));
                    task.settingsJson.put("English", task.cursor.getString(task.cursor.getColumnIndex("English")));
                    task.settingsJson.put("Transliteration", task.cursor.getString(task.cursor.getColumnIndex("Transliteration")));
                    task.settingsJson.put("arabicNotes", task.cursor.getString(task.cursor.getColumnIndex("arabicNotes")));
                    task.settingsJson.put("Notes", task.cursor.getString(task.cursor.getColumnIndex("Notes")));
                    task.settingsJson.put("ArabicSharing", task.cursor.getString(task.cursor.getColumnIndex("ArabicSharing")));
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
            // PrintStream keeps I/O errors to itself; checkError after close reports them, and
            // they are thrown as the FileNotFoundException that run declares.
            if (printStream.checkError()) {
                throw new FileNotFoundException("write failed: Dua100Fav.json");
            }
        }
        task.closeDatabase();
    }
}
