/*
 * Decides where the splash screen goes once it runs, after first forcing the window out of
 * fullscreen. When PrayerSettings.welcomeShown is set, it launches welcomescreen in a fresh task
 * with the splash intent's extras and finishes the splash, unless isNotificationAvailble is set.
 * Otherwise it fades out the progress layout. It then shows the app-open ad or opens the home
 * screen, depending on the ad, the purchase state and the upgrade prompt.
 */
package com.PriteDex;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.WindowManager;

import app.settings3.PrayerSettings;
import app.settings3.UpgradePromptHelper;

public final class SplashScreenRunnable implements Runnable {
    public final SplashScreen splash;

    public SplashScreenRunnable(SplashScreen splashScreen) {
        splash = splashScreen;
    }

    @Override
    public final void run() {
        final SplashScreen s = splash;

        s.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        if(PrayerSettings.welcomeShown)
        {
            // When isNotificationAvailble is set, nothing is launched from here.
            if(!s.isNotificationAvailble) {
                Intent i;
                i = new Intent(s.getApplicationContext(), welcomescreen.class);
                // CLEAR_TASK with NEW_TASK clears the task's existing activities, so back cannot
                // return to the splash.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                if (s.getIntent().getExtras() != null)
                    i.putExtras(s.getIntent().getExtras());
                s.startActivity(i);
                s.finish();
            }
        } else {
            if (s.progressLayout != null) {
                ObjectAnimator animator = new ObjectAnimator();
                // Fades the progress layout from fully opaque to transparent over 800 ms.
                animator.setDuration(800L);
                animator.setFloatValues(1.0f, 0.0f);
                animator.setPropertyName("alpha");
                animator.setTarget(s.progressLayout);
                animator.start();
            }
            if (s.appOpenAd != null && !PrayerSettings.purchased) {
                System.out.println("DSADSADASDASDDSDASDD");
                if(!s.isNotificationAvailble) {
                    boolean shouldShowUpgrade = UpgradePromptHelper.shouldShowUpgrade(s);
                    // welcomeShown is false in this branch, so the ad shows only when no upgrade
                    // prompt is due; otherwise the home screen opens instead.
                    if (!shouldShowUpgrade || PrayerSettings.welcomeShown) {
                        s.appOpenAd.setImmersiveMode(true);
                        System.out.println("CALLING 2 ");
                        s.appOpenAd.show(s);
                    } else {
                        s.openHomeScreen();
                    }
                }
            } else {
                System.out.println( " "+PrayerSettings.welcomeShown);
                if(!PrayerSettings.welcomeShown)
                    s.openHomeScreen();
            }
        }
    }
}
