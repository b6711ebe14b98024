package com.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.PriteDex.SplashScreen;

import java.util.Date;

import app.settings.AppOpenAdCallback;
import app.settings.AppSettings2;

/**
 * Shows an app-open ad when the app comes to the foreground, unless the user has purchased or
 * SplashScreen is in front. The ad sits in a static field, so every instance shares it.
 */
public class AppOpenAd implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public static m7.a_2 appOpenAd;
    public static boolean isShowingAd;
    public m7.a_2.a_3 loadCallback;
    public long loadTime;
    public Boolean isPurchased;
    public Activity activity;

    public final void loadAd() {
        // Skips the request while an unexpired ad is held, so at most one ad is cached at a time.
        if (!isAdAvailable()) {
            loadCallback = new m7.a_2.a_3() {
                @Override
                public final void B(Object ad) {
                    // Storing the ad and stamping loadTime together is what isAdAvailable checks
                    // against.
                    AppOpenAd.appOpenAd = (m7.a_2) ad;
                    loadTime = new Date().getTime();
                }
                @Override
                public final void z(k7.k_2 loadAdError) {}
            };
            k7.f_2 request = new k7.f_2(new k7.f_2.a_2());
            m7.a_2.b(
                    null, "ca-app-pub-0000000000000000/0000000000", request, loadCallback);
        }
    }

    public final boolean isAdAvailable() {
        if (appOpenAd == null) {
            return false;
        }
        Object settings = AppSettings2.instance;
        AppSettings2.loadSettings();
        // 4 * 3600000 ms is 14,400,000 ms, four hours. An ad held longer counts as unavailable, so
        // a new one is loaded.
        boolean wasLoadTimeLessThanNHoursAgo = new Date().getTime() - loadTime < (4 * 3600000);
        return wasLoadTimeLessThanNHoursAgo;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        try {
            Object settings = AppSettings2.instance;
            AppSettings2.loadSettings();
            isPurchased = AppSettings2.isPurchased;
            Log.e("isPurchase","====>"+isPurchased);
            if (!isPurchased) {
                // Nothing is shown or loaded while SplashScreen is in front.
                if (!(activity instanceof SplashScreen)) {
                    if (!isShowingAd && isAdAvailable()) {
                        AppOpenAdCallback fullScreenContentCallback = new AppOpenAdCallback(this);
                        appOpenAd.c(fullScreenContentCallback);
                        appOpenAd.d(activity);
                    } else {
                        // Covers both an ad already showing and no usable ad. Either way a load is
                        // tried, which returns early if a fresh ad is held.
                        loadAd();
                    }
                }else{
                    Log.e("isPlaying","====>No");
                }
            }
        }catch (Exception e){
            Log.e("Crash","====>YES");
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {
        AppOpenAd.this.activity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        AppOpenAd.this.activity = activity;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Log.e("destroyed1", "===>yes");

    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Log.e("destroyed2", "===>yes");

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, not just the tracked one, so activity can be
        // null until the next start or resume.
        this.activity = null;
        Log.e("destroyed4", "===>yes");
    }
}
