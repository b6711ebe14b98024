/*
 * Handles a successful email/password sign-in. It records and logs the sign-in, then looks up the
 * current Firebase user. When that user exists and its g.l field is set, the stored
 * "verify_optin_uid" is removed and the user document is ensured through an ActionCallback that
 * wraps the result callback. Otherwise an opt-in value is saved, an event is logged, and the
 * callback receives "verify".
 */
package app.account;

import android.app.Activity;
import android.content.Context;

import app.daily.ActionCallback;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;

public final class EmailSignInSuccessListener implements OnSuccessListener {
    public final boolean flag;
    public final Activity activity;
    public final VerifyResultCallback listener;

    public EmailSignInSuccessListener(Activity activity, boolean flag, VerifyResultCallback listener) {
        this.activity = activity;
        this.flag = flag;
        this.listener = listener;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        oe.d_2 result = (oe.d_2) obj;
        Activity activity = this.activity;
        AccountUtils.recordSignIn(activity, "password");
        AccountUtils.logSignIn(activity, "password", false);
        oe.q_2 user = FirebaseAuth.getInstance().d();
        boolean verified = false;
        boolean flag = this.flag;
        VerifyResultCallback callback = this.listener;
        if (user != null && ((pe.g_2) user).g.l) {
            // commit() writes synchronously, so the key is already gone when ensureUserDoc starts.
            activity.getApplicationContext().getSharedPreferences("account", Context.MODE_PRIVATE).edit().remove("verify_optin_uid").commit();
            ActionCallback internalCallback = new ActionCallback(2, activity, callback);
            AccountUtils.ensureUserDoc(activity, flag, internalCallback);
        } else {
            // The opt-in is true when flag is set. Otherwise it comes from the stored value, and a
            // missing value counts as false. For example, with flag false and stored TRUE it saves
            // true; with stored null it saves false.
            boolean optIn = flag;
            if (!optIn) {
                Boolean param = AccountUtils.getVerifyOptIn(activity);

                if (param != null) {
                    verified = Boolean.TRUE.equals(param);
                    optIn = verified;
                } else {
                    optIn = false;
                }
            }
            AccountUtils.saveVerifyOptIn(activity, optIn);
            AccountUtils.logEvent(activity, "AND_Account_Email_SignIn_verify");
            callback.onResult("verify");
        }
    }
}
