/*
 * Click handler that confirms account deletion. It validates the optional password field, disables
 * the status view, then routes by auth state to a DeleteAccountCallback. With no current user, the
 * "delete_partly" preference decides between local deletion reported as "ok" and "signed_out".
 * With no network it reports "network". Otherwise it either reloads the user under a 20-second
 * deadline or calls deleteAccount directly.
 */
package app.account;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.backup.CloudBackup;
import app.settings3.AccountReloadListener;
import app.widget.tasks.WidgetTask;
import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.DeferredActionRunnable3;
import com.PriteDex.Settingview;
import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.atomic.AtomicBoolean;

// ---------- Delete account ----------
public final class PasswordConfirmClick implements View.OnClickListener {
    public final Dialog dialog;
    public final TextView statusView;
    public final DeferredActionRunnable3 host;
    public final Settingview settingView;
    public final AccountSheet.InputField passwordField;

    public PasswordConfirmClick(Dialog dialog, TextView statusView, DeferredActionRunnable3 host,
                         Settingview settingView, AccountSheet.InputField passwordField) {
        this.settingView = settingView;
        this.dialog = dialog;
        this.statusView = statusView;
        this.host = host;
        this.passwordField = passwordField;
    }

    @Override
    public void onClick(View v) {
        // A null passwordField means no password is asked for, and password stays null for the
        // calls below.
        String password = passwordField == null ? null
                : passwordField.input.getText().toString();
        // An empty password stops here with a field error and leaves the view enabled.
        if (passwordField != null && password.isEmpty()) {
            passwordField.setError(settingView.getString(R.string.acc_e_enter_password));
            return;
        }
        if (passwordField != null) passwordField.setError(null);
        // Disabling and dimming to 0.6 blocks repeat taps while the request runs.
        statusView.setEnabled(false);
        statusView.setAlpha(0.6f);
        DeleteAccountCallback cb = new DeleteAccountCallback(
                dialog, statusView, host, settingView, passwordField);
        oe.q_2 user = FirebaseAuth.getInstance().d();
        if (user == null) {
            // When signed out, a stored "delete_partly" flag finishes the local side and reports
            // success. Otherwise the callback gets "signed_out".
            if (CloudBackup.prefs(settingView).getBoolean("delete_partly", false)) {
                AccountUtils.deleteAccountIfConfirmed(settingView);
                cb.onResult("ok");
            } else {
                cb.onResult("signed_out");
            }
            return;
        }
        if (!AccountUtils.isNetworkAvailable(settingView)) {
            cb.onResult("network");
            return;
        }
        if (CloudBackup.prefs(settingView).getBoolean("delete_partly", false)) {
            // Reload the user first, with a 20-second deadline.
            AtomicBoolean answered = new AtomicBoolean();
            // The handler posts on the main looper, so the deadline task runs on the UI thread.
            Handler watchdog = new Handler(Looper.getMainLooper());
            WidgetTask deadline = new WidgetTask(4, answered, cb);
            // 20_000 ms is 20 seconds.
            watchdog.postDelayed(deadline, 20_000L);
            // The reload listener receives the same answered flag, handler and deadline task that
            // were set up above.
            user.N().addOnCompleteListener(new AccountReloadListener(answered, watchdog, deadline, settingView, user, password, cb));
        } else {
            AccountUtils.deleteAccount(settingView, user, password, cb);
        }
    }
}
