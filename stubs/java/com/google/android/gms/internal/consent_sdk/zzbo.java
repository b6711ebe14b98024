// Stand-in for the User Messaging Platform's form-loaded callback.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

public final class zzbo {
    public zzbo(Activity activity, ed.b_2.a_2 listener) {
    }
}
