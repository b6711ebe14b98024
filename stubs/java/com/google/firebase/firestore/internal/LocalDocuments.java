// Stand-in for Cloud Firestore: a small store kept on the device, so what the app writes it reads back.
package com.google.firebase.firestore.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/** The documents, by path, kept in a file in the app's files folder. */
public final class LocalDocuments {
    private static final String FILE_NAME = "firestore-local.bin";
    private static final String SETTINGS = "generalsettingsdroid/paramvalues";
    private static HashMap<String, HashMap<String, Object>> docs;

    public static synchronized Map<String, Object> read(String path) {
        HashMap<String, Object> doc = docs().get(path);
        return doc == null ? null : new HashMap<>(doc);
    }

    /** Writes the fields; with merge the old fields not named stay. Sentinels become the time now. */
    public static synchronized void write(String path, Map<String, Object> fields, boolean merge) {
        HashMap<String, HashMap<String, Object>> all = docs();
        HashMap<String, Object> doc = merge && all.containsKey(path) ? all.get(path) : new HashMap<>();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            Object v = e.getValue();
            doc.put(e.getKey(), v instanceof qf.j_2 ? fe.l_2.now() : v);
        }
        all.put(path, doc);
        save();
    }

    public static synchronized void delete(String path) {
        if (docs().remove(path) != null) save();
    }

    private static File file() {
        try {
            return new File(fe.f_2.d().a.getFilesDir(), FILE_NAME);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, HashMap<String, Object>> docs() {
        if (docs == null) {
            docs = new HashMap<>();
            File f = file();
            if (f != null && f.exists()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
                    docs = (HashMap<String, HashMap<String, Object>>) in.readObject();
                } catch (IOException | ClassNotFoundException e) {
                    docs = new HashMap<>();
                }
            }
            // The server's general settings document: the Places keys.
            if (!docs.containsKey(SETTINGS)) {
                HashMap<String, Object> settings = new HashMap<>();
                settings.put("ggleAutoCPlacesKey", "replacement-places-key");
                settings.put("ggleMasjidKey", "replacement-places-key");
                docs.put(SETTINGS, settings);
            }
        }
        return docs;
    }

    private static void save() {
        File f = file();
        if (f == null) return;
        File tmp = new File(f.getPath() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(docs);
        } catch (IOException e) {
            // The documents stay in memory and the last saved file stays; the next write tries again.
            tmp.delete();
            return;
        }
        tmp.renameTo(f);
    }
}
