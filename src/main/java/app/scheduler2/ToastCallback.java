/*
 * Turns the result code of an account email request into a short toast on the settings panel's
 * activity, and re-enables the button that started the request.
 */
package app.scheduler2;

import android.widget.TextView;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;

import app.account.AccountUtils;

import app.settings2.SettingsPanel;

public final class ToastCallback implements AccountUtils.ResultCallback {

    public final Object presenter;
    public final Object button;

    public ToastCallback(Object obj, Object obj2) {
        this.presenter = obj;
        this.button = obj2;
    }

    @Override
    public final void onResult(String result) {
        final SettingsPanel panel = (SettingsPanel) this.presenter;
        final TextView button1 = (TextView) this.button;

        // The button is re-enabled before the message is chosen, whatever the outcome, so it can
        // be pressed again.
        button1.setEnabled(true);
        int msgRes;
        if ("ok".equals(result)) {
            msgRes = R.string.acc_e_sent;
        } else if ("too_many".equals(result)) {
            msgRes = R.string.acc_e_too_many;
        } else if ("network".equals(result)) {
            msgRes = R.string.acc_no_connection;
        } else {
            // Any other code, including null, lands here, because each equals is called on the
            // literal rather than on result.
            msgRes = R.string.acc_failed;
        }
        Toast.makeText(panel.activity, msgRes, Toast.LENGTH_SHORT).show();
    }
}
