// Stand-in for an internal buffer pool of the Google Mobile Ads SDK.
package com.google.android.gms.internal.ads;

public final class zd0 {
    public zd0(int maxSize) {
    }
}
