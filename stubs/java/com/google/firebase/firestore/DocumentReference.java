// Stand-in for Cloud Firestore: a small store kept on the device, so what the app writes it reads back.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

public class DocumentReference extends a_2 {
    DocumentReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    public Task<qf.f_2> get(Source source) {
        return d(qf.u_2.valueOf(source.name()));
    }
}
