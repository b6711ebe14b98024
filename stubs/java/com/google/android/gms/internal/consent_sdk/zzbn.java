// Stand-in for the User Messaging Platform's consent form loader.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

public class zzbn {
    static final ed.e_2 NO_FORM = new ed.e_2(3, "No consent form is available.");

    /** Shows the privacy options form: none is required, so the listener hears the error. */
    public void e(Activity activity, ed.b_2.a_2 onDismissed) {
        onDismissed.a(new ed.e_2(3, "Privacy options form is not required."));
    }
}
