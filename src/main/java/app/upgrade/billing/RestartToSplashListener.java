/*
 * Dialog button handler that closes the upgrade activity and restarts the app at SplashScreen.
 */
package app.upgrade.billing;

import android.content.DialogInterface;
import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.SplashScreen;

public final class RestartToSplashListener implements DialogInterface.OnClickListener {
    public final UpgradeInAppActivity activity;

    public RestartToSplashListener(UpgradeInAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
        Intent intent = new Intent(this.activity, SplashScreen.class);
        // NEW_TASK together with CLEAR_TASK removes every activity left in the task, so
        // SplashScreen starts as the root of a new task and Back cannot return to the upgrade
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(intent);
    }
}
