/*
 * Dialog button handler that opens UpgradeInAppActivity from the stored Context and then dismisses
 * the dialog.
 */
package app.dua;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;

public final class UpgradeClickListener implements DialogInterface.OnClickListener {

    public final Context activity;

    public UpgradeClickListener(Context activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context ctx = activity;
        // The activity is launched before dismissal, so the dialog is still showing when the new
        // screen starts.
        ctx.startActivity(new Intent(ctx, UpgradeInAppActivity.class));
        dialog.dismiss();
    }
}
