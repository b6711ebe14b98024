package androidx.credentials.playservices.controllers;

import app.account.AccountUtils;
import app.account.DeleteAccountCallback;

import com.PriteDex.Settingview;

/** The app's account deletion steps kept under this name. */
public final class CreateRestoreCredential {

    private CreateRestoreCredential() {
    }

    /**
     * Runs once the user's cloud document is deleted: then the account itself is deleted, and a
     * finished delete signs out and clears what is left on the device. A failing step ends as
     * "network" when offline, else "partly", since some of the data is already gone.
     */
    public static final class b_2 implements AccountUtils.ResultCallback {
        public final DeleteAccountCallback target;
        public final oe.q_2 user;
        public final Settingview settings;

        public b_2(DeleteAccountCallback target, oe.q_2 user, Settingview settings) {
            this.target = target;
            this.user = user;
            this.settings = settings;
        }

        @Override
        public void onResult(String result) {
            if (!"ok".equals(result)) {
                target.onResult("network".equals(result) ? "network" : "partly");
                return;
            }
            AccountUtils.waitForTask(user.v(), new AccountUtils.ResultCallback() {
                @Override
                public void onResult(String deleted) {
                    if (!"ok".equals(deleted)) {
                        target.onResult("network".equals(deleted) ? "network" : "partly");
                        return;
                    }
                    AccountUtils.deleteAccountIfConfirmed(settings);
                    target.onResult("ok");
                }
            });
        }
    }
}
