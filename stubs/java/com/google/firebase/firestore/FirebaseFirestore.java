// Stand-in for Cloud Firestore: a small store kept on the device, so what the app writes it reads back.
package com.google.firebase.firestore;

public final class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private FirebaseFirestore() {}

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public static FirebaseFirestore b() {
        return INSTANCE;
    }

    public CollectionReference a(String path) {
        return new CollectionReference(this, path);
    }
}
