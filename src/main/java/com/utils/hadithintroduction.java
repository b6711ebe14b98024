/*
 * Activity that shows a bundled HTML page from the app assets in a WebView, under a title; both
 * come from intent extras. Unpurchased users get a banner ad unless the extra quranview is "yes".
 * Leaving the screen goes through the interstitial back-button gate, which finishes the activity
 * either at once or when the shown ad is closed. The action bar follows the language's reading
 * direction, set at creation and again on each resume.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import app.settings3.BannerAdHelper;
import app.settings3.PrayerSettings;
import app.settings3.LocaleHelper;

public class hadithintroduction extends Activity{
	public WebView appWeb;
	public RelativeLayout rlbackview;
	public RelativeLayout rllike;
	public RelativeLayout rllock;
	public RelativeLayout rlaboutus;
	public RelativeLayout rlNoAd;
	public RelativeLayout actionbarview;
	public LinearLayout actionBarMainRow;
	public LinearLayout startActionsContainer;
	public LinearLayout endActionsContainer;
	public ImageView imgBackArrow;
	public ImageView imgNoAd;
	public TextView lbltitle;
	/**
	 * Set only when the banner branch of onCreate runs; onDestroy destroys it if present.
	 */
	public AdView adView;
    /**
     * Container for the banner slot; it is hidden for purchased users and when quranview is "yes".
     */
    public LinearLayout llForNative;




    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
    }
	@Override
    public void onBackPressed() {
        PrayerSettings.getInstance(this);

        boolean appPurchased = PrayerSettings.purchased;

        if (!appPurchased) {
            final hadithintroduction activity = this;
            // The callback must be set before tryShowOnBackPress, which clears it whenever no ad
            // is shown. If an ad is shown, the listener runs the callback on close and the
            // activity finishes then.
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    activity.finish();
                }
            };
            boolean adShown = InterstitialAdManager.tryShowOnBackPress(activity, activity);
            // False means no ad was shown, whether blocked by a gate, not loaded or not yet due,
            // so the activity finishes right away.
            if (!adShown) {
                activity.finish();
            }
        } else {
            finish();
        }
    }
	


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hadithintroduction);

        String infoPage = "";
        String infoTitle = "";
        String quranView = "";

        // A missing intent or missing extras leaves all three values empty. Null extras are also
        // turned into "", so the isEmpty and equals checks below never see null.
        if (getIntent() == null || getIntent().getExtras() == null) {
        } else {
            infoPage = getIntent().getExtras().getString("infopage");
            infoTitle = getIntent().getExtras().getString("infotitle");
            quranView = getIntent().getExtras().getString("quranview");

            if (infoPage == null) {
                infoPage = "";
            }

            if (infoTitle == null) {
                infoTitle = "";
            }

            if (quranView == null) {
                quranView = "";
            }
        }

        // appHelper must be set before applyLayoutDirection runs, since that method does nothing
        // while it is null.
        appHelper = PrayerSettings.getInstance(this);

        PrayerSettings.loadSettings();

        boolean purchaseFlag = PrayerSettings.purchased;

        actionbarview = findViewById(R.id.actionbarview);
        actionBarMainRow = findViewById(R.id.actionBarMainRow);
        startActionsContainer = findViewById(R.id.startActionsContainer);
        endActionsContainer = findViewById(R.id.endActionsContainer);
        rlbackview = findViewById(R.id.rlbackview);
        rlNoAd = findViewById(R.id.rlNoAd);

        imgBackArrow = findViewById(R.id.imgBackArrow);
        
        imgNoAd = findViewById(R.id.imgNoAd);

        rllike = findViewById(R.id.rllike);
        rllock = findViewById(R.id.rllock);
        rlaboutus = findViewById(R.id.rlaboutus);
        llForNative = findViewById(R.id.llForNative);

        lbltitle = findViewById(R.id.lbltitle);
        lbltitle.setText(infoTitle);

        rllike.setVisibility(View.GONE);
        rllock.setVisibility(View.GONE);
        rlaboutus.setVisibility(View.GONE);

        // Runs after the action bar views are found; any view still null is skipped.
        applyLayoutDirection();
        appWeb = findViewById(R.id.webviewhistory);
        appWeb.setBackgroundColor(Color.TRANSPARENT);
        appWeb.getSettings().setLoadWithOverviewMode(true);
        appWeb.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        if (!infoPage.isEmpty()) {
            appWeb.loadUrl("file:///android_asset/" + infoPage);
        }

        appWeb.getSettings().setUseWideViewPort(true);
        appWeb.getSettings().setLoadWithOverviewMode(true);
        // The page content keeps a left-to-right layout whatever the app language.
        appWeb.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        if (!purchaseFlag) {
            if ("yes".equals(quranView)) {
                llForNative.setVisibility(View.GONE);
            } else {
                llForNative.setVisibility(View.VISIBLE);
                adView = BannerAdHelper.loadBanner(this, (FrameLayout) findViewById(R.id.fl_adplaceholder), false, false, null);
            }
        } else {
            llForNative.setVisibility(View.GONE);
        }

        // The back button view goes through onBackPressed, so the same ad gate and finish logic
        // apply.
        rlbackview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
	
	@Override
	public void onDestroy(){
		// adView is null for purchased users or when quranview is "yes", since no banner was
		// created then.
		if(adView!=null){
			adView.destroy();
		}
		
		super.onDestroy();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reloads settings and re-applies the direction so a changed language setting takes effect
		// on return; skipped while appHelper is null.
		if (appHelper != null) {
			PrayerSettings.loadSettings();
			applyLayoutDirection();
		}
	}
	public PrayerSettings appHelper;
    public final void applyLayoutDirection() {
        if (appHelper != null && actionBarMainRow != null) {
            // languageType 1, 8 and 9 count as right-to-left. For example, 8 sets the main row,
            // action bar and title to RTL, while the action containers and the back and no-ad
            // views keep LTR.
            boolean isRtl = PrayerSettings.languageType == 1 ||
                            PrayerSettings.languageType == 8 ||
                            PrayerSettings.languageType == 9;
            int layoutDir = isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
            
            actionBarMainRow.setLayoutDirection(layoutDir);
            
            if (actionbarview != null) actionbarview.setLayoutDirection(layoutDir);
            
            // Action containers always keep LTR direction
            if (startActionsContainer != null) startActionsContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            if (endActionsContainer != null) endActionsContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

            // Individual button internal direction is LTR
            if (rlbackview != null) rlbackview.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            if (rlNoAd != null) rlNoAd.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            if (imgBackArrow != null) imgBackArrow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            if (imgNoAd != null) imgNoAd.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            
            if (lbltitle != null) {
                lbltitle.setLayoutDirection(layoutDir);
                // First-strong text direction lets the title text's own script set its direction,
                // aligned to the view's start edge.
                lbltitle.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
                lbltitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            }
            
            // Layout is requested again so the changed directions are applied to views already on
            // screen.
            actionBarMainRow.requestLayout();
            actionBarMainRow.invalidate();
        }
    }
}
