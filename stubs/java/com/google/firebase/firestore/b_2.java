// Stand-in for Cloud Firestore: a small store kept on the device, so what the app writes it reads back.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

/** The Firestore exception, with its code in b. */
public class b_2 extends FirebaseException {
    public enum a_2 {
        OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, DEADLINE_EXCEEDED, NOT_FOUND, ALREADY_EXISTS,
        PERMISSION_DENIED, RESOURCE_EXHAUSTED, FAILED_PRECONDITION, ABORTED, OUT_OF_RANGE,
        UNIMPLEMENTED, INTERNAL, UNAVAILABLE, DATA_LOSS, UNAUTHENTICATED
    }

    public final a_2 b;

    public b_2(String message, a_2 code) {
        super(message);
        this.b = code;
    }
}
