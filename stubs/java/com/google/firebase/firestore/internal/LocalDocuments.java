// Stand-in for Cloud Firestore: a small store kept on the device, so what the app writes it reads back.
package com.google.firebase.firestore.internal;

import java.util.HashMap;
import java.util.Map;

/** The documents, by path, for the life of the process. */
public final class LocalDocuments {
    private static final Map<String, Map<String, Object>> DOCS = new HashMap<>();

    private LocalDocuments() {}

    public static synchronized Map<String, Object> read(String path) {
        Map<String, Object> doc = DOCS.get(path);
        return doc == null ? null : new HashMap<>(doc);
    }

    /** Writes the fields; with merge the old fields not named stay. Sentinels become the time now. */
    public static synchronized void write(String path, Map<String, Object> fields, boolean merge) {
        Map<String, Object> doc = merge && DOCS.containsKey(path) ? DOCS.get(path) : new HashMap<>();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            Object v = e.getValue();
            doc.put(e.getKey(), v instanceof qf.j_2 ? fe.l_2.now() : v);
        }
        DOCS.put(path, doc);
    }

    public static synchronized void delete(String path) {
        DOCS.remove(path);
    }
}
