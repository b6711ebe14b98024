/*
 * Maps a failed reauthentication during account deletion to a result string for
 * DeleteAccountCallback. With keepData set, a user-not-found error counts as success; otherwise
 * the deleting state is cleared first. With a sessionKey, user-not-found marks the deletion as
 * partly done, a "wrong" error leads to a further check on the user, and other errors are mapped
 * through mapAuthError. Without a sessionKey the error is sorted into "wrong_account", "network"
 * or "failed".
 */
package app.account;

import android.content.Context;
import android.util.Log;

import app.auth.UserCheckCompleteListener;
import app.backup.CloudBackup;
import com.PriteDex.Settingview;
import com.google.android.gms.tasks.OnFailureListener;

final class ReauthFailureListener implements OnFailureListener {
    private final boolean keepData;
    private final Settingview settingView;
    private final DeleteAccountCallback callback;
    private final String sessionKey;
    private final oe.q_2 user;
     ReauthFailureListener(
             Settingview settingView,
             String sessionKey,
             oe.q_2 user,
        DeleteAccountCallback callback, boolean keepData) {
		this.keepData = keepData;
         this.settingView = settingView;
         this.callback = callback;
         this.sessionKey = sessionKey;
         this.user = user;
     }

    @Override public void onFailure(Exception e) {
        Log.w("Account", "reauthenticate", e);
        final boolean keepData = this.keepData;
        // The settings view serves as the Context for preferences, the deletion call and the
        // network check.
        final Context context = this.settingView;
        final DeleteAccountCallback callback = this.callback;
        if (keepData && AccountUtils.isUserNotFound(e)) {
            // The user no longer exists, so there is nothing left to delete.
            AccountUtils.deleteAccountIfConfirmed(context);
            callback.onResult("ok");
        } else {
            // Cleared before any of the paths below report, so the deleting state is off even when
            // "ok" follows.
            if (!keepData) CloudBackup.setDeleting(context, false);
            final String sessionKey = this.sessionKey;
            if (sessionKey != null && AccountUtils.isUserNotFound(e)) {
                // delete_partly is committed synchronously before "ok" is reported.
                context.getApplicationContext()
                        .getSharedPreferences("cloud_backup", Context.MODE_PRIVATE).edit()
                        .putBoolean("delete_partly", true).commit();
                AccountUtils.deleteAccountIfConfirmed(context);
                callback.onResult("ok");
            } else if (sessionKey != null && e instanceof oe.k) {
                callback.onResult("signed_out");
            } else if (sessionKey != null) {
                String error = AccountUtils.mapAuthError(e);
                if ("wrong".equals(error)) {
                    // For "wrong" the result is not reported here; UserCheckCompleteListener
                    // reports it once the task started on the user completes.
                    user.N().addOnCompleteListener(new UserCheckCompleteListener(context, callback));
                } else {
                    // "other_method" is reported as "failed", and every other mapped string passes
                    // through unchanged.
                    callback.onResult("other_method".equals(error)
                            ? "failed" : error);
                }
            } else {
                // ERROR_USER_MISMATCH means the credential belongs to
                // another user.
                String result;
                if (e instanceof oe.k
                        || (e instanceof oe.i_2 && "ERROR_USER_MISMATCH".equals(((oe.i_2) e).b))) {
                    result = "wrong_account";
                } else if (AccountUtils.isNetworkError(e)
                        || !AccountUtils.isNetworkAvailable(context)) {
                    result = "network";
                } else {
                    result = "failed";
                }
                callback.onResult(result);
            }
        }
    }
}
