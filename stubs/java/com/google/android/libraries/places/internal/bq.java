// Stand-in for the Places SDK's internal settings holder.
package com.google.android.libraries.places.internal;

public final class bq implements zp {
    @Override
    public Object zzb() {
        return this;
    }
}
