// Stand-in for the Places SDK's internal instance provider.
package com.google.android.libraries.places.internal;

public final class xp implements wp {
    public static final xp c = new xp(null);
    public final Object b;

    public xp(Object b) {
        this.b = b;
    }

    @Override
    public Object zzb() {
        return b;
    }
}
