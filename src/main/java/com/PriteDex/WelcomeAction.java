/*
 * Runs one of three small deferred tasks, chosen by type, with target cast to match. Type 0 moves
 * the welcome screen to page 5 when the LocationOnboardingFragment returns a non-null screen, type
 * 1 refreshes every widget immediately, and every other type starts loading an app-open ad.
 */
package com.PriteDex;

import android.content.Context;

import app.widget.tasks.WidgetRefresher;
import app.settings3.AppOpenManager;

public final class WelcomeAction implements Runnable {

    public final int type;
    public final Object target;

    public WelcomeAction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
            switch (type) {
                case 0: {
                    welcomescreen screen = ((LocationOnboardingFragment) target).getWelcomeScreen();
                    if (screen != null) {
                        screen.goToPage(5);
                    }
                    break;
                }
                case 1:
                    WidgetRefresher.refreshAllWidgetsNow((Context) target);
                    break;
                default:
                    ((AppOpenManager) target).loadAd();
                    break;
            }
    }
}
