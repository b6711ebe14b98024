// Stand-in for Firebase Authentication: no user is ever signed in, and every sign-in or
// account call ends in its failure path.
package com.google.firebase.auth;

public abstract class FirebaseUser {
    public abstract String getUid();
}
