/*
 * Runnable that moves and scales toView so its centre sits on fromView's centre. When the 450 ms
 * animation ends, it runs a RunnableTask with the splash provider, fromView and the views array.
 * Any throwable instead calls SplashHelper.fadeInViews with those same three arguments. Sizes and
 * screen locations are read at run time, so both views should already be laid out.
 */
package com.PriteDex;

import android.app.Activity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.splashscreen.SplashScreenViewProvider;

public final class ViewTransitionRunnable implements Runnable {
    public final Activity activity;
    public final View fromView;
    public final SplashScreenViewProvider transitionCallback;
    public final View[] views;
    public final View toView;

    public ViewTransitionRunnable(View fromView, View toView, Activity activity, SplashScreenViewProvider transitionCallback, View[] views) {
        this.fromView = fromView;
        this.toView = toView;
        this.activity = activity;
        this.transitionCallback = transitionCallback;
        this.views = views;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View fromView = this.fromView;
        View toView = this.toView;
        Activity activity = this.activity;
        SplashScreenViewProvider callback = this.transitionCallback;
        View[] views = this.views;
        try {
            int[] fromLocation = new int[2];
            int[] toLocation = new int[2];
            fromView.getLocationOnScreen(fromLocation);
            toView.getLocationOnScreen(toLocation);
            float fromCenterX = (fromView.getWidth() / 2.0f) + fromLocation[0];
            float toCenterX = (toView.getWidth() / 2.0f) + toLocation[0];
            float fromCenterY = (fromView.getHeight() / 2.0f) + fromLocation[1];
            float toCenterY = (toView.getHeight() / 2.0f) + toLocation[1];
            float scale = 1.0f;
            // A toView width of 0 keeps scale 1. Otherwise the divisor is toView's width capped at
            // 160 dp: at density 2 the cap is 320 px, so a 160 px fromView over a 400 px toView
            // gives 0.5.
            if (toView.getWidth() > 0) {
                scale = fromView.getWidth() / Math.min(activity.getResources().getDisplayMetrics().density * 160.0f, toView.getWidth());
            }
            // Move and scale toView onto the centre of fromView.
            toView.animate().translationX(fromCenterX - toCenterX).translationY(fromCenterY - toCenterY).scaleX(scale).scaleY(scale).setDuration(450L).setInterpolator(new DecelerateInterpolator(1.6f)).withEndAction(new RunnableTask(0, callback, fromView, views)).start();
        } catch (Throwable ignored) {
            // Skips the animation but still hands the same provider, view and array on.
            SplashHelper.fadeInViews(callback, fromView, views);
        }
    }
}
