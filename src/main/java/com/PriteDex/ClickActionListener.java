package com.PriteDex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.EllaVik.UpgradeInAppActivity;

// ── ClickActionListener ───────────────────────────────────────────────────────
// Mode 0 — Alarm row click in OnboardingAlertsFragment.
//   Toggles the per-alarm sound ON/OFF flag and refreshes the sound icon.
//
// Other modes — click listener in UpgradeInAppActivity.
//   Opens the URL held in the given string resource using
//   Intent.ACTION_VIEW, swallowing any exception (e.g. no app installed
//   to handle the URL).
// ─────────────────────────────────────────────────────────────────────────────
public final class ClickActionListener implements View.OnClickListener {

    public final int    mode;
    public final Object target;   // OnboardingAlertsFragment OR UpgradeInAppActivity
    public final int    index;    // alarm index  OR  string resource id of the URL

    /**
     * The argument order is target, index, mode. index means an alarm index in mode 0 and a string
     * resource id otherwise.
     */
    public ClickActionListener(Object target, int index, int mode) {
        this.mode   = mode;
        this.target = target;
        this.index  = index;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                OnboardingAlertsFragment fragment = (OnboardingAlertsFragment) target;

                // Toggle sound for this alarm
                fragment.soundOn[index] = !fragment.soundOn[index];
                fragment.updateSoundIcon(index);
                break;

            default:
                Context activity = (UpgradeInAppActivity) target;
                // getString is inside the try, so an unknown resource id is swallowed along with a
                // failed launch.
                try {
                    activity.startActivity(
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(activity.getString(index))));
                } catch (Exception ignored) {}
                break;
        }
    }
}
