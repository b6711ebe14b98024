/*
 * Shows a scrolling list of steps for either the hajj or the umrah guide, picked by an intent
 * extra that falls back to "hajj". onCreate binds the header views and logs an analytics event. It
 * then wires the back, home and info buttons, picks a one- or two-column list by screen size and
 * shows a banner for users who have not purchased. Last, it fills the items list and hands it and
 * the guide key to the adapter, partly through static fields. applyActionBarLayout runs at the end
 * of onCreate and again on every onResume after settings reload, reordering the header so its side
 * groups swap for right-to-left languages.
 */
package com.Zalbero;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.utils.InterstitialAdManager;

import app.hajj.GuideBackClickListener;
import app.hajj.GuideHomeClickListener;
import app.hajj.HajjStepsAdapter;
import app.hajj.HajjStepsLoader;
import app.hajj.ItemInfo;

import app.settings3.BannerAdHelper;
import app.settings3.LocaleHelper;
import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;

import java.util.ArrayList;

public class GuideView extends Activity {
    public RelativeLayout rlBackView, rlAbout, rlHome;
    public TextView lblTitle;
    public LinearLayout actionBarMainRow;
    public RelativeLayout actionStartGroup;
    public RelativeLayout actionEndGroup;
    public View actionBarCenterContainer;
    public RecyclerView rvGuide;
    public AdView adView;
    public String guideView;
    public LinearLayout llForNative;
    /**
     * Fetched in onCreate and refetched in onResume only if null; loadSettings runs both times,
     * before applyActionBarLayout reads PrayerSettings.languageType.
     */
    public PrayerSettings mysett;
    /**
     * One final list per activity: onCreate clears and refills it, and this same instance is
     * assigned to HajjStepsAdapter.items.
     */
    public final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();

    @Override
    public final void attachBaseContext(Context newBase) {
        // Swaps in the context returned by LocaleHelper before super stores it, so every later
        // resource lookup in this activity goes through the wrapped context.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
    }

