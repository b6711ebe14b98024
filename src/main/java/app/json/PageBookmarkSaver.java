/*
 * Serves two roles for one stored object: run writes every bookmarked page id to PageBookmark.json
 * in the backup directory as objects of the form {"page_id": id}, and construct makes an empty
 * EnumMap keyed by the class named in a parameterized type. run keeps its array, file, stream and
 * current object in fields of the shared backup writer rather than in locals, so those fields hold
 * the last values after it returns.
 */
package app.json;

import dramerex.ListTailAndLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.backup.BackupWriter;
import app.serialization.SerializationException;
import app.settings3.BookmarkDatabase;

public final class PageBookmarkSaver implements InstanceFactory, BackupWriter.SectionAction {
    public final Object source;

    public PageBookmarkSaver(Object obj) {
        this.source = obj;
    }

    @Override
    public void run() throws FileNotFoundException {
        BackupWriter backup = (BackupWriter) this.source;
        String[] pageIds = new BookmarkDatabase(backup.context).getBookmarkedPageIds();
        backup.jsonArray = new JSONArray();
        backup.zipFile = new File(ListTailAndLog.append(new StringBuilder(), backup.backupPath, "/PageBookmark.json"));
        backup.outputStream = new FileOutputStream(backup.zipFile, false);
        PrintStream out = new PrintStream(backup.outputStream);
        int index = 0;
        for (String pageId : pageIds) {
            backup.settingsJson = new JSONObject();
            try {
                backup.settingsJson.put("page_id", pageId);
                // The index advances only after a successful put, so an entry that fails is left
                // out without leaving a gap in the array.
                backup.jsonArray.put(index, backup.settingsJson);
                index++;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        out.append(backup.jsonArray.toString());
        out.flush();
        out.close();
        // checkError is read after close; PrintStream keeps its error state, so a failed write or
        // flush is still reported by throwing.
        if (out.checkError()) {
            throw new FileNotFoundException("write failed: PageBookmark.json");
        }
    }

    @Override
    public Object construct() {
        Type type = (Type) this.source;
        if (!(type instanceof ParameterizedType)) {
            throw new SerializationException("Invalid EnumMap type: " + type.toString());
        }
        Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
        Type elementType = typeArguments[0];
        if (!(elementType instanceof Class)) {
            throw new SerializationException("Invalid EnumMap type: " + type.toString());
        }
        return new EnumMap((Class) elementType);
    }
}
