// Stand-in for an internal counter of the Google Mobile Ads SDK.
package com.google.android.gms.internal.ads;

public final class sb0 {
    public sb0(int kind) {
    }
}
