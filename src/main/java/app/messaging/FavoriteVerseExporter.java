/*
 * Exports favorite verses from the verse database to VerseFav.json in the backup folder. It opens
 * the database through BackupWriter, selects rows with isFavorite = 1, turns each row into a JSON
 * object of seven columns and writes the array in one go. The database, cursor, array, file,
 * stream and current object all live in fields of the shared BackupWriter, so concurrent exporters
 * on the same writer would overwrite each other's state.
 */
package app.messaging;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.backup.BackupWriter;

public final class FavoriteVerseExporter implements BackupWriter.SectionAction {

    /**
     * Stored as Object and cast in run(); any type other than BackupWriter throws
     * ClassCastException there.
     */
    public final Object helper;

    public FavoriteVerseExporter(Object obj) {
        this.helper = obj;
    }

    @Override
    public void run() throws FileNotFoundException {
        BackupWriter helper = (BackupWriter) this.helper;
        helper.database = BackupWriter.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite");

        helper.cursor = helper.database.rawQuery("SELECT * FROM tbl_verse WHERE isFavorite = 1",null);
        // With no matching rows, no file is opened or truncated, so a VerseFav.json from an
        // earlier backup stays in place.
        if(helper.cursor !=null && helper.cursor.getCount()>0){
            int i=0;
            helper.cursor.moveToFirst();
            helper.jsonArray=new JSONArray();
            helper.zipFile = new File(helper.backupPath + "/VerseFav.json");
            // append=false truncates an existing file before writing.
            helper.outputStream = new FileOutputStream(helper.zipFile, false);
            PrintStream p=new PrintStream(helper.outputStream);
            while (helper.cursor.isAfterLast() == false) {
                helper.settingsJson = new JSONObject();
                try {
                    helper.settingsJson.put("verseID", helper.cursor.getInt(helper.cursor.getColumnIndex("verseID")));
                    helper.settingsJson.put("desc", helper.cursor.getString(helper.cursor.getColumnIndex("desc")));
                    helper.settingsJson.put("verse", helper.cursor.getString(helper.cursor.getColumnIndex("verse")));
                    helper.settingsJson.put("displayDate", helper.cursor.getString(helper.cursor.getColumnIndex("displayDate")));
                    helper.settingsJson.put("isDisplayed", helper.cursor.getInt(helper.cursor.getColumnIndex("isDisplayed")));
                    helper.settingsJson.put("isFavorite", helper.cursor.getInt(helper.cursor.getColumnIndex("isFavorite")));
                    helper.settingsJson.put("title", helper.cursor.getString(helper.cursor.getColumnIndex("title")));
                    helper.cursor.moveToNext();
                    // Array slots follow cursor order: the first favorite goes to index 0, the
                    // next to 1.
                    helper.jsonArray.put(i++, helper.settingsJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // PrintStream swallows IOExceptions, so checkError() after close is the only sign of a
            // failed write; it is reported as FileNotFoundException to fit the declared throws
            // clause.
            p.append(helper.jsonArray.toString());
            p.flush();
            p.close();
            if (p.checkError()) {
                throw new FileNotFoundException("write failed: VerseFav.json");
            }
        }
        // Reached both when nothing matched and after a successful write, but skipped when the
        // write error above is thrown.
        helper.closeDatabase();
    }
}
