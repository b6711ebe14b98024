/*
 * Finishes the splash launch once the interstitial started by AdLaunchTask calls back. Its y()
 * sets the AdManager flag, opens HomeScreen and then the task's intent, and closes the splash,
 * while A() only logs.
 */
package com.PriteDex;

import android.content.Intent;
import android.support.v4.media.a_2;

public final class AdLaunchCallback extends a_2 {
    public final AdLaunchTask task;

    public AdLaunchCallback(AdLaunchTask adLaunchTask) {
        this.task = adLaunchTask;
    }

    @Override
    public final void y() {
        if (!com.utils.AdManager.initialized) {
            com.utils.AdManager.initialized = true;
        }
        // HomeScreen is started before the task's intent so that the intent opens after it.
        this.task.screen.startActivity(new Intent(this.task.screen, HomeScreen.class));
        this.task.screen.startActivity(this.task.intent);
        this.task.screen.finish();
    }

    @Override
    public final void A() {
        System.out.println("FAILED TO LOAD");
    }

    @Override
    public final void C() {
    }
}
