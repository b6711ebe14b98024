package messaging;

import app.account.AccountUtils;
import app.account.CredentialSignIn;

/**
 * Hands the Google ID token from Credential Manager to the account deletion's reauthentication;
 * without a token, the status ("cancelled", "no_account" or "failed") ends it.
 */
public final class ReauthCredentialListener implements AccountUtils.CredentialListener {
    public final CredentialSignIn reauth;

    public ReauthCredentialListener(CredentialSignIn reauth) {
        this.reauth = reauth;
    }

    @Override
    public void onCredential(String idToken, String status) {
        if (idToken == null) {
            reauth.signInWithCredential(null, status);
            return;
        }
        reauth.signInWithCredential(new oe.t_2(idToken, null), "ok");
    }
}
