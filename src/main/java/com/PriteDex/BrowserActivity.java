/*
 * Hands a web address from its launching intent to an external browser and closes itself without
 * showing its own screen. onCreate logs a screen event, builds an ACTION_VIEW intent with the
 * browsable category, starts it and finishes with no transition animation. Back presses go through
 * returnToCaller, which relaunches HomeScreen in a fresh task when the FROM_ACTIVITY extra is
 * "Firebase". For users without a purchase, a back press first tries an interstitial ad whose
 * close callback finishes the activity.
 */
package com.PriteDex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;

import com.SydaTro.IslamicCalFree.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

public class BrowserActivity extends BaseActivity {

    @Override
    public final void attachBaseContext(Context base) {
        // Wraps the base context so resources resolve in the language LocaleHelper chooses before
        // any layout is inflated.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
    }

    public final void returnToCaller() {
        // Drops the static ad close callback so it no longer refers to this activity once it
        // finishes.
        com.utils.InterstitialAdManager.pendingCloseCallback = null;
        String fromactivity = getIntent().getStringExtra("FROM_ACTIVITY");

        if (fromactivity != null && !fromactivity.equals("") && !fromactivity.isEmpty()) {
            // Only the "Firebase" origin rebuilds the home screen; any other or missing origin
            // just finishes, returning to whatever lies below in the back stack.
            if (fromactivity.equals("Firebase")) {
                Intent i = new Intent(getApplicationContext(), HomeScreen.class);
                // Set the flags to clear all tasks and start a new activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        }

        finish();
    }

    @Override
    public final void onBackPressed() {
        // The settings instance is obtained before the static purchased flag below is read.
        PrayerSettings.getInstance(this);
        if (PrayerSettings.purchased == false) {
            // Finish this activity once the interstitial ad is closed.
            com.utils.InterstitialAdManager.pendingCloseCallback = new com.utils.InterstitialAdManager.AdClosedCallback() {
                @Override
                public final void onAdClosed() {
                    BrowserActivity.this.finish();
                }
            };
            boolean adAvailable = com.utils.InterstitialAdManager.tryShowOnBackPress(this, this);
            // A false result means no ad was shown, so the callback will never fire and the
            // activity must return now.
            if (!adAvailable) {
                returnToCaller();
            }
            // Otherwise the ad close callback finishes the activity.
        } else {
            returnToCaller();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        // Obtain the FirebaseAnalytics instance.
          FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        String activityname = "BrowserActivity";
        if (activityname != null)
            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, activityname);
        firebaseAnalytics.logEvent("AND_" + activityname, params);



        // The extra is used, trimmed, only when the check on it passes; otherwise a fixed default
        // search page is opened.
        String openUri = (androidx.datastore.preferences.protobuf.m1_2.h(getIntent().getStringExtra("myopenUri"))) ?
                getIntent().getStringExtra("myopenUri").trim() : "https://www.google.com";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openUri));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);

            // If no app can handle the address, the failure is logged and the activity still
            // finishes below, so the user stays where they were.
            try {
                startActivity(intent);
            }
            catch (Exception e) {
                Log.e("BrowserActivity", "no handler for " + openUri, e);
            }

        finish();
        // Zero animations let the browser appear without this activity's own closing transition.
        overridePendingTransition(0,0);
    }

}
