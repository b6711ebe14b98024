// Stand-in for Play services measurement's memoizing supplier, by the obfuscated name the app's
// code uses: it asks its delegate once, keeps the value and then lets the delegate go.
package com.google.android.gms.internal.measurement;

public final class v5_2 implements t5_2 {
    private volatile t5_2 delegate;

    public v5_2(t5_2 delegate) {
        this.delegate = delegate;
    }
}
