/*
 * Exports the favourite rows of tbl_verse into a JSON array written to QuoteFav.json under the
 * backup path, and sends events to an EventHub's listener. As with the owner-based design
 * elsewhere, run needs a BackupWriter owner and dispatch needs an EventHub owner, and the export
 * works through fields stored on the BackupWriter.
 */
package export;

import dramerex.ListTailAndLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.backup.BackupWriter;
import app.backup.BackupWriter.SectionAction;
import events.Event;
import events.EventSink;
import events.PlaceholderEventSink;

/**
 * Writes favourite quote rows to a JSON file via {@link BackupWriter}, or registers
 * events on an {@link EventHub}, depending on what the owner is.
 */
public final class QuoteExporter implements SectionAction, EventSink {
    public final Object owner;

    public QuoteExporter(Object owner) {
        this.owner = owner;
    }

    @Override
    public void run() throws FileNotFoundException {
        BackupWriter target = (BackupWriter) owner;
        target.database = BackupWriter.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuoteDB.sqlite");
        // Only rows with isFavorite = 1 are selected, so the isFavorite value written for every
        // row is 1.
        target.cursor = target.database.rawQuery("SELECT * FROM tbl_verse WHERE isFavorite = 1", null);
        if (target.cursor != null && target.cursor.getCount() > 0) {
            target.cursor.moveToFirst();
            target.jsonArray = new JSONArray();
            target.zipFile = new File(ListTailAndLog.append(new StringBuilder(), target.backupPath, "/QuoteFav.json"));
            target.outputStream = new FileOutputStream(target.zipFile, false);
            PrintStream output = new PrintStream(target.outputStream);
            // The finally block closes the stream even when serialization or writing throws.
            try {
            int index = 0;
            while (!target.cursor.isAfterLast()) {
                target.settingsJson = new JSONObject();
                try {
                    target.settingsJson.put("VerseID", target.cursor.getInt(target.cursor.getColumnIndex("VerseID")));
                    target.settingsJson.put("title", target.cursor.getString(target.cursor.getColumnIndex("title")));
                    // The JSON key is camel-cased while the column is read as "arabictitle"; the
                    // same mapping applies to "arabicDesc".
                    target.settingsJson.put("arabicTitle", target.cursor.getString(target.cursor.getColumnIndex("arabictitle")));
                    target.settingsJson.put("isDisplayed", target.cursor.getInt(target.cursor.getColumnIndex("isDisplayed")));
                    target.settingsJson.put("displayDate", target.cursor.getString(target.cursor.getColumnIndex("displayDate")));
                    target.settingsJson.put("desc", target.cursor.getString(target.cursor.getColumnIndex("desc")));
                    target.settingsJson.put("arabicDesc", target.cursor.getString(target.cursor.getColumnIndex("arabicdesc")));
                    target.settingsJson.put("isFavorite", target.cursor.getInt(target.cursor.getColumnIndex("isFavorite")));
                    target.cursor.moveToNext();
                    target.jsonArray.put(index, target.settingsJson);
                    index++;
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            output.append(target.jsonArray.toString());
            output.flush();
            } finally {
                output.close();
            }
            // Checked after close because PrintStream reports write failures only through its
            // error flag.
            if (output.checkError()) {
                throw new FileNotFoundException("write failed: QuoteFav.json");
            }
        }
        target.closeDatabase();
    }

    @Override
    public void dispatch(Event event) {
        EventHub hub = (EventHub) owner;
        // Locking the hub makes the placeholder check and the add to pending one step for all code
        // that also synchronizes on the hub.
        synchronized (hub) {
            // Events sent while the placeholder sink is active are kept for later.
            if (hub.listener instanceof PlaceholderEventSink) {
                // The event is kept here and also passed to the placeholder sink below, not held
                // back from it.
                hub.pending.add(event);
            }
            hub.listener.dispatch(event);
        }
    }
}
