/*
 * Handles the three buttons of an InfoDialog for rabbnaDuasChapterDetails, with onDone as the
 * action to carry on with. Closing starts the activity's countdown toward onDone, and onWatchAd
 * opens UpgradeInAppActivity. onGetPro shows a rewarded ad and posts each outcome back to the
 * activity.
 */
package com.Selteria;

import app.messaging.MultiTask;

import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.DeferredAction;

import app.settings3.RewardedAdHelper;
import app.settings3.InfoDialog;

public final class UpgradeCallback implements InfoDialog.DialogCallback {
    public final Runnable onDone;
    public final rabbnaDuasChapterDetails activity;

    public UpgradeCallback(rabbnaDuasChapterDetails activity, Runnable nextAction) {
        this.activity = activity;
        this.onDone = nextAction;
    }

    @Override
    public final void onClose() {
        String mediaDir = rabbnaDuasChapterDetails.storedMediaPath;
        activity.startCountdown(onDone);
    }

    @Override
    public final void onWatchAd() {
        activity.startActivity(new Intent(activity, UpgradeInAppActivity.class));
    }

    @Override
    public final void onGetPro() {
        // Each outcome goes through runOnUiThread, so it runs on the activity's UI thread whatever
        // thread the ad helper calls from; only onSkipped runs onDone directly.
        RewardedAdHelper.RewardCallback adCallback = new RewardedAdHelper.RewardCallback() {
            @Override
            public final void onRewarded() {

                // The UpgradeCallback is handed on, so the unlock reaches its activity.
                activity.runOnUiThread(new MultiTask(2, UpgradeCallback.this, onDone));
            }

            @Override
            public final void onSkipped() {
                activity.runOnUiThread(onDone);
            }

            @Override
            public final void onDismissed() {
                // The failure toast is shown over the activity.
                activity.runOnUiThread(new DeferredAction(activity, 1));
            }
        };
        RewardedAdHelper.showRewarded(activity, adCallback);
    }
};
