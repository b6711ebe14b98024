// Stand-in for a named marker value of the Google Mobile Ads SDK.
package com.google.android.gms.internal.ads;

public final class eo0 {
    public final String a;

    public eo0(String name, int kind) {
        this.a = name;
    }

    @Override
    public String toString() {
        return "<" + a + ">";
    }
}
