// Stand-in for the User Messaging Platform's consent form loader, as the consent starter calls it.
package com.google.android.gms.internal.consent_sdk;

public final class zzbq extends zzbn {
    /** Loads a consent form: there is none, so onFailure hears. */
    public void b(zzbo onLoaded, zzbp onFailure) {
        onFailure.a(NO_FORM);
    }
}
