package com.PriteDex;

import android.content.Intent;
import android.net.Uri;

import app.settings3.AppOpenAdManager;

/**
 * Runs after the app-open timeout on a VIEW launch: shows the app-open ad when one is loaded, then
 * opens the home screen and the link the launch carried.
 */
public final class ShowAppOpenAdTask implements Runnable {
    public final SplashScreen screen;
    public final String url;

    public ShowAppOpenAdTask(SplashScreen screen, String url) {
        this.screen = screen;
        this.url = url;
    }

    @Override
    public final void run() {
        final SplashScreen screen = this.screen;
        if (screen.isFinishing()) {
            return;
        }
        AppOpenAdManager.showAd(screen, new Runnable() {
            @Override
            public void run() {
                SplashScreen.isSplashDone = true;
                screen.startActivity(new Intent(screen, HomeScreen.class));
                screen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                screen.finish();
            }
        });
    }
}
