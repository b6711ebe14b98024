// Stand-in for Firebase core (firebase-common): the exception types the app checks for.
package com.google.firebase;

public class FirebaseNetworkException extends FirebaseException {
    public FirebaseNetworkException(String message) {
        super(message);
    }
}
