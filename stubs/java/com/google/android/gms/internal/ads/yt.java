// Stand-in for the scope of the measurement SDK's script interpreter.
package com.google.android.gms.internal.ads;

import com.google.android.gms.internal.measurement.n_2;

public class yt {
    /** Evaluates the value in this scope. */
    public n_2 b(n_2 value) {
        return value;
    }
}
