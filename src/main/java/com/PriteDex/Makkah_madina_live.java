/*
 * Chooses between two screens for the Makkah and Madina live streams, using the remote flag
 * "makkah_live_v2". When the flag is on, the activity passes the "madina" and "FROM_ACTIVITY"
 * extras to YoutubePlayerActivity and finishes at once. When it is off, the activity shows the old
 * layout, where each tile opens the player behind an interstitial. For users who have not
 * purchased, back navigation also goes through an interstitial. It then either finishes or
 * relaunches HomeScreen. The static InterstitialAdManager.pendingCloseCallback holds the action to
 * run when an ad closes, and it is cleared on leaving and on destroy.
 */
package com.PriteDex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import base.BaseActivity;
import app.settings3.BannerAdHelper;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.config.RemoteConfig;
import com.utils.InterstitialAdManager;

public class Makkah_madina_live extends BaseActivity {

    public static final int DEFAULT_CODE = 0;

    public LinearLayout nativeAdContainer;
    public AdView adView;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context before any resources load, so the layout and strings resolve in
        // the language chosen through LocaleHelper.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
    }

    public final void finishOrOpenHome() {
        // This method is itself the pending callback that onBackPressed installs, so the callback
        // is cleared before the activity goes away.
        InterstitialAdManager.pendingCloseCallback = null;
        String fromActivity = getIntent().getStringExtra("FROM_ACTIVITY");
        // With no origin extra, the activity just finishes and the user returns to whatever is
        // below it in the back stack.
        if (fromActivity == null || fromActivity.equals("") || fromActivity.isEmpty()) {
            finish();
        } else {
            // Only the "Firebase" origin starts HomeScreen in a fresh task, and CLEAR_TASK drops
            // the existing activities. Any other non-empty origin only finishes.
            if (fromActivity.equals("Firebase")) {
                Intent intent = new Intent(getApplicationContext(), HomeScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            finish();
        }
    }

    @Override
    public final void onBackPressed() {

        System.out.println("ADASDADASDAS");
        // The returned instance is discarded, and the purchase check reads the static
        // PrayerSettings.purchased field afterwards.
        PrayerSettings.getInstance(this);
        if (!PrayerSettings.purchased) {
            // The callback is set before the ad is tried. If the ad shows, finishOrOpenHome runs
            // on close. If tryShowOnBackPress returns false, it runs directly below.
            InterstitialAdManager.pendingCloseCallback = () -> finishOrOpenHome();
            if (!InterstitialAdManager.tryShowOnBackPress(this, this)) {
                finishOrOpenHome();
            }
        } else {
            finishOrOpenHome();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "makkah_live_v2" flag picks the screen: true (or unreadable) opens YoutubePlayerActivity,
        // false shows the old activity_makkah_madina_live layout
        boolean useNewScreen = true;
        
        try {
            // The default is true, and the catch also picks true, so a missing or failing config
            // read always opens the new player.
            useNewScreen = RemoteConfig.getBoolean("makkah_live_v2", true);
        } catch (Exception e) {
            useNewScreen = true;
        }

        if (useNewScreen) {
            Intent intent = new Intent(this, YoutubePlayerActivity.class);
            // Pass extras from current intent
            Intent currentIntent = getIntent();
            // Only extras that are present are copied. Without "madina" the player gets no such
            // extra, rather than an explicit false.
            if (currentIntent != null) {
                if (currentIntent.hasExtra("madina")) {
                    intent.putExtra("madina", currentIntent.getBooleanExtra("madina", false));
                }
                if (currentIntent.getStringExtra("FROM_ACTIVITY") != null) {
                    intent.putExtra("FROM_ACTIVITY", currentIntent.getStringExtra("FROM_ACTIVITY"));
                }
            }
            startActivity(intent);
            // A zero transition makes the hop through this activity invisible to the user.
            overridePendingTransition(0, 0);
            // Finishing here keeps this activity off the back stack, so back from the player does
            // not land on an empty screen.
            finish();
        } else {
            setContentView(R.layout.activity_makkah_madina_live);
            ImageView btnback = findViewById(R.id.imageView155);
            // The on-screen back icon uses the same ad-gated path as the system back key.
            btnback.setOnClickListener(v -> onBackPressed());
            LinearLayout linearMakkahLive = findViewById(R.id.linear_makkah_live);
            LinearLayout linearMadinaLive = findViewById(R.id.linear_madina_live);
            nativeAdContainer = findViewById(R.id.llForNative);
            adPlaceholder = findViewById(R.id.fl_adplaceholder);

            linearMadinaLive.setOnClickListener(v -> {
                // The boolean passed to MadinaVideoOpener matches the "madina" extra used in the
                // fallback below: true for Madina, false for Makkah.
                InterstitialAdManager.pendingCloseCallback = new MadinaVideoOpener(this, true);
                if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
                    Intent intents = new Intent(this, YoutubePlayerActivity.class);
                    intents.putExtra("madina", true);
                    startActivity(intents);
                }
            });

            // Makkah: show an interstitial first, or open the player directly when none is shown
            linearMakkahLive.setOnClickListener(v -> {
                InterstitialAdManager.pendingCloseCallback = new MadinaVideoOpener(this, false);
                if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
                    Intent intents = new Intent(this, YoutubePlayerActivity.class);
                    intents.putExtra("madina", false);
                    startActivity(intents);
                }
            });

            // When purchased, the container is hidden and no banner loads, so adView stays null.
            // onDestroy checks for that.
            if (!PrayerSettings.purchased) {
                nativeAdContainer.setVisibility(View.VISIBLE);
                adView = BannerAdHelper.loadCollapsibleBanner(this, adPlaceholder, "makkah_live_old");
            } else {
                nativeAdContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Assigned only in the old-layout branch of onCreate, so it stays null when the new screen is
     * used.
     */
    public FrameLayout adPlaceholder;

    @Override
    public final void onDestroy() {
        // The lambda or MadinaVideoOpener in the shared static captures this activity. Clearing it
        // stops an ad closing later from acting on a destroyed screen.
        InterstitialAdManager.pendingCloseCallback = null;
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
