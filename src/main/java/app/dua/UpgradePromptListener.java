/*
 * Starts UpgradeInAppActivity with an explicit Intent from the favourites activity's context, then
 * closes the prompt that held the button.
 */
package app.dua;

import android.content.DialogInterface;
import android.content.Intent;

import com.Selteria.FavaouriteDuasDetails;
import com.EllaVik.UpgradeInAppActivity;

// Upgrade-prompt positive: launch the in-app upgrade flow.
public final class UpgradePromptListener implements DialogInterface.OnClickListener {
    public final FavaouriteDuasDetails activity;
    public UpgradePromptListener(FavaouriteDuasDetails activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, UpgradeInAppActivity.class));
        // startActivity only queues the launch, so the dialog closes in this handler before the
        // upgrade screen appears.
        dialog.dismiss();
    }
}
