// Stand-in for the User Messaging Platform's consent information.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class zzj implements ed.c_2 {
    private ed.c_2.c_3 status = ed.c_2.c_3.UNKNOWN;

    /** Whether ads may be requested: once the information is updated, no consent is required. */
    public boolean a() {
        return status == ed.c_2.c_3.NOT_REQUIRED || status == ed.c_2.c_3.OBTAINED;
    }

    /** The consent status. */
    public ed.c_2.c_3 c() {
        return status;
    }

    /** Requests a consent information update; the listener hears on the main thread. */
    public void e(Activity activity, Object parameters, final ed.c_2.b_2 onUpdated, ed.c_2.a_2 onFailure) {
        status = ed.c_2.c_3.NOT_REQUIRED;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onUpdated.a();
            }
        });
    }
}
