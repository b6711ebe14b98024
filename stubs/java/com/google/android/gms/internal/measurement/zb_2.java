// Stand-in for an internal flag set of Firebase Analytics, under the obfuscated name the app's code
// uses. No Google service is reached here.
package com.google.android.gms.internal.measurement;

public final class zb_2 {
}
