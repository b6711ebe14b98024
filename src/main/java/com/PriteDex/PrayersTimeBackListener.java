/*
 * Forwards a click to the PrayersTime activity's onBackPressed, so the view acts like the system
 * back action.
 */
package com.PriteDex;

import android.view.View;

public final class PrayersTimeBackListener implements View.OnClickListener {

    public final PrayersTime activity;

    public PrayersTimeBackListener(PrayersTime src) {

        this.activity = src;

    }

    @Override
    public final void onClick(View vw) {

        this.activity.onBackPressed();

    }

}
