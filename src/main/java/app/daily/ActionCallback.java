package app.daily;

import android.app.Activity;
import android.content.Intent;

import app.account.AccountUtils;

import com.utils.InterstitialAdManager;

/**
 * After an email sign-in of a verified user (kind 2): once the user's doc is read, the sign-in
 * ends in "ok", or "ok_new" for a new account. A failed doc read is only logged.
 */
public final class ActionCallback implements AccountUtils.UserDocCallback, InterstitialAdManager.AdClosedCallback {
    public final int kind;
    public final Activity activity;
    public final AccountUtils.ResultCallback callback;
    public final Intent intent;

    public ActionCallback(int kind, Activity activity, AccountUtils.ResultCallback callback) {
        this.kind = kind;
        this.activity = activity;
        this.callback = callback;
        this.intent = null;
    }

    /** Kind 0: once the interstitial closes, the daily card opens for result 7419. */
    public ActionCallback(int kind, Activity activity, Intent intent) {
        this.kind = kind;
        this.activity = activity;
        this.callback = null;
        this.intent = intent;
    }

    @Override
    public void onAdClosed() {
        activity.startActivityForResult(intent, 7419);
    }

    @Override
    public void onUserDoc(boolean success, boolean isNewUser) {
        AccountUtils.logEvent(activity, !success ? "AND_Account_UserDoc_fail"
                : isNewUser ? "AND_Account_SignIn_new" : "AND_Account_SignIn_ok");
        callback.onResult(isNewUser ? "ok_new" : "ok");
    }
}
