/*
 * Handles the user document result: it removes the stored verify_optin_uid, logs an
 * email-confirmed event and finishes the pending check. When exhausted is true, it uses the
 * event's _new variant and the "ok_new" result; otherwise it uses "ok".
 */
package app.settings2;

import dramerex.TaskDoneListener;

import android.content.Context;

import app.account.AccountUtils;

public final class VerifyOptinCallback implements AccountUtils.UserDocCallback {
    public final Object context;
    public final Object callback;

    public VerifyOptinCallback(Object context, Object callback) { this.context = context; this.callback = callback; }

    @Override public void onUserDoc(boolean sent, boolean exhausted) {
        Context c = (Context) context;
        TaskDoneListener cb = (TaskDoneListener) callback;
        // commit removes the key synchronously, before the event is logged and the check finishes.
        AccountUtils.accountPrefs(c).edit().remove("verify_optin_uid").commit();
        AccountUtils.logEvent(c, exhausted ? "AND_Account_Email_Confirmed_new" : "AND_Account_Email_Confirmed");
        cb.finishCheck(exhausted ? "ok_new" : "ok");
    }
}
