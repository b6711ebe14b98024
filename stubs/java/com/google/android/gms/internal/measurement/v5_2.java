// Stand-in for Play services measurement's memoizing supplier.
package com.google.android.gms.internal.measurement;

public final class v5_2 implements t5_2 {
    public v5_2(t5_2 delegate) {
    }
}
