// Stand-in for an internal buffer pool of the Google Mobile Ads SDK that the app's code names by
// its obfuscated name; the app only creates it with its size.
package com.google.android.gms.internal.ads;

public final class zd0 {
    public final int maxSize;

    public zd0(int maxSize) {
        this.maxSize = maxSize;
    }
}
