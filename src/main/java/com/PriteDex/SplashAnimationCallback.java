/*
 * Handles the splash exit. If the activity is finishing or its icon view is missing, the splash is
 * removed at once. Otherwise the icon and every text view that was found become fully transparent,
 * and a ViewTransitionRunnable is posted on the icon with the splash view, activity, provider and
 * those views. Any throwable falls back to removing the splash.
 */
package com.PriteDex;

import android.view.View;

import androidx.core.splashscreen.SplashScreenViewProvider;

import com.SydaTro.IslamicCalFree.R;

/**
 * Splash exit handler — hides the splash content views and posts the
 * transition, or removes the splash right away when that is not possible.
 */
public final class SplashAnimationCallback implements androidx.core.splashscreen.SplashScreen.OnExitAnimationListener {

    public final SplashScreen activity;

    public SplashAnimationCallback(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public final void onSplashScreenExit(SplashScreenViewProvider splashScreenViewProvider) {
        boolean splashDone = SplashScreen.isSplashDone;
        if (activity.isFinishing()) {
            splashScreenViewProvider.remove();
            return;
        }
        try {
            final View     appView  = splashScreenViewProvider.getView();
            final View     icon     = activity.findViewById(R.id.spv2_icon);
            final View[]   textViews = {
                    activity.findViewById(R.id.spv2_today),
                    activity.findViewById(R.id.spv2_name),
                    activity.findViewById(R.id.spv2_bar),
            };

            // With no icon there is nothing to animate, so the splash is removed instead of being
            // left on screen.
            if (icon == null) {
                splashScreenViewProvider.remove();
                return;
            }

            // Start hidden
            icon.setAlpha(0f);
            // Null entries are skipped because each view is looked up separately and findViewById
            // can return null.
            for (View v : textViews) if (v != null) v.setAlpha(0f);

            // Posting runs the transition later from the main thread's message queue, not inside
            // this callback.
            icon.post(new ViewTransitionRunnable(icon, appView, activity, splashScreenViewProvider, textViews));

        } catch (Throwable ignored) {
            // Fallback: dismiss immediately, no animation
            try { splashScreenViewProvider.remove(); } catch (Throwable ignored2) {}
        }
    }
}
