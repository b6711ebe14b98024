// Stand-in for Kotlin's result helpers as the app's code names them (an obfuscated class of Play
// services clearcut): wraps a failure into a result value and rethrows one.
package com.google.android.gms.internal.clearcut;

public final class i2_2 {
    private i2_2() {}

    /** A failed result value holding the exception. */
    public static Object b(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    /** Throws the exception of a failed result value; does nothing for a success. */
    public static void i(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
