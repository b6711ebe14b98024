// Stand-in for an internal flag type of the Google Mobile Ads SDK.
package com.google.android.gms.internal.ads;

public final class in {
    public final Object defaultValue;

    public in(String name, Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
