/*
 * Decides when to use the object held in the static appOpenAd. The constructor registers for both
 * activity callbacks and process lifecycle events. The activity callbacks keep currentActivity
 * pointing at the latest started or resumed activity, and onStart uses it. showAdIfAvailable
 * either hands that activity to appOpenAd or falls back to loadAd. loadAd refills appOpenAd, and
 * isAdAvailable checks whether it is present and how old it is.
 */
package com.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.IslamicApplication;
import com.PriteDex.SplashScreen;

import java.util.Date;

import app.settings.AppSettings2;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so it is shared by every instance; the overrides in showAdIfAvailable set it and
     * clear it.
     */
    public static boolean isShowingAd;
    public m7.a_2.a_3 loadCallback;
    public static m7.a_2 appOpenAd;
    public final IslamicApplication application;
    public Activity currentActivity;
    public Boolean isPurchased = false;
    /**
     * Time in milliseconds when appOpenAd was last stored; it is 0 until the first load succeeds.
     */
    public long loadTime = 0;

    public AppOpenManager(IslamicApplication myApplication) {
        this.application = myApplication;
        // Constructing the object is enough to start tracking, because it registers itself here
        // for both kinds of callback.
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /** LifecycleObserver method that shows the app open ad when the app moves to foreground. */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // The stored strIsAppOpenAd preference alternates. With "0", a foreground only stores "1";
        // the next foreground finds "1", attempts the ad and stores "0". Any exception, including
        // one from a null currentActivity, is caught and logged below.
        try {
            Object settings = AppSettings2.instance;
            AppSettings2.loadSettings();
            isPurchased = AppSettings2.isPurchased;
            Log.e("isPurchase","====>"+isPurchased);
            if (!isPurchased) {
                if (!(currentActivity instanceof SplashScreen)) {
                    if(AppSettings2.getStringPref("strIsAppOpenAd","0").equals("1")) {
                        showAdIfAvailable();
                        AppSettings2.saveAppOpenAd("0");
                    }else{
                        AppSettings2.saveAppOpenAd("1");
                    }
                }else{
                    Log.e("isPlaying","====>No");
                }
            }
        }catch (Exception e){
            Log.e("Crash","====>YES");
        }
    }

    /** Shows the ad if one isn't already showing. */
    public final void showAdIfAvailable() {
        // Showing also needs the ads_cleared preference in MyAppPreferences to be true; it
        // defaults to false.
        boolean cleared = currentActivity.getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE).getBoolean("ads_cleared", false);
        System.out.println("SHOWING ADS???>>>>>> ");
        if (!isShowingAd && isAdAvailable() && cleared) {
            // A stores "1". C marks an ad as showing and stores "0". y drops the held ad, clears
            // the mark and requests another.
            android.support.v4.media.a_2 fullScreenContentCallback =
                    new android.support.v4.media.a_2() {
                        @Override
                        public final void A() {
                            AppSettings2.saveAppOpenAd("1");
                        }
                        @Override
                        public final void C() {
                            isShowingAd = true;
                            AppSettings2.saveAppOpenAd("0");
                        }

                        @Override
                        public final void y() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                            loadAd();
                        }

                    };
            appOpenAd.c(fullScreenContentCallback);
            appOpenAd.d(currentActivity);
        } else {
            // loadAd itself returns early when a fresh ad is already held.
            loadAd();
        }
    }

    /** Request an ad. */
    public final void loadAd() {
        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            return;
        }
        // B stores the received object and stamps loadTime; z does nothing, so appOpenAd stays
        // null and a later call loads again.
        loadCallback = new m7.a_2.a_3() {
            @Override
            public final void B(Object ad) {
                AppOpenManager.appOpenAd = (m7.a_2) ad;
                loadTime = (new Date()).getTime();
            }

            @Override
            public final void z(k7.k_2 loadAdError) {
            }
        };
        k7.f_2 request = new k7.f_2(new k7.f_2.a_2());
        m7.a_2.b(this.application, "ca-app-pub-0000000000000000/0000000000", request, loadCallback);
    }

    /** Check if ad exists and can be shown. */
    public final boolean isAdAvailable() {
        if (appOpenAd == null) {
            return false;
        }
        Object settings = AppSettings2.instance;
        AppSettings2.loadSettings();
        // Four hours is 14,400,000 ms. An ad stored 3 hours ago (10,800,000 ms) counts as
        // available; one stored 5 hours ago does not.
        boolean wasLoadTimeLessThanNHoursAgo = new Date().getTime() - loadTime < (4 * 3600000);
        return wasLoadTimeLessThanNHoursAgo;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;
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
        // Any destroyed activity clears the reference, even one that is not current, so
        // showAdIfAvailable can meet null until another activity starts or resumes.
        currentActivity = null;
        Log.e("destroyed4", "===>yes");
    }
}
