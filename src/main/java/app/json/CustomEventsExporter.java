/*
 * Exports custom event rows to CustomEvents.json under the backup directory as a JSON array, one
 * object per row holding its name, date, importance flag and a 0 or 1 notify flag taken from the
 * alarm state for the row's id. Rows that fail conversion are skipped individually.
 */
package app.json;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

import alarms.AlarmUtils;
import app.backup.BackupWriter;
import app.serialization.InstanceSupplier;
import app.settings3.CustomEventStore;

public final class CustomEventsExporter implements InstanceFactory, BackupWriter.SectionAction {
    public final Object source;

    public CustomEventsExporter(InstanceSupplier source, Type type) {
        this.source = source;
    }

    @Override
    public void run() throws FileNotFoundException {
        BackupWriter backup = (BackupWriter) this.source;
        Context context = backup.context;
        JSONArray array = new JSONArray();
        SQLiteOpenHelper store = null;
        Cursor cursor = null;
        try {
            store = new CustomEventStore(context);
            cursor = store.getReadableDatabase().rawQuery("SELECT id, event_name, date, is_imp FROM custom_event", null);
            // Cursor columns are read by position in the SELECT order: 0 id, 1 name, 2 date, 3
            // is_imp.
            while (cursor != null && cursor.moveToNext()) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("name", cursor.getString(1));
                    json.put("date", cursor.getString(2));
                    json.put("is_imp", cursor.getInt(3));
                    json.put("notify", AlarmUtils.isCustomOn(context, cursor.getInt(0)) ? 1 : 0);
                    array.put(json);
                } catch (Exception ignored) {
                    // a row that cannot be converted is skipped
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // A failed open or query marks the whole backup aborted, but the code below still
            // writes the file with the rows gathered so far, which is "[]" if none were read.
            backup.aborted = true;
        } finally {
            // Each close is guarded separately, so a failure closing the cursor still lets the
            // store close.
            if (cursor != null) {
                try { cursor.close(); } catch (Exception ignored) {}
            }
            if (store != null) {
                try { store.close(); } catch (Exception ignored) {}
            }
        }
        PrintStream out = null;
        try {
            File file = new File(backup.backupPath + "/CustomEvents.json");
            out = new PrintStream(new FileOutputStream(file, false));
            out.append(array.toString());
            out.flush();
            // PrintStream swallows IOExceptions, so checkError is the only way to see a failed
            // write; it is reported by throwing rather than through the aborted flag.
            if (out.checkError()) {
                throw new FileNotFoundException("write failed: CustomEvents.json");
            }
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    @Override
    public Object construct() {
        return ((InstanceSupplier) source).create();
    }

    public CustomEventsExporter(BackupWriter backup) {
        this.source = backup;
    }
}
