/*
 * Shows a titled page from the app's bundled assets in a WebView, with a back button, a remove-ads
 * entry and, for users who have not purchased, a banner ad. onCreate reads the asset name and
 * title from the launching intent's extras, finds the views, wires the clicks and then calls
 * applyLayoutDirection. onResume refreshes the purchase state and calls it again, so language or
 * purchase changes show on return. applyLayoutDirection reads the static language type and
 * purchase flag from PrayerSettings and rebuilds the action bar row in an order that matches the
 * reading direction. Leaving, by system back or the on-screen back view, goes through an
 * interstitial attempt for users who have not purchased before finishing.
 */
package com.Mirefen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.EllaVik.UpgradeInAppActivity;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.InterstitialAdManager;

import app.mirefen.handlers.AdClosedUpgradeListener;

import app.settings3.BannerAdHelper;
import app.settings3.PrayerSettings;
import app.settings3.LocaleHelper;

public class MirefenInfoView extends Activity {
	/**
	 * Passed as the WebView background colour; a colour int of 0 is fully transparent.
	 */
	public static final int zeroValue = 0 ;
	/**
	 * infopage is a path relative to the app's assets folder and pagetitle is the header text;
	 * both come from intent extras and stay null when the extras are absent.
	 */
	public String infopage,pagetitle;
	public WebView webView;

	public RelativeLayout rllike, rllock, rlaboutus, rlbackview, rlNoAd;
	public LinearLayout llForNative;
	public AdView googleAdView;
	/**
	 * Obtained in onCreate and fetched again in onResume if still null; isPurchased is called on
	 * it before purchase-dependent views are refreshed.
	 */
	public PrayerSettings settingsHelper;

	// Views whose layout direction follows the app language.
	public View rootView, actionBarCenterContainer;
	public LinearLayout actionBarMainRow, startActionsContainer, endActionsContainer;
	public TextView lblTitle;

