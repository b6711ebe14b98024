// Stand-in for the value supplier of Play services measurement.
package com.google.android.gms.internal.measurement;

public interface t5_2 {
}
