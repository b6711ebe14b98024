/*
 * Bridges the verification-email request to the account result flow: whatever string it receives,
 * it logs the create-ok event and passes "verify" to the wrapped AccountResultHandler.
 */
package app.account;

import android.content.Context;

public final class CreateResultCallback implements AccountUtils.ResultCallback {
    private final Context context;
    private final AccountResultHandler flow;

    public CreateResultCallback(Context context, AccountResultHandler flow) {
        this.context = context;
        this.flow = flow;
    }

    @Override
    public void onResult(String result) {
        AccountUtils.logEvent(context, "AND_Account_Email_Create_ok");
        flow.onResult("verify");
    }
}
