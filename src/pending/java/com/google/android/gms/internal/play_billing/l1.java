/*
 * Static helper that wraps the given object in a new n1.
 */
package com.google.android.gms.internal.play_billing;

public final class l1 extends m1_2 {
    public static n1 a(Object obj) {
        return new n1(obj);
    }
}
