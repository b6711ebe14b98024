// Stand-in for an internal lock object of the Google Mobile Ads SDK.
package com.google.android.gms.internal.ads;

public final class tk1 {
}
