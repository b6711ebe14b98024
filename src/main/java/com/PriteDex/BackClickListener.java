/*
 * Makes a click on its view act like the system back button on the Qibla screen by calling
 * onBackPressed.
 */
package com.PriteDex;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final Qibla activity;

    public BackClickListener(Qibla qibla) {
        activity = qibla;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
