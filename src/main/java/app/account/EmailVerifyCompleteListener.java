/*
 * When a task completes, reads field a from its result as a verification code. If there is no
 * code, the listener falls back to AccountUtils.sendVerificationEmail. Otherwise it queues a
 * MailerRequestTask on the shared AccountMailer executor. That task carries the "verify-email"
 * action, the code, a JSON body with the current language, and a listener holding the context,
 * callback and user.
 */
package app.account;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public final class EmailVerifyCompleteListener implements OnCompleteListener {
    public final Context context;
    public final oe.q_2 user;
    public final AccountUtils.ResultCallback callback;

    public EmailVerifyCompleteListener(Context context, oe.q_2 user, AccountUtils.ResultCallback callback) {
        this.context = context;
        this.user = user;
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task task) {
        String verificationCode = null;
        boolean isSuccessful = task.isSuccessful();
        // A failed task and a successful task with a null result both leave the code null, so both
        // take the fallback.
        if (isSuccessful && task.getResult() != null) {
            verificationCode = ((oe.r_2) task.getResult()).a;
        }

        Context context = this.context;
        oe.q_2 user = this.user;
        AccountUtils.ResultCallback callback = this.callback;
        if (verificationCode == null) {
            AccountUtils.logEvent(context, "AND_Account_Ses_Verify_fallback");
            AccountUtils.sendVerificationEmail(context, user, callback);
        } else {
            String langCode = AccountUtils.currentLanguage(context);
            androidx.credentials.playservices.controllers.GetRestoreCredential.h_2 
                    listener = new androidx.credentials.playservices.controllers.GetRestoreCredential.h_2(context, callback, user);
            ExecutorService executor = AccountMailer.executor;
            JSONObject body = new JSONObject();
            try {
                // If put fails, the error is ignored and the request is sent with whatever the
                // body holds.
                body.put("lang", langCode);
            } catch (Exception e) {
            }
            MailerRequestTask task6 = new MailerRequestTask("verify-email", verificationCode, body, listener, 0);
            executor.execute(task6);
        }
    }
}
