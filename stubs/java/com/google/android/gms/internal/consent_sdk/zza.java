// Stand-in for the User Messaging Platform's entry point.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

public final class zza {
    private static zza instance;

    private final zzj information = new zzj();
    private final zzbq forms = new zzbq();

    private zza() {}

    public static synchronized zza a(Context context) {
        if (instance == null) {
            instance = new zza();
        }
        return instance;
    }

    /** The consent information. */
    public zzj b() {
        return information;
    }

    /** The consent form loader. */
    public zzbq c() {
        return forms;
    }

    /** The consent information, before a form is loaded. */
    public zzj d() {
        return information;
    }
}
