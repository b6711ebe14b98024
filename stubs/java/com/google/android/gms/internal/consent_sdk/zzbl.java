// Stand-in for the User Messaging Platform's form-loaded callback (obfuscated name as the app
// calls it): it would show the loaded form; the stand-in never loads one.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

public final class zzbl {
    public final Activity activity;
    public final Object listener;

    public zzbl(Activity activity, Object listener) {
        this.activity = activity;
        this.listener = listener;
    }
}
