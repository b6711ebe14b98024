// Stand-in for Cloud Firestore: a small store kept on the device, so what the app writes it reads back.
package com.google.firebase.firestore;

public class CollectionReference {
    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public DocumentReference a(String id) {
        return new DocumentReference(firestore, path + "/" + id);
    }
}
