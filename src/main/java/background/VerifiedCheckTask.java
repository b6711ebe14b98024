package background;

import android.content.Context;
import android.util.Log;

import app.account.AccountUtils;

/**
 * The home screen's quiet verification check: reloads the signed-in user through
 * AccountUtils.checkVerified and only logs the outcome, showing nothing.
 */
public final class VerifiedCheckTask implements Runnable, AccountUtils.ResultCallback {
    public final Context context;
    public final int kind;

    public VerifiedCheckTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        AccountUtils.checkVerified(context, this);
    }

    @Override
    public void onResult(String status) {
        Log.d("Account", "quiet verification check: " + status);
    }
}
