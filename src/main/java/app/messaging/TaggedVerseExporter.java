/*
 * Writes every row of the tagged-verse table to TaggedVerse.json under the BackupWriter's
 * backupPath. Each row becomes a JSON object of five integer columns (aya, sura, tagIndex,
 * indexID, tagID). Like the other exporters, it keeps all working state in fields of the shared
 * BackupWriter and closes the database at the end.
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

public final class TaggedVerseExporter implements BackupWriter.SectionAction {

    /**
     * Cast to BackupWriter in run(); any other type throws ClassCastException.
     */
    public final Object helper;

    public TaggedVerseExporter(Object obj) {
        this.helper = obj;
    }

    @Override
    public void run() throws FileNotFoundException {
        BackupWriter helper = (BackupWriter) this.helper;
        helper.database = BackupWriter.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite");

        helper.cursor = helper.database.rawQuery("SELECT * FROM tbl_taggedVerse",null);
        // An empty table writes nothing and leaves any earlier TaggedVerse.json untouched.
        if(helper.cursor !=null && helper.cursor.getCount()>0){
            int i=0;
            helper.cursor.moveToFirst();
            helper.jsonArray=new JSONArray();
            helper.zipFile = new File(helper.backupPath + "/TaggedVerse.json");
            // false means overwrite: an existing file is truncated, not appended to.
            helper.outputStream = new FileOutputStream(helper.zipFile, false);
            PrintStream p=new PrintStream(helper.outputStream);
            while (helper.cursor.isAfterLast() == false) {
                helper.settingsJson = new JSONObject();
                try {
                    helper.settingsJson.put("aya", helper.cursor.getInt(helper.cursor.getColumnIndex("aya")));
                    helper.settingsJson.put("sura", helper.cursor.getInt(helper.cursor.getColumnIndex("sura")));
                    helper.settingsJson.put("tagIndex", helper.cursor.getInt(helper.cursor.getColumnIndex("tagIndex")));
                    helper.settingsJson.put("indexID", helper.cursor.getInt(helper.cursor.getColumnIndex("indexID")));
                    helper.settingsJson.put("tagID", helper.cursor.getInt(helper.cursor.getColumnIndex("tagID")));
                    helper.cursor.moveToNext();
                    // Index i grows with each row, so array order matches the cursor's row order.
                    helper.jsonArray.put(i++, helper.settingsJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // PrintStream does not throw on I/O errors, so checkError() is checked after close and
            // a failure is raised as FileNotFoundException.
            p.append(helper.jsonArray.toString());
            p.flush();
            p.close();
            if (p.checkError()) {
                throw new FileNotFoundException("write failed: TaggedVerse.json");
            }
        }
        // Not reached when the write-failure exception is thrown.
        helper.closeDatabase();
    }
}