	/**
	 * Mirrors the screen for right-to-left languages while keeping the action bar row itself
	 * left-to-right, then reorders its three children so their visual order follows the language.
	 * Every view is null-checked, so views not yet found are skipped silently. It also toggles the
	 * remove-ads entry from the purchase flag, which is why onResume calls it again.
	 */
	public final void applyLayoutDirection() {
        final int language = PrayerSettings.languageType;
        // Language types 1, 8 and 9 are laid out right to left.
        final boolean isRtl = language == 1
                || language == 8
                || language == 9;
        // Hidden for purchased users and shown otherwise, re-evaluated on every call.
        if (rlNoAd != null) {
            rlNoAd.setVisibility(
                    PrayerSettings.purchased ? View.GONE : View.VISIBLE);
        }
        if (rootView != null) {
            rootView.setLayoutDirection(
                    isRtl ? View.LAYOUT_DIRECTION_RTL
                            : View.LAYOUT_DIRECTION_LTR);
            rootView.setTextDirection(
                    isRtl ? View.TEXT_DIRECTION_RTL
                            : View.TEXT_DIRECTION_LTR);
        }
        if (webView != null) {
            webView.setLayoutDirection(
                    isRtl ? View.LAYOUT_DIRECTION_RTL
                            : View.LAYOUT_DIRECTION_LTR);
        }
        // Keep the action bar and its side containers LTR; the side
        // containers are reordered explicitly below.
        if (actionBarMainRow != null) {
            actionBarMainRow.setLayoutDirection(
                    View.LAYOUT_DIRECTION_LTR);
        }
        if (startActionsContainer != null) {
            startActionsContainer.setLayoutDirection(
                    View.LAYOUT_DIRECTION_LTR);
        }
        if (endActionsContainer != null) {
            endActionsContainer.setLayoutDirection(
                    View.LAYOUT_DIRECTION_LTR);
        }
        // Only the centre slot follows the language, so the title inside it is mirrored while the
        // side slots keep a fixed left-to-right layout.
        if (actionBarCenterContainer != null) {
            actionBarCenterContainer.setLayoutDirection(
                    isRtl ? View.LAYOUT_DIRECTION_RTL
                            : View.LAYOUT_DIRECTION_LTR);
        }
        if (lblTitle != null) {
            lblTitle.setLayoutDirection(
                    isRtl ? View.LAYOUT_DIRECTION_RTL
                            : View.LAYOUT_DIRECTION_LTR);
            lblTitle.setTextDirection(
                    isRtl ? View.TEXT_DIRECTION_RTL
                            : View.TEXT_DIRECTION_LTR);
            // Centring in both modes keeps the title in the same place whichever way its text
            // runs.
            lblTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            lblTitle.setGravity(android.view.Gravity.CENTER);
        }
        // Once direction settles, symmetric action-bar equalization:
        // both side slots collapse to 0 weight + locked 50dp width,
        // center stretches to fill remaining horizontal space.
        if (actionBarMainRow == null) return;
        // If any of the three slots is missing, directions have already been applied but the row
        // keeps its layout order.
        if (startActionsContainer == null
                || actionBarCenterContainer == null
                || endActionsContainer == null) return;
        // These casts assume each slot currently has LinearLayout.LayoutParams; the same objects
        // are edited in place and passed back to addView below.
        final LinearLayout.LayoutParams startLp =
                (LinearLayout.LayoutParams)
                        startActionsContainer.getLayoutParams();
        final LinearLayout.LayoutParams centerLp =
                (LinearLayout.LayoutParams)
                        actionBarCenterContainer.getLayoutParams();
        final LinearLayout.LayoutParams endLp =
                (LinearLayout.LayoutParams)
                        endActionsContainer.getLayoutParams();
        // 50dp converted to pixels and rounded: a density of 2.0 gives 100 px and a density of 1.5
        // gives 75 px.
        final int sidePx = Math.round(
                50 * getResources().getDisplayMetrics().density);
        startLp.width = sidePx;
        startLp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        startLp.weight = 0f;
        endLp.width = sidePx;
        endLp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        endLp.weight = 0f;
        // Width 0 with weight 1 gives the centre all width left after the two fixed side slots; at
        // density 2.0 on a 1080 px row, that is 1080 - 100 - 100 = 880 px.
        centerLp.width = 0;
        centerLp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        centerLp.weight = 1f;
        if (isRtl) {
            // RTL: "start" icons on the right, "end" on the left.
            // Invert the anchored gravities so icons sit correctly
            // inside their fixed-width slots under forced LTR.
            startActionsContainer.setGravity(
                    android.view.Gravity.RIGHT
                            | android.view.Gravity.CENTER_VERTICAL);
            endActionsContainer.setGravity(
                    android.view.Gravity.LEFT
                            | android.view.Gravity.CENTER_VERTICAL);
        } else {
            startActionsContainer.setGravity(
                    android.view.Gravity.LEFT
                            | android.view.Gravity.CENTER_VERTICAL);
            endActionsContainer.setGravity(
                    android.view.Gravity.RIGHT
                            | android.view.Gravity.CENTER_VERTICAL);
        }
        // Because the row is forced left-to-right, child order equals screen order from left to
        // right. Removing everything first means each call ends with exactly these three children
        // in the order chosen for the direction, even when it runs again from onResume.
        actionBarMainRow.removeAllViews();
        if (isRtl) {
            // RTL order: the end slot is placed leftmost and the start slot rightmost.
            actionBarMainRow.addView(endActionsContainer, endLp);
            actionBarMainRow.addView(
                    actionBarCenterContainer, centerLp);
            actionBarMainRow.addView(startActionsContainer, startLp);
        } else {
            actionBarMainRow.addView(startActionsContainer, startLp);
            actionBarMainRow.addView(
                    actionBarCenterContainer, centerLp);
            actionBarMainRow.addView(endActionsContainer, endLp);
        }
        actionBarMainRow.requestLayout();
    }

    /**
     * Wraps the base context with the app's chosen language; this hook runs before onCreate, so
     * the layout and strings loaded there already use that language.
     */
    @Override
    public final void attachBaseContext(final Context base) {
        super.attachBaseContext(
                LocaleHelper.applyAppLanguage(base));
    }

