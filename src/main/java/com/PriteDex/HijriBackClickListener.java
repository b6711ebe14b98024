/*
 * Forwards a click to the Hijricalender activity's onBackPressed, so the view acts like the system
 * back action.
 */
package com.PriteDex;

import android.view.View;

public final class HijriBackClickListener implements View.OnClickListener {

    public final Hijricalender activity;

    public HijriBackClickListener(Hijricalender src) {
        this.activity = src;
    }

    @Override
    public final void onClick(View vw) {
        activity.onBackPressed();
    }
}
