// Stand-in for the User Messaging Platform's entry point (obfuscated name as the app calls it).
// There is no consent service: the consent information is always up to date with no consent
// required, so ads may be requested (and then fail to load, see the Mobile Ads stand-in), and no
// consent form is ever shown.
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
