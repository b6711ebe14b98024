/*
 * Handles the consent form's dismiss callback. It logs any error it is given and stores "1" or "0"
 * under isUMPConsent, depending on whether the consent info's c() state equals REQUIRED. It then
 * starts AdsGate if the consent info's a() check passes. The consent info and context are fixed at
 * construction.
 */
package app.settings3;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.consent_sdk.zzj;

import dramerex.ErrorLogger;

public final class ConsentFormDismissListener implements ed.b_2.a_2 {

    public final ed.c_2 consentInfo;
    public final Context context;

    public ConsentFormDismissListener(ed.c_2 consentInfo, Context context) {
        this.consentInfo = consentInfo;
        this.context = context;
    }

    @Override
    public final void a(ed.e_2 error) {
        if (error != null) {
            Log.w("AdsGate", "consent form: " + error.a + " " + error.b);
        }
        // A failure while reading the state or saving it is logged and swallowed, so the AdsGate
        // check below still runs.
        try {
            PrayerSettings.putLongString(
                    "isUMPConsent",
                    ((zzj) consentInfo).c() == ed.c_2.c_3.REQUIRED ? "1" : "0");
        } catch (Throwable t) {
            ErrorLogger.log("could not record privacy-options requirement: ", t, "AdsGate");
        }
        // This runs whether or not an error was reported or the flag was saved.
        if (((zzj) consentInfo).a()) {
            AdsGate.start4(context);
        }
    }
}
