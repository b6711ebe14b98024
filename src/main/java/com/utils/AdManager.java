/*
 * Loads two interstitial ads, one for leaving the app and one for general fullscreen use, and
 * keeps them and their settings in static fields shared across the app. loadAds starts both loads.
 * The load listeners store each finished ad in its field and attach an event callback that clears
 * the field when the ad shows and reloads both ads when it is dismissed. showExitAd uses counters
 * saved in SharedPreferences to decide whether the exit ad is due, while showInterstitial shows
 * the fullscreen ad whenever one is loaded. A null ad field means nothing is ready, and both show
 * methods then start a new load.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import app.donation.AppPreferences;

public final class AdManager {
    /**
     * Both ad fields are filled by the load listeners and reset to null when their ad shows or
     * fails to load, so null means there is nothing to show.
     */
    public static InterstitialAd fullscreenInterstitial;
    public static InterstitialAd exitInterstitial;
    public static String adKey;
    public static String adEnabledFlag;
    public static int adFrequency;
    public static AdRequest adRequest;
    /**
     * Told when the exit ad is dismissed, before the ads reload; may be null.
     */
    public static AdCallback dismissListener;
    /**
     * Told when the fullscreen ad is dismissed, before the ads reload; may be null.
     */
    public static HomeListener homeListener;
    /**
     * Created by initPrefs; showExitAd calls initPrefs itself while prefs is still null.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    public static boolean initialized;

    public interface AdCallback {
        void onDismissed();
    }
    public interface HomeListener {
        void onAdClosed();
    }
    
    public static void initPrefs(Context context) {
        prefs = context.getSharedPreferences("ISLAMCALPRO", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    public static void loadAds(Context context) {
        final WeakReference<Context> contextReference = new WeakReference<>(context);
        // Each load gets its own request built just before it, with the ad unit id taken from a
        // string resource; afterwards the adRequest field holds the fullscreen request.
        adRequest = new AdRequest.Builder(context.getString(R.string.exit_time_fullscreen_id)).build();
        InterstitialAd.load(adRequest, new ExitListener(context));
        adRequest = new AdRequest.Builder(context.getString(R.string.fullscreen_ad_id)).build();
        InterstitialAd.load(adRequest, new FullscreenListener(context));

    }
    public static boolean showExitAd(Context context, Activity activity) {
        boolean succ = false;
        try {
            // Settings slot 7 fills both adKey and adEnabledFlag, and slot 8 fills the frequency;
            // if reading or parsing fails, the exception is swallowed and the fields keep their
            // earlier values.
            adKey = AppPreferences.getString(context, 7);
            adEnabledFlag = AppPreferences.getString(context, 7);
            adFrequency = Integer.parseInt(AppPreferences.getString(context, 8));
        } catch (Exception e) {
        }
        if (adKey != null && adEnabledFlag.equals("Yes") ) {
            {
                // The application context is used so that prefs and the load listeners created
                // through loadAds do not hold the activity.
                context = context.getApplicationContext();
                boolean disAds = false;
                if (prefs == null) {
                    initPrefs(context);
                }
                // Counts exits since the last due ad on the same day, starting at 1.
                int NormalAdvFlag = prefs.getInt("NormalAdvFlag", 1);
                prefsEditor.putBoolean("exitAdFlag", true);
                Calendar now = Calendar.getInstance();
                // The ad is due on the first exit of a day and then every adFrequency-th exit
                if (prefs.getInt("adToday", 0) != now.get(Calendar.DAY_OF_YEAR)) {
                    prefsEditor.putInt("adToday", now.get(Calendar.DAY_OF_YEAR));
                    prefsEditor.commit();
                    prefsEditor.putBoolean("exitAdFlag", false);
                    disAds = true;
                } else {
                    // Example with adFrequency 3 on one day: the first exit is due by the day
                    // check. On later exits the counter goes from 1 to 2, then from 2 to 3, and on
                    // the fourth exit it equals 3, so the ad is due and the counter resets to 1.
                    if (NormalAdvFlag == adFrequency) {
                        {
                            prefsEditor.putInt("NormalAdvFlag", 1);
                            prefsEditor.commit();
                            prefsEditor.putBoolean("exitAdFlag", false);
                            disAds = true;
                        }
                    } else {
                        prefsEditor.putInt("NormalAdvFlag", NormalAdvFlag + 1);
                        prefsEditor.commit();
                    }
                }
                // The day number or counter was already saved above, so a due turn is used up even
                // when no ad is loaded and nothing shows.
                if (exitInterstitial != null && disAds) {
                    exitInterstitial.show(activity);
                    succ = true;
                } else {
                    if (exitInterstitial == null) {
                        loadAds(context);
                    }
                    // In the end exitAdFlag is false only when the ad was shown, and true
                    // otherwise.
                    prefsEditor.putBoolean("exitAdFlag", true);
                }
                prefsEditor.commit();
            }
        }
        return succ;
    }

    /**
     * Shows the loaded fullscreen ad; homeListener hears when it is closed. Returns true only when
     * an ad was shown. With no ad loaded, the ads are loaded for next time.
     */
    public static boolean showInterstitial(Context context, Activity activity) {
        if (fullscreenInterstitial == null) {
            // The application context goes to loadAds because the listeners keep it for the reload
            // after dismissal.
            loadAds(context.getApplicationContext());
            return false;
        }
        fullscreenInterstitial.show(activity);
        return true;
    }

    // Load callback for the exit ad; keeps the context to reload the ads after dismissal.
    public static final class ExitListener implements AdLoadCallback<InterstitialAd> {
        final Context context;

        ExitListener(Context context) {
            this.context = context;
        }

        @Override
        public final void onAdLoaded(InterstitialAd ad) {
            AdManager.exitInterstitial = ad;
            // ExitAdCallback gets this listener so it can reach the context after the ad is
            // dismissed.
            AdManager.exitInterstitial.setAdEventCallback(new ExitAdCallback(this));
        }

        @Override
        public final void onAdFailedToLoad(LoadAdError ers) {
            // With the field null, the next showExitAd call starts a new load.
            AdManager.exitInterstitial = null;
        }
    }

    // Load callback for the fullscreen ad; keeps the context to reload the ads after dismissal.
    public static final class FullscreenListener implements AdLoadCallback<InterstitialAd> {
        final Context context;

        FullscreenListener(Context context) {
            this.context = context;
        }

        @Override
        public final void onAdLoaded(InterstitialAd ad) {
            AdManager.fullscreenInterstitial = ad;
            // HomeAdCallback gets this listener so it can reach the context after the ad is
            // dismissed.
            AdManager.fullscreenInterstitial.setAdEventCallback(new HomeAdCallback(this));
        }

        @Override
        public final void onAdFailedToLoad(LoadAdError ers) {
            // With the field null, the next showInterstitial call starts a new load.
            AdManager.fullscreenInterstitial = null;
        }
    }

}
