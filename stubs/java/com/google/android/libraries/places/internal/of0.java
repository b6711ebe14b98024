// Stand-in for the Places SDK's internal provider of the application context.
package com.google.android.libraries.places.internal;

import android.content.Context;

public final class of0 implements wp {
    public final zp source;

    public of0(zp source) {
        this.source = source;
    }

    @Override
    public Context zzb() {
        return (Context) source.zzb();
    }
}
