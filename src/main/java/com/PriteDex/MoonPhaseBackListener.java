/*
 * Treats a click on its view as a back press on the moon phase screen by calling its
 * onBackPressed.
 */
package com.PriteDex;

import android.view.View;

public final class MoonPhaseBackListener implements View.OnClickListener {

    public final MoonPhase activity;

    public MoonPhaseBackListener(MoonPhase moonPhase) {
        activity = moonPhase;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
