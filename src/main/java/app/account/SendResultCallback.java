/*
 * Handles the outcome of an email send. It re-enables the view, shows a toast or an error, then
 * reruns the countdown task.
 */
package app.account;

import app.account.AccountSheet.CountdownTask;
import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

/** Re-enables the send button, reports the send result and restarts the countdown. */
public final class SendResultCallback implements AccountUtils.ResultCallback {
    public final TextView statusView;
    public final Activity activity;
    public final Handler handler;
    public final CountdownTask onDone;

    public SendResultCallback(Activity a, Handler h, TextView t, CountdownTask r) {
        statusView = t;
        activity = a;
        handler = h;
        onDone = r;
    }

    @Override
    public final void onResult(String r) {
        TextView t = statusView;
        // The view is re-enabled for every outcome, success or failure.
        t.setEnabled(true);
        boolean z = "ok".equals(r);
        Activity a = activity;
        if (z) {
            AccountSheet.showToast(a, R.string.acc_e_sent);
        } else {
            // Any status other than "ok" (e.g. "network") is passed as is to the error display.
            AccountSheet.showSignInError(a, r);
        }
        Handler h = handler;
        CountdownTask runnable = onDone;
        // Any pending post of the countdown is removed before running it directly, so an earlier
        // scheduled run does not also fire.
        h.removeCallbacks(runnable);
        runnable.run();
    }
}
