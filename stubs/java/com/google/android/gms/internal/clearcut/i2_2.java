// Stand-in for Kotlin's result helpers as the app's code names them (an obfuscated class of Play
// services clearcut): wraps a failure into a result value and rethrows one.
package com.google.android.gms.internal.clearcut;

public final class i2_2 {

    /** A failed result value holding the exception. */
    public static Object b(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
