package com.google.android.gms.internal.firebase_auth_api;

/**
 * Checking the arguments to methods for the correct preconditions.
 */
public final class l1 {

    public static void a(int argument, String name) {
        if (argument < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + argument);
        }
    }
}
