// Stand-in for an internal object pool of the Google Mobile Ads SDK.
package com.google.android.gms.internal.ads;

public final class dc0 {
    public dc0(int maxSize) {
    }
}
