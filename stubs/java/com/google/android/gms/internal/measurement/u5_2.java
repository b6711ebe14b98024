// Stand-in for Play services measurement's serializable memoizing supplier.
package com.google.android.gms.internal.measurement;

import java.io.Serializable;

public final class u5_2 implements t5_2, Serializable {
    public u5_2(t5_2 delegate) {
    }
}
