/*
 * Handles the confirm button. It closes the favourites dialog, then starts a rewarded ad whose
 * outcome goes to a DuaTaskCallback bound to the same activity.
 */
package app.dua;

import android.content.DialogInterface;

import app.settings3.RewardedAdHelper;

import com.Selteria.FavaouriteDuasDetails;

// Confirm button: dismiss the dialog, then hand over to the rewarded-ad helper.
public final class ConfirmActionListener implements DialogInterface.OnClickListener {
    public final FavaouriteDuasDetails activity;
    public ConfirmActionListener(FavaouriteDuasDetails activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AudioPlayerHelper service = FavaouriteDuasDetails.playerHelper;
        // The dialog is already dismissed before the ad is requested.
        RewardedAdHelper.showRewarded(activity, new DuaTaskCallback(activity));
    }
}
