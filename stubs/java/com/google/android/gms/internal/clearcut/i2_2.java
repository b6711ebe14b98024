// Stand-in for Kotlin's result helpers.
package com.google.android.gms.internal.clearcut;

public final class i2_2 {
    /** A failed result value holding the exception. */
    public static Object b(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
