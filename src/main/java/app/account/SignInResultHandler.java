/*
 * One class fills three callback roles, and each role reads context and target as a different
 * type. As an OnSuccessListener, target is a ResultCallback that receives "ok" after logging a
 * reset event. As a UserDocCallback, context is an Activity and target a SignUpResultHandler. As a
 * ResultCallback, context is a Settingview and target a UserInfo. An instance must be built with
 * the pair that fits the role it is registered for, otherwise the casts throw ClassCastException.
 */
package app.account;

import android.app.Activity;
import android.content.Context;

import com.PriteDex.Settingview;
import com.google.android.gms.tasks.OnSuccessListener;

public final class SignInResultHandler implements OnSuccessListener, AccountUtils.UserDocCallback, AccountUtils.ResultCallback {
    public final Context context;
    public final Object target;

    public SignInResultHandler(Context context, Object target) {
        this.context = context;
        this.target = target;
    }

    @Override
    public void onSuccess(Object target) {
        AccountUtils.ResultCallback callback = (AccountUtils.ResultCallback) this.target;
        Void result = (Void) target;
        AccountUtils.logEvent(context, "AND_Account_Email_Reset");
        callback.onResult("ok");
    }

    @Override // app.account.AccountUtils.UserDocCallback
    public void onUserDoc(boolean success, boolean isNewUser) {
        Activity activity = (Activity) context;
        SignUpResultHandler handler = (SignUpResultHandler) target;
        String eventName;
        // The event name covers three cases, but the reported status depends only on isNewUser.
        // For example, success false with isNewUser true logs "AND_Account_UserDoc_fail" and still
        // reports "ok_new".
        if (!success) {
            eventName = "AND_Account_UserDoc_fail";
        } else if (isNewUser) {
            eventName = "AND_Account_SignIn_new";
        } else {
            eventName = "AND_Account_SignIn_ok";
        }
        AccountUtils.logEvent(activity, eventName);
        String resultStatus;
        if (isNewUser) {
            resultStatus = "ok_new";
        } else {
            resultStatus = "ok";
        }
        handler.onResult(resultStatus);
    }

    @Override // app.account.AccountUtils.ResultCallback
    public void onResult(String result) {
        Settingview activity = (Settingview) context;
        AccountUtils.UserInfo info = (AccountUtils.UserInfo) target;
        // The syncing flag is cleared before either branch, so it resets on success and on failure
        // alike.
        AccountSheet.syncing = false;
        if ("ok".equals(result)) {
            // "ok" opens the check-email sheet for the user's email with the "settings" tag. Every
            // other result goes to showSignInError as-is.
            AccountSheet.showCheckEmail(activity, info.email, true, false, "settings", null);
        } else {
            AccountSheet.showSignInError(activity, result);
        }
    }
}
