/*
 * Handles a failed consent-info update: it logs the error's two fields and still starts AdsGate if
 * the consent info's a() check passes, so a failed update does not by itself block that start.
 */
package app.settings3;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.consent_sdk.zzj;

public final class ConsentUpdateFailureListener implements ed.c_2.a_2 {

    public final ed.c_2 consentInfo;
    public final Context context;

    public ConsentUpdateFailureListener(zzj consentInfo, Context context) {
        this.consentInfo = consentInfo;
        this.context = context;
    }

    @Override
    public final void a(ed.e_2 error) {
        Log.w("AdsGate", "consent update failed: " + error.a + " " + error.b);
        if (((zzj) consentInfo).a()) {
            AdsGate.start4(context);
        }
    }
}
