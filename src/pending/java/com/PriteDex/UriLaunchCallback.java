/*
 * Set as the splash interstitial's callback by UriLaunchTask. Its y() sets the AdManager flag and
 * opens the task's URI through LinkHandler from the screen's activity, while A() only logs and C()
 * does nothing.
 */
package com.PriteDex;

import android.support.v4.media.a_2;

import app.deeplink.LinkHandler;

public final class UriLaunchCallback extends a_2 {
    public final UriLaunchTask task;

    public UriLaunchCallback(UriLaunchTask uriLaunchTask) {
        this.task = uriLaunchTask;
    }

    @Override
    public final void y() {
        if (!com.utils.AdManager.initialized) {
            com.utils.AdManager.initialized = true;
        }
        LinkHandler.openLink(this.task.screen.activity, this.task.uri.toString());
    }

    @Override
    public final void A() {
        System.out.println("FAILED TO LOAD");
    }

    @Override
    public final void C() {
    }
}
