// Stand-in for the Places SDK's internal provider of the application context (obfuscated name as
// the app's copies use it): reads the context from the provider it wraps.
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
