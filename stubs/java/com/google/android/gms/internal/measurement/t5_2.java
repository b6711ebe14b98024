// Stand-in for the value supplier of Play services measurement, by the obfuscated name the app's
// code uses.
package com.google.android.gms.internal.measurement;

public interface t5_2 {
}
