// Stand-in for Cloud Firestore: a small store kept on the device, so what the app writes it reads back.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.internal.LocalDocuments;
import java.util.Map;

/** A document reference: reads, writes and deletes go to the local store. */
public class a_2 {
    /** The document's path. */
    public final String a;
    /** The store it belongs to. */
    public final FirebaseFirestore b;

    a_2(FirebaseFirestore firestore, String path) {
        this.a = path;
        this.b = firestore;
    }

    /** The path. */
    public String f() {
        return a;
    }

    /** The sub-collection that a document's own records are kept in. */
    public CollectionReference a() {
        return new CollectionReference(b, a + "/backup");
    }

    /** Reads the document. */
    public Task<qf.f_2> c() {
        return d(qf.u_2.DEFAULT);
    }

    /** Reads the document; every source is the local store here. */
    public Task<qf.f_2> d(qf.u_2 source) {
        return Tasks.forResult(new qf.f_2(a, LocalDocuments.read(a)));
    }

    /** Replaces the document with the fields. */
    public Task<Void> h(Map<String, Object> data) {
        LocalDocuments.write(a, data, false);
        return Tasks.forResult(null);
    }

    /** Writes the fields with the options (merge keeps the other fields). */
    public Task<Void> i(Map<String, Object> data, qf.s_2 options) {
        LocalDocuments.write(a, data, options.a);
        return Tasks.forResult(null);
    }

    /** Deletes the document. */
    public Task<Void> b() {
        LocalDocuments.delete(a);
        return Tasks.forResult(null);
    }
}
