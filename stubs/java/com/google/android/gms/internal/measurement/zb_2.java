// Stand-in for an internal flag set of Firebase Analytics.
package com.google.android.gms.internal.measurement;

public final class zb_2 {
}
