/*
 * Entry screen for the hajj and umrah guides. onCreate first reads the "hajj_v2" remote flag,
 * defaulting to true, and when it is set forwards to HajjHubActivity with the same extras and
 * finishes. Otherwise it shows two cards that open GuideView with "hajj" or "umrah", a custom
 * action bar, and a banner ad for users who have not purchased. Card taps and back presses set
 * InterstitialAdManager.pendingCloseCallback before trying an interstitial, so the next step runs
 * when the ad closes, or directly when none shows. Exit and destroy clear that callback.
 */
package com.Zalbero;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import app.config.RemoteConfig;
import app.hajj.GuideAdClosedListener;
import app.hajj.HajjBackClickListener;
import app.hajj.HajjUpgradeClickListener;
import app.settings3.BannerAdHelper;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import com.utils.InterstitialAdManager;

public class HajjView extends Activity implements View.OnClickListener {
	
	public RelativeLayout hajjCard, umrahCard;
	public LinearLayout nativeAdContainer;
	public AdView bannerAd;
	/**
	 * onCreate and onResume call loadSettings on this instance, while purchase state is read from
	 * the static PrayerSettings.purchased.
	 */
	public PrayerSettings adHelper;
	public View actionBarView;
	 public static final int adRequestCode = 0;
	 
	 /**
	  * Skips null views, so ids absent from the inflated layout are ignored.
	  */
	 public static void hideView(View view){
		    if(view != null){
		        view.setVisibility(View.GONE);
		    }
		}

	@Override
	public final void attachBaseContext(Context base) {
		// Wraps the base context with the app language before resources are used, so strings load
		// in the chosen language.
		super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
	}

