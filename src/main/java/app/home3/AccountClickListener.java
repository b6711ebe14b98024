/*
 * Opens Settingview with the "sv2_open_account" extra set to true, from a menu panel click. It
 * logs the menu event and closes the panel before starting the activity. A failed start is logged
 * instead of thrown.
 */
package app.home3;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.PriteDex.Settingview;

public final class AccountClickListener implements View.OnClickListener {
    public final HomeMenuPanel panel; 

    public AccountClickListener(HomeMenuPanel panel) {
        this.panel = panel;
    }
    @Override
    public final void onClick(View v) {
        Context activity = panel.screen;
        // Returns without logging or dismissing when the panel is not open or
        // the tap is debounced.
        if (!panel.isOpen || panel.isDebounced()) {
            return;
        }
        panel.logEvent("AND_Menu_account");
        panel.close(true);
        try {
            activity.startActivity(new Intent(activity, Settingview.class)
                    .putExtra("sv2_open_account", true));
        } catch (Throwable t) {
            Log.e("HomeMenuPanel", "account", t);
        }
    }
}
