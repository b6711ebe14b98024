package androidx.credentials.playservices.controllers;

import android.content.Context;

import app.account.AccountMailer;
import app.account.AccountUtils;

/** The app's account mail steps kept under this name. */
public final class GetRestoreCredential {

    private GetRestoreCredential() {
    }

    /**
     * Hears the app's mailer answer to a "verify-email" request: 200 records the send time for
     * the resend cooldown and answers "ok", 429 answers "too_many", and any other answer falls
     * back to Firebase's own verification email.
     */
    public static final class h_2 implements AccountMailer.ResultCallback {
        public final Context context;
        public final AccountUtils.ResultCallback callback;
        public final oe.q_2 user;

        public h_2(Context context, AccountUtils.ResultCallback callback, oe.q_2 user) {
            this.context = context;
            this.callback = callback;
            this.user = user;
        }

        @Override
        public void onResult(int status, String message) {
            if (status == 200) {
                AccountUtils.accountPrefs(context).edit()
                        .putLong("verify_sent_at", System.currentTimeMillis()).commit();
                AccountUtils.logEvent(context, "AND_Account_Ses_Verify_ok");
                callback.onResult("ok");
            } else if (status == 429) {
                callback.onResult("too_many");
            } else {
                AccountUtils.logEvent(context, "AND_Account_Ses_Verify_fallback");
                AccountUtils.sendVerificationEmail(context, user, callback);
            }
        }
    }

    /**
     * Two tracker callbacks: on the tracker's prayers | fasting tabs, picking a tab other than the
     * one shown switches to it and rebuilds the content; after the interstitial shown on leaving
     * the older tracker, that screen closes.
     */
    public static final class g_2 implements com.utils.tracker.TrackerV2Activity.SegmentListener,
            com.utils.InterstitialAdManager.AdClosedCallback {
        public final android.app.Activity activity;

        public g_2(android.app.Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onSegmentSelected(int index) {
            com.utils.tracker.TrackerV2Activity tracker = (com.utils.tracker.TrackerV2Activity) activity;
            if (tracker.currentTab != index) {
                tracker.currentTab = index;
                tracker.bindContent();
            }
        }

        @Override
        public void onAdClosed() {
            activity.finish();
        }
    }
}
