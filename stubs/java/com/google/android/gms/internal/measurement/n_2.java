// Stand-in for a value of the measurement SDK's script interpreter, by the obfuscated name the
// app's code uses.
package com.google.android.gms.internal.measurement;

public interface n_2 {
    /** The value as a boolean (its truthiness). */
    Boolean zzg();
}
