package app.messaging;

import app.account.AccountUtils;
import app.settings2.SettingsPanel;

/**
 * Receives the verification check that the settings panel starts for an unconfirmed user. Once
 * the check answers "ok" the panel is redrawn, so a newly confirmed address shows at once; any
 * other status leaves the screen as it is.
 */
public final class AccountCallback implements AccountUtils.ResultCallback {
    public final SettingsPanel panel;

    public AccountCallback(SettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onResult(String status) {
        if ("ok".equals(status)) {
            panel.refreshOnResume();
        }
    }
}
