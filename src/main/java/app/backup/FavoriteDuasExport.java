/*
 * Backup section that writes favorite duas to Dua40Fav.json in the writer's backup path as a JSON
 * array with one object per row. It works through the BackupWriter's shared fields (database,
 * cursor, jsonArray, zipFile, outputStream, settingsJson), so sections using the same writer must
 * run one at a time. When there are no favorites, no file is written but the database is still
 * closed. A failed write is thrown as FileNotFoundException, the checked type run() declares.
 */
package app.backup;

import app.dua.DuaDbHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FavoriteDuasExport implements BackupWriter.SectionAction {
    public final BackupWriter task;

    public FavoriteDuasExport(BackupWriter task) {
        this.task = task;
    }

    @Override
    public final void run() throws FileNotFoundException {
        BackupWriter task = this.task;
        new DuaDbHelper(task.context);
        task.database = BackupWriter.openDatabase(DuaDbHelper.DATABASE_PATH + "IslamicDuasDB.sqlite");
            // CAST makes a favorite flag stored as the text '1' match as well as the integer 1.
            task.cursor = task.database.rawQuery("SELECT * FROM tbl_data WHERE CAST(isFavorite AS INTEGER) = 1", null);
            // A null or empty result skips the file entirely, so the backup then has no
            // Dua40Fav.json.
            if (task.cursor != null && task.cursor.getCount() > 0) {
                task.cursor.moveToFirst();
                task.jsonArray = new JSONArray();
                task.zipFile = new File(task.backupPath + "/Dua40Fav.json");
                int i = 0;
                // false truncates any file left in the staging folder by an earlier run.
                task.outputStream = new FileOutputStream(task.zipFile, false);
                PrintStream printStream = new PrintStream(task.outputStream);
                while (!task.cursor.isAfterLast()) {
                    task.settingsJson = new JSONObject();
                    try {
                        task.settingsJson.put("isPurchased", task.cursor.getInt(task.cursor.getColumnIndex("isPurchased")));
                        task.settingsJson.put("ContextMain", task.cursor.getString(task.cursor.getColumnIndex("ContextMain")));
                        task.settingsJson.put("DuaID", task.cursor.getInt(task.cursor.getColumnIndex("DuaID")));
                        task.settingsJson.put("Title", task.cursor.getString(task.cursor.getColumnIndex("Title")));
                        task.settingsJson.put("arabicTitle", task.cursor.getString(task.cursor.getColumnIndex("arabicTitle")));
                        task.settingsJson.put("Arabic", task.cursor.getString(task.cursor.getColumnIndex("Arabic")));
                        task.settingsJson.put("Commentary", task.cursor.getString(task.cursor.getColumnIndex("Commentary")));
                        task.settingsJson.put("arabicCommentary", task.cursor.getString(task.cursor.getColumnIndex("arabicCommentary")));
                        task.settingsJson.put("Context", task.cursor.getString(task.cursor.getColumnIndex("Context")));
                        task.settingsJson.put("isFavorite", task.cursor.getInt(task.cursor.getColumnIndex("isFavorite")));
                        task.settingsJson.put("English", task.cursor.getString(task.cursor.getColumnIndex("English")));
                        task.settingsJson.put("Transliteration", task.cursor.getString(task.cursor.getColumnIndex("Transliteration")));
                        // The cursor moves before the put, so the index i written below belongs to
                        // the row just read.
                        task.cursor.moveToNext();
                        // i counts rows put, so array positions follow cursor order: 0, 1, 2 and
                        // so on.
                        task.jsonArray.put(i, task.settingsJson);
                        i++;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The whole array is serialized once, after the loop.
                printStream.append(task.jsonArray.toString());
                printStream.flush();
                printStream.close();
                // PrintStream swallows IOExceptions; checkError() reports them, and they are
                // turned into the declared checked exception.
                if (printStream.checkError()) {
                    throw new FileNotFoundException("write failed: Dua40Fav.json");
                }
            }
        // Reached both when no favorites were found and after a successful write.
        task.closeDatabase();
    }
}
