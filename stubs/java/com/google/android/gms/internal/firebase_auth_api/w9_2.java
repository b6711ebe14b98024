// Stand-in for an internal helper of Google Play services that the app's code calls by its
// obfuscated name: assertions and size checks.
package com.google.android.gms.internal.firebase_auth_api;

public final class w9_2 {
    private w9_2() {}

    /** Throws AssertionError with the formatted message when the condition is false. */
    public static void k(boolean condition, String template, Object... args) {
        if (!condition) {
            throw new AssertionError("INTERNAL ASSERTION FAILED: " + String.format(template, args));
        }
    }

    /** Checks that the array holds exactly the given number of entries. */
    public static void h(int expected, Object[] values) {
        if (values.length != expected) {
            throw new IllegalArgumentException("Expected " + expected + " values, but got " + values.length);
        }
    }
}