    @Override
    public final void onBackPressed() {
        // Purchased users finish at once; otherwise finishing is left to the interstitial's close
        // callback, unless tryShowOnBackPress returns false, in which case the activity finishes
        // directly.
        if (!PrayerSettings.getInstance(this).purchased) {
            // The callback lives in a static field, so it must be set before tryShowOnBackPress is
            // called; onDestroy nulls it so the static field stops referencing this activity.
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            };
            if (!InterstitialAdManager.tryShowOnBackPress(this, this)) {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (mysett == null) mysett = PrayerSettings.getInstance(this);
        mysett.loadSettings();

        applyActionBarLayout();
    }

    public final void applyActionBarLayout() {
        // Does nothing until onCreate has bound all four header views; lblTitle is optional and
        // checked separately below.
        if (actionBarMainRow == null || actionStartGroup == null || actionBarCenterContainer == null || actionEndGroup == null)
            return;

        int currentLang = PrayerSettings.languageType;
        // These language types are laid out right-to-left
        boolean rtl = (currentLang == 1
                || currentLang == 8
                || currentLang == 9);
        // The row itself is pinned left-to-right so the child order chosen below alone decides
        // which group sits on which side; only each group's own contents follow the language
        // direction.
        actionBarMainRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        actionStartGroup.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        actionEndGroup.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        actionBarCenterContainer.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        if (lblTitle != null) {
            lblTitle.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            lblTitle.setTextDirection(rtl
                    ? android.view.View.TEXT_DIRECTION_RTL
                    : android.view.View.TEXT_DIRECTION_LTR);
            lblTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        // Side groups get a fixed 100 dp width in pixels, e.g. density 2.75 gives round(275.0) =
        // 275 px; the center takes the rest through width 0 and weight 1.
        int side = Math.round(100 * getResources().getDisplayMetrics().density);
        // These casts require all three views to be direct children of a LinearLayout; any other
        // parent type throws ClassCastException here.
        LinearLayout.LayoutParams startParams = (LinearLayout.LayoutParams) actionStartGroup.getLayoutParams();
        LinearLayout.LayoutParams centerParams = (LinearLayout.LayoutParams) actionBarCenterContainer.getLayoutParams();
        LinearLayout.LayoutParams endParams = (LinearLayout.LayoutParams) actionEndGroup.getLayoutParams();
        
        startParams.width = side;
        startParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        startParams.weight = 0f;
        endParams.width = side;
        endParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        endParams.weight = 0f;
        centerParams.width = 0;
        centerParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        centerParams.weight = 1f;

        // Children are removed and re-added in language order, so calling this again from onResume
        // never duplicates views. With the row fixed left-to-right, the first view added is
        // leftmost: in RTL the end group goes left and the start group right.
        actionBarMainRow.removeAllViews();
        if (rtl) {
            actionBarMainRow.addView(actionEndGroup, endParams);
            actionBarMainRow.addView(actionBarCenterContainer, centerParams);
            actionBarMainRow.addView(actionStartGroup, startParams);
        } else {
            actionBarMainRow.addView(actionStartGroup, startParams);
            actionBarMainRow.addView(actionBarCenterContainer, centerParams);
            actionBarMainRow.addView(actionEndGroup, endParams);
        }

        if (lblTitle != null) {
            lblTitle.setGravity(Gravity.CENTER);
        }

        actionBarMainRow.requestLayout();
    }

    @Override
    public final void onDestroy() {
        // The banner exists only when onCreate loaded one for an unpurchased user; it is destroyed
        // and dropped here.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        InterstitialAdManager.pendingCloseCallback = null;
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below, or each lookup returns null.
        setContentView(R.layout.hajjguide);

        llForNative = (LinearLayout) findViewById(R.id.llForNative);
        rlBackView = (RelativeLayout) findViewById(R.id.rlbackview);
        rlAbout = (RelativeLayout) findViewById(R.id.rlaboutus);
        rvGuide = (RecyclerView) findViewById(R.id.rvGuide);
       
        findViewById(R.id.rllike).setVisibility(View.GONE);
        lblTitle = (TextView) findViewById(R.id.lbltitle);
        actionBarMainRow = (LinearLayout) findViewById(R.id.actionBarMainRow);
        actionStartGroup = (RelativeLayout) findViewById(R.id.actionStartGroup);
        actionBarCenterContainer = findViewById(R.id.actionBarCenterContainer);
        actionEndGroup = (RelativeLayout) findViewById(R.id.actionEndGroup);
        mysett = PrayerSettings.getInstance(this);
        mysett.loadSettings();
        rlHome = (RelativeLayout) findViewById(R.id.rlHome);
        rlHome.setVisibility(View.VISIBLE);
        lblTitle.setVisibility(View.VISIBLE);

        // Key is "guidview" as spelled. A missing or empty value becomes "hajj". Any other value
        // counts as umrah for the title, info text and analytics event, but is passed unchanged to
        // the loader and adapter.
        guideView = getIntent().getStringExtra("guidview");
        if (guideView == null || guideView.length() == 0)
            guideView = "hajj";
        boolean isHajj = "hajj".equals(guideView);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "GuideView");
        mFirebaseAnalytics.logEvent(isHajj ? "AND_Hajj_Pg" : "AND_Umrah_Pg", bundle);

        rlBackView.setOnClickListener(new GuideBackClickListener(this));
        rlHome.setOnClickListener(new GuideHomeClickListener(this));
        lblTitle.setText(isHajj ? R.string.hajjguide : R.string.umrahguide);
        int infoRes = isHajj ? R.string.hajjinfo : R.string.umarahinfo;
        rlAbout.setOnClickListener(new GuideInfoClickListener(this, infoRes));

        // Every screen size other than NORMAL gets a two-column grid; NORMAL gets a single
        // vertical list.
        RecyclerView.LayoutManager lm = NetworkUtils.getScreenSize(getWindowManager()) != NetworkUtils.ScreenSize.NORMAL ? new GridLayoutManager(this, 2) : new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvGuide.setLayoutManager(lm);
        applyActionBarLayout();

        // Reads the static purchased flag; adView is kept so onDestroy can destroy it.
        if (!PrayerSettings.purchased) {
            llForNative.setVisibility(View.VISIBLE);
            FrameLayout adContainer = (FrameLayout) findViewById(R.id.fl_adplaceholder);
            adView = BannerAdHelper.loadBanner(this, adContainer, false, true, null);
        } else {
            llForNative.setVisibility(View.GONE);
        }

        items.clear();
        items.addAll(HajjStepsLoader.loadSteps(this, guideView));
        HajjStepsAdapter adapter = new HajjStepsAdapter();
        adapter.guide = this;
        adapter.fallbackGuide = this;
        adapter.hajjKey = guideView;
        // items and category are static, so they are shared by all adapter instances and hold
        // whatever the most recent onCreate assigned.
        HajjStepsAdapter.items = items;
        HajjStepsAdapter.category = guideView;
        rvGuide.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
