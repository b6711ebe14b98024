// Stand-in for the Places SDK's internal caching provider.
package com.google.android.libraries.places.internal;

public final class vp implements zp {
    private static final Object UNSET = new Object();
    private final zp source;
    private volatile Object value = UNSET;

    private vp(zp source) {
        this.source = source;
    }

    @Override
    public Object zzb() {
        Object result = value;
        if (result == UNSET) {
            synchronized (this) {
                result = value;
                if (result == UNSET) {
                    result = source.zzb();
                    value = result;
                }
            }
        }
        return result;
    }
}
