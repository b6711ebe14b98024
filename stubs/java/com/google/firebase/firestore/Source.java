// Stand-in for Cloud Firestore: a small store kept on the device, so what the app writes it reads back.
package com.google.firebase.firestore;

public enum Source { DEFAULT, SERVER, CACHE }
