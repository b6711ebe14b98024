// Stand-in for an internal lock object of the Google Mobile Ads SDK, by the obfuscated name the
// app's code uses.
package com.google.android.gms.internal.ads;

public final class tk1 {
}
