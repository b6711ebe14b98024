// Stand-in for an internal counter of the Google Mobile Ads SDK, by the obfuscated name the app's
// code uses: it only holds its starting kind.
package com.google.android.gms.internal.ads;

public final class sb0 {
    public final int a;

    public sb0(int kind) {
        this.a = kind;
    }
}