    /**
     * Users who have not purchased get an interstitial attempt before the activity closes. The
     * callback is stored before the attempt so that, if an ad does appear, closing it finishes the
     * activity. When the attempt returns false, finish runs at once instead.
     */
    @Override
    public final void onBackPressed() {
        // Called before the static purchased flag is read; the returned instance is discarded.
        PrayerSettings.getInstance(this);
        if (!PrayerSettings.purchased) {
            InterstitialAdManager.pendingCloseCallback =
                    new InterstitialAdManager.AdClosedCallback() {
                        @Override
                        public void onAdClosed() {
                            finish();
                        }
                    };
            final boolean adPlayed = InterstitialAdManager
                    .tryShowOnBackPress(this, this);
            if (!adPlayed) {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Purchase state is captured once in premiumUser, so the banner is decided only at creation.
     * onResume later refreshes the remove-ads entry but does not add or remove the banner.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		final Bundle extras;
		setContentView(R.layout.hadithintroduction);
        settingsHelper = PrayerSettings.getInstance(this);
        settingsHelper.isPurchased();
        final boolean premiumUser = PrayerSettings.purchased;
		// Extras are null when the activity is launched without any. In that case infopage and
		// pagetitle stay null, no page is loaded and the layout's default title remains.
		extras = getIntent().getExtras();
		
		if(extras!=null)
		{
			infopage = extras.getString("infopage");
			pagetitle = extras.getString("pageTitle");
		}

		rootView = findViewById(R.id.mirefenInfoRoot);
		actionBarMainRow = (LinearLayout) findViewById(R.id.actionBarMainRow);
		startActionsContainer = (LinearLayout) findViewById(R.id.startActionsContainer);
		actionBarCenterContainer = findViewById(R.id.actionBarCenterContainer);
		endActionsContainer = (LinearLayout) findViewById(R.id.endActionsContainer);

		rllike = (RelativeLayout) findViewById(R.id.rllike);
		rllock = (RelativeLayout) findViewById(R.id.rllock);
		rlaboutus = (RelativeLayout) findViewById(R.id.rlaboutus);
		rlbackview = (RelativeLayout) findViewById(R.id.rlbackview);
		rlNoAd = (RelativeLayout) findViewById(R.id.rlNoAd);
		llForNative = (LinearLayout)findViewById(R.id.llForNative);

		lblTitle = (TextView)findViewById(R.id.lbltitle);
		if(pagetitle!=null){
			lblTitle.setText(pagetitle);
		}

		// The like, lock and about-us entries of this layout are hidden on this screen.
		rllike.setVisibility(View.GONE);
		rllock.setVisibility(View.GONE);
		rlaboutus.setVisibility(View.GONE);
		webView = (WebView)findViewById(R.id.webviewhistory);
		webView.setBackgroundColor(zeroValue);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		if(infopage != null)
		{	
			// The path is appended to the Android assets URL prefix, so infopage must be relative
			// to the assets folder, such as a file name or a subfolder path.
			webView.loadUrl("file:///android_asset/"+infopage);
		}

		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);



		// Sends the on-screen back view through the same ad-gated close as the system back button.
		rlbackview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		rlNoAd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Installs the upgrade listener as the close callback before the attempt. If
				// tryShowInterstitial returns false, the upgrade screen is started here directly
				// instead of waiting for the callback.
				InterstitialAdManager.pendingCloseCallback = new AdClosedUpgradeListener(MirefenInfoView.this);
				boolean shown = InterstitialAdManager.tryShowInterstitial(MirefenInfoView.this, MirefenInfoView.this);
				if (!shown) {
					Intent skintent = new Intent(getApplicationContext(), UpgradeInAppActivity.class);
					startActivity(skintent);
				}
			}
		});
        // Must come after all the findViewById calls above; any earlier, its null checks would
        // skip every view.
        applyLayoutDirection();
        // ------------- Premium/Ads Switch -------------
        if (!premiumUser) {
            llForNative.setVisibility(View.VISIBLE);
            // The banner goes into the placeholder frame only for users who have not purchased;
            // the returned AdView is kept so onDestroy can release it.
            googleAdView = BannerAdHelper.loadBanner(
                    this,
                    (FrameLayout) findViewById(R.id.fl_adplaceholder),
                    false,
                    false,
                    null
            );
        } else {
            llForNative.setVisibility(View.GONE);
        }
    }

    /**
     * Releases the banner before teardown; googleAdView stays null for purchased users, so nothing
     * is released for them.
     */
    @Override
    public final void onDestroy() {
        if (googleAdView != null) {
            googleAdView.destroy();
        }
        super.onDestroy();
    }

	/**
	 * Refreshes the purchase state and reapplies direction and remove-ads visibility, so changes
	 * made on other screens show when the user returns here.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		// settingsHelper is normally set in onCreate; this check covers an onResume that runs
		// without it.
		if (settingsHelper == null) settingsHelper = PrayerSettings.getInstance(this);
		settingsHelper.isPurchased();
        applyLayoutDirection();
    }

}
