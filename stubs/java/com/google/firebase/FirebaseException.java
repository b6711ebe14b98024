// Stand-in for Firebase core (firebase-common): the exception types the app checks for.
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
