// Stand-in for an internal helper of Google Play services.
package com.google.android.gms.internal.firebase_auth_api;

public class u2_2 {
    /** Throws IllegalArgumentException with the message when the expression is false. */
    public static void d(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Returns the reference, or throws NullPointerException with the message when it is null. */
    public static <T> T k(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** Throws IllegalArgumentException with the formatted message when the expression is false. */
    public static void g(boolean expression, String template, Object... args) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(template, args));
        }
    }

    /** Throws IllegalArgumentException with the template formatted with the value when the expression is false. */
    public static void c(Object value, String template, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(template, value));
        }
    }
}
