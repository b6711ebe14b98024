/*
 * Answers the buttons of the Qibla dial unlock prompt. onWatchAd opens the upgrade screen, while
 * onGetPro shows a rewarded ad whose callbacks all hop to the UI thread. Both a reward and a
 * dismissal unlock the dial for a remote-config number of minutes, 60 by default, and then select,
 * save and apply the chosen dial. A skip only shows a failure toast, and onClose does nothing.
 */
package com.PriteDex;

import android.content.Intent;
import android.widget.Toast;

import app.config.RemoteConfig;
import app.settings3.InfoDialog;
import app.settings3.PrayerSettings;
import app.settings3.QiblaDialThemes;
import app.settings3.RewardUnlocks;
import app.settings3.RewardedAdHelper;

import com.EllaVik.UpgradeInAppActivity;

/**
 * Callback for the Qibla dial-unlock prompt: opens the upgrade screen, or
 * plays a rewarded ad that unlocks the dial for a limited time.
 */
public final class QiblaDialUnlockListener implements InfoDialog.DialogCallback {
    public final Qibla qibla;
    /**
     * The dial the user tried to pick; it is clamped only when looking up the saved name, and is
     * passed unclamped to applyDial.
     */
    public final int dialIndex;

    public QiblaDialUnlockListener(Qibla qibla, int dialIndex) {
        this.qibla = qibla;
        this.dialIndex = dialIndex;
    }

    @Override
    public void onWatchAd() {
        qibla.startActivity(new Intent(qibla, UpgradeInAppActivity.class));
    }

    @Override
    public void onGetPro() {
        RewardedAdHelper.RewardCallback callback = new RewardedAdHelper.RewardCallback() {
            @Override
            public void onRewarded() {
                qibla.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 60 minutes stays in place if the remote read throws.
                        int minutes = 60;
                        try {
                            minutes = RemoteConfig.getInt(60, "reward_qibla_dial_minutes");
                        } catch (Throwable ignored) {}
                        // The unlock is recorded before the dial is applied and the lock icons are
                        // refreshed.
                        RewardUnlocks.setUnlock(minutes, qibla, "qibla_dial");
                        RewardedAdHelper.showToastAfterAd(qibla,
                                qibla.getString(com.SydaTro.IslamicCalFree.R.string.qibla_dial_unlocked));
                        qibla.selectedDial = dialIndex;
                        try {
                            // The dial is saved by name using a clamped index; a failed save is
                            // ignored, and the dial is still applied on screen.
                            PrayerSettings.putString("qiblaDialId",
                                    QiblaDialThemes.NAMES[QiblaDialThemes.clampIndex(dialIndex)]);
                        } catch (Throwable ignored) {}
                        qibla.applyDial(dialIndex);
                        qibla.updateQiblaDialLocks();
                    }
                });
            }

            @Override
            public void onDismissed() {
                qibla.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same steps as onRewarded, so a dismissed ad also grants the unlock.
                        int minutes = 60;
                        try {
                            minutes = RemoteConfig.getInt(60, "reward_qibla_dial_minutes");
                        } catch (Throwable ignored) {}
                        RewardUnlocks.setUnlock(minutes, qibla, "qibla_dial");
                        RewardedAdHelper.showToastAfterAd(qibla,
                                qibla.getString(com.SydaTro.IslamicCalFree.R.string.qibla_dial_unlocked));
                        qibla.selectedDial = dialIndex;
                        try {
                            PrayerSettings.putString("qiblaDialId",
                                    QiblaDialThemes.NAMES[QiblaDialThemes.clampIndex(dialIndex)]);
                        } catch (Throwable ignored) {}
                        qibla.applyDial(dialIndex);
                        qibla.updateQiblaDialLocks();
                    }
                });
            }

            @Override
            public void onSkipped() {
                qibla.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A skipped ad grants nothing; it only shows the failure toast.
                        Toast.makeText(qibla, qibla.getString(
                            com.SydaTro.IslamicCalFree.R.string.ads_failed_to_show),
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };
        RewardedAdHelper.showRewarded(qibla, callback);
    }

    @Override
    public void onClose() {
        // No-op for this dialog.
    }
}
