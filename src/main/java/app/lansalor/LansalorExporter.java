/*
 * Writes the tasbih counts into a backup and reads them back. run() keeps its database, cursor and
 * JSON array on the shared BackupWriter, reads every tblTasbihData row as text, writes the array
 * over LansalorData.json in backupPath, then has the writer close the database. importRows opens
 * the same database read-write and matches each backup object to a row by tasbihTitleId and date.
 */
package app.lansalor;

import app.backup.BackupWriter;
import app.storage.TasbihDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Backup section "LansalorData": the tasbih counts (tblTasbihData) as one JSON array in
 * LansalorData.json, an object per row: tasbihTitleId, date, total, userTotal.
 */
public final class LansalorExporter implements BackupWriter.SectionAction {
    public final BackupWriter task;

    public LansalorExporter(BackupWriter task) {
        this.task = task;
    }

    @Override
    public final void run() throws FileNotFoundException {
        BackupWriter task = this.task;
        task.database = BackupWriter.openDatabase(TasbihDatabase.databasePath(task.context));
        task.cursor = task.database.rawQuery("SELECT tasbihTitleId, date, total, userTotal FROM tblTasbihData", null);
        task.jsonArray = new JSONArray();
        while (task.cursor.moveToNext()) {
            try {
                JSONObject o = new JSONObject();
                o.put("tasbihTitleId", task.cursor.getString(0));
                o.put("date", task.cursor.getString(1));
                o.put("total", task.cursor.getString(2));
                o.put("userTotal", task.cursor.getString(3));
                task.jsonArray.put(o);
            } catch (JSONException e) {
                // A row that cannot be put into JSON is logged and left out, and the loop goes on
                // with the next.
                e.printStackTrace();
            }
        }
        // The false flag overwrites any earlier LansalorData.json instead of appending to it.
        PrintStream p = new PrintStream(new FileOutputStream(new File(task.backupPath + "/LansalorData.json"), false));
        p.append(task.jsonArray.toString());
        p.flush();
        p.close();
        // PrintStream keeps write errors to itself, so checkError is read after close and a
        // failure surfaces as the declared FileNotFoundException.
        if (p.checkError()) {
            throw new FileNotFoundException("write failed: LansalorData.json");
        }
        task.closeDatabase();
    }

    /**
     * A row for a tasbih and date not here is added; one that is here takes the backup's counts
     * only with replace. Returns how many rows changed.
     */
    public static int importRows(Context context, JSONArray rows, boolean replace) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(TasbihDatabase.databasePath(context), null, SQLiteDatabase.OPEN_READWRITE);
        int changed = 0;
        try {
            for (int i = 0; i < rows.length(); i++) {
                JSONObject o = rows.optJSONObject(i);
                // Entries that are not JSON objects are skipped.
                if (o == null) continue;
                // optString turns a missing field into an empty string, which is then used in the
                // lookup and the insert.
                String[] where = {o.optString("tasbihTitleId"), o.optString("date")};
                ContentValues cv = new ContentValues();
                cv.put("tasbihTitleId", where[0]);
                cv.put("date", where[1]);
                cv.put("total", o.optString("total"));
                cv.put("userTotal", o.optString("userTotal"));
                Cursor c = db.rawQuery("SELECT total, userTotal FROM tblTasbihData WHERE tasbihTitleId = ? AND date = ?", where);
                try {
                    if (!c.moveToFirst()) {
                        // insert returns -1 on failure, so only rows actually added are counted.
                        if (db.insert("tblTasbihData", null, cv) != -1) changed++;
                    } else if (replace && !(cv.getAsString("total").equals(c.getString(0))
                            && cv.getAsString("userTotal").equals(c.getString(1)))) {
                        // Counts are compared as text: a stored total "12" and a backup total
                        // "12", with equal userTotals, leave the row uncounted.
                        changed += db.update("tblTasbihData", cv, "tasbihTitleId = ? AND date = ?", where);
                    }
                } finally {
                    c.close();
                }
            }
        } finally {
            db.close();
        }
        return changed;
    }
}
