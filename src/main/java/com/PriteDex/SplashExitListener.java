package com.PriteDex;

import android.view.View;

import com.SydaTro.IslamicCalFree.R;

/**
 * Exit of the v2 splash: when the splash keeper releases the launch screen, the icon and today's
 * lines fade in.
 */
public final class SplashExitListener {
    public final SplashScreen activity;

    public SplashExitListener(SplashScreen activity) {
        this.activity = activity;
    }

    public final void onSplashExit() {
        // A finishing activity is left as it is.
        if (activity.isFinishing()) {
            return;
        }
        View[] views = {
                activity.findViewById(R.id.spv2_icon),
                activity.findViewById(R.id.spv2_today),
                activity.findViewById(R.id.spv2_name),
                activity.findViewById(R.id.spv2_bar),
        };
        for (View v : views) {
            if (v != null) {
                v.setAlpha(0f);
                v.animate().alpha(1f).setDuration(250).start();
            }
        }
    }
}