	/** Applies the action bar layout for RTL/LTR. Called from onCreate and onResume. */
	public final void applyActionBarLayout() {
		// Nothing is done when getActionBar returned null in onCreate, so no custom view was
		// inflated.
		if (actionBarView == null) return;
		RelativeLayout rlNoadslock = (RelativeLayout) actionBarView.findViewById(R.id.rlNoAd);
		if (rlNoadslock != null)
			rlNoadslock.setVisibility(PrayerSettings.purchased ? View.GONE : View.VISIBLE);
		LinearLayout mainRow = (LinearLayout) actionBarView.findViewById(R.id.actionBarMainRow);
		LinearLayout startActionsContainer = (LinearLayout) actionBarView.findViewById(R.id.startActionsContainer);
		View centerContainer = actionBarView.findViewById(R.id.actionBarCenterContainer);
		LinearLayout endActionsContainer = (LinearLayout) actionBarView.findViewById(R.id.endActionsContainer);
		TextView lbltitle = (TextView) actionBarView.findViewById(R.id.lbltitle);

		// If any of the four containers is missing, only the NoAd visibility above has been
		// changed.
		if (mainRow == null || startActionsContainer == null || centerContainer == null || endActionsContainer == null)
			return;

		// languageType values 1, 8 and 9 give RTL; every other value gives LTR.
		int layoutDir = (PrayerSettings.languageType == 1 || PrayerSettings.languageType == 8 || PrayerSettings.languageType == 9) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
		// RTL-safe layout: main row stays LTR so containers keep physical positions
		actionBarView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		mainRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		startActionsContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		endActionsContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		// Only the center container and title follow the language direction, so the title reads
		// right-to-left while the side slots keep explicit placement.
		centerContainer.setLayoutDirection(layoutDir);
		if (lbltitle != null) {
			lbltitle.setLayoutDirection(layoutDir);
			lbltitle.setTextDirection(layoutDir == View.LAYOUT_DIRECTION_RTL ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
			lbltitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		}

		LinearLayout.LayoutParams startParams = (LinearLayout.LayoutParams) startActionsContainer.getLayoutParams();
		LinearLayout.LayoutParams centerParams = (LinearLayout.LayoutParams) centerContainer.getLayoutParams();
		LinearLayout.LayoutParams endParams = (LinearLayout.LayoutParams) endActionsContainer.getLayoutParams();
		// Side slots are 50 dp each, which is 150 px at density 3.0. The center has width 0 and
		// weight 1, so it takes the remaining width.
		int slotWidthPx = Math.round(50 * getResources().getDisplayMetrics().density);
		startParams.width = endParams.width = slotWidthPx;
		startParams.height = endParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
		startParams.weight = 0;
		endParams.weight = 0;
		centerParams.width = 0;
		centerParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
		centerParams.weight = 1;

		// In RTL the start container sits on the physical right with its content right-aligned,
		// and the end container on the left.
		if (layoutDir == View.LAYOUT_DIRECTION_RTL) {
			startActionsContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			endActionsContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		} else {
			startActionsContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			endActionsContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		}

		// Because the row is forced LTR, children are re-added in physical order. Repeated calls
		// from onResume leave the same three children, only reordered for the current direction.
		mainRow.removeAllViews();
		if (layoutDir == View.LAYOUT_DIRECTION_RTL) {
			mainRow.addView(endActionsContainer, endParams);
			mainRow.addView(centerContainer, centerParams);
			mainRow.addView(startActionsContainer, startParams);
		} else {
			mainRow.addView(startActionsContainer, startParams);
			mainRow.addView(centerContainer, centerParams);
			mainRow.addView(endActionsContainer, endParams);
		}

		if (lbltitle != null) lbltitle.setGravity(Gravity.CENTER);
		mainRow.requestLayout();
		actionBarView.requestLayout();
	}
	 
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean useNewHub = true;
		// If reading the flag throws, the default true stands and the hub opens.
		try { useNewHub = RemoteConfig.getBoolean("hajj_v2", true);
		} catch (Exception ignored) { }
		if (useNewHub) {
			Intent hub = new Intent(this, HajjHubActivity.class);
			// Extras are copied so whatever the caller passed, such as FROM_ACTIVITY, reaches the
			// hub.
			if (getIntent().getExtras() != null) hub.putExtras(getIntent().getExtras());
			startActivity(hub);
			// No transition animation, so the hand-off to the hub is not visible.
			overridePendingTransition(0, 0);
			finish();
			return;
		}
		// The legacy screen below runs only when the flag is false.
		setContentView(R.layout.hajjview);
		
		
		adHelper = PrayerSettings.getInstance(this);
		adHelper.loadSettings();
		hajjCard = (RelativeLayout) findViewById(R.id.rlhajjguide);
		umrahCard = (RelativeLayout) findViewById(R.id.rlumrahguide);
		nativeAdContainer = (LinearLayout) findViewById(R.id.llForNative);
		// Both cards use this activity's onClick, which tells them apart by view id.
		umrahCard.setOnClickListener(this);
		hajjCard.setOnClickListener(this);
		
		android.app.ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayUseLogoEnabled(false);
			// The shared action bar layout is inflated with no parent; the hideView calls hide
			// controls this screen does not use.
			actionBarView = LayoutInflater.from(this).inflate(R.layout.calenderactionbar, null);
			TextView lbltitle = (TextView) actionBarView.findViewById(R.id.lbltitle);
			RelativeLayout rlbackview = (RelativeLayout) actionBarView.findViewById(R.id.rlbackview);
			RelativeLayout rlNoAds = (RelativeLayout) actionBarView.findViewById(R.id.rlNoAd);
			hideView(actionBarView.findViewById(R.id.rlHome));
			hideView(actionBarView.findViewById(R.id.btnhome));
			hideView(actionBarView.findViewById(R.id.rlprayercal));
			hideView(actionBarView.findViewById(R.id.rlRateus));
			hideView(actionBarView.findViewById(R.id.rlNoAdss));
			hideView(actionBarView.findViewById(R.id.rlNoAds));
			hideView(actionBarView.findViewById(R.id.rllike));
			hideView(actionBarView.findViewById(R.id.rllock));
			hideView(actionBarView.findViewById(R.id.rlaboutus));
			hideView(actionBarView.findViewById(R.id.rlQuranText));
			if (lbltitle != null) lbltitle.setText(getResources().getString(R.string.guide));
			if (rlbackview != null) {
				rlbackview.setVisibility(View.VISIBLE);
				rlbackview.setOnClickListener(new HajjBackClickListener(this));
			}
			if (rlNoAds != null) {
				rlNoAds.setOnClickListener(new HajjUpgradeClickListener(this));
			}
			// Applied before setCustomView, and again on every resume.
			applyActionBarLayout();
			actionBar.setCustomView(actionBarView, new android.app.ActionBar.LayoutParams(android.app.ActionBar.LayoutParams.MATCH_PARENT, android.app.ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
			actionBar.setDisplayShowCustomEnabled(true);
			// Ad visibility is set only inside this branch; if getActionBar returns null, the
			// native container keeps its layout default.
			if (!PrayerSettings.purchased) {
				nativeAdContainer.setVisibility(View.VISIBLE);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
				// Kept so onDestroy can destroy the banner.
				bannerAd = BannerAdHelper.loadBanner(this, frameLayout, false, false, null);
			} else {
				nativeAdContainer.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (adHelper == null) adHelper = PrayerSettings.getInstance(this);
		// Settings are reloaded on every resume, and the action bar is laid out again from
		// PrayerSettings.purchased and languageType as they stand afterwards.
		adHelper.loadSettings();
		applyActionBarLayout();
	}

	@Override
	public final void onDestroy() {
		// Clearing the callback stops an ad closing later from calling into this finished
		// activity.
		if (bannerAd != null) { bannerAd.destroy(); bannerAd = null; }
		InterstitialAdManager.pendingCloseCallback = null;
		super.onDestroy();
	}

	/**
	 * Without a FROM_ACTIVITY extra this just finishes. With "Firebase" it first starts HomeScreen
	 * in a new, cleared task; any other value just finishes. The pending callback is cleared
	 * first.
	 */
	public final void exitToHome() {
		InterstitialAdManager.pendingCloseCallback = null;
		Intent intent = getIntent();
		String source = intent.getStringExtra("FROM_ACTIVITY");
		
		if (source == null || source.equals("") || source.isEmpty()) {
			finish();
		} else {
			if (source.equals("Firebase")) {
				Intent homeIntent = new Intent(getApplicationContext(), HomeScreen.class);
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(homeIntent);
			}
			finish();
		}
	}

	@Override
	public final void onBackPressed() {
		PrayerSettings.getInstance(this);
		if (!PrayerSettings.purchased) {
			InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
				@Override
				public void onAdClosed() {
					exitToHome();
				}
			};
			// If no back-press ad is shown, the activity exits at once; otherwise the callback
			// above runs exitToHome when the ad closes.
			if (!InterstitialAdManager.tryShowOnBackPress(this, this)) exitToHome();
		} else {
			exitToHome();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// If the interstitial shows, the GuideAdClosedListener registered first handles its close.
		// Otherwise GuideView opens at once with the "guidview" extra set to "hajj".
		if (v.getId() == hajjCard.getId()) {
			InterstitialAdManager.pendingCloseCallback = new GuideAdClosedListener(this, "hajj");
			if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
				intent = new Intent(getApplicationContext(), GuideView.class);
				intent.putExtra("guidview", "hajj");
				startActivity(intent);
			}
		} else if (v.getId() == umrahCard.getId()) {
			// Same flow as the hajj card, with "umrah" passed to the listener and to GuideView.
			InterstitialAdManager.pendingCloseCallback = new GuideAdClosedListener(this, "umrah");
			if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
				intent = new Intent(getApplicationContext(), GuideView.class);
				intent.putExtra("guidview", "umrah");
				startActivity(intent);
			}
		}
	}
}
