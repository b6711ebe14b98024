/*
 * Hosts the duas screen: a two-tab pager with a chapter list and a favourites page, a title bar
 * with back, home, search and no-ads buttons, and a banner ad for users who have not upgraded.
 * onCreate builds the pager adapter around one DuaChapterListFragment that stays reachable through
 * pagerAdapter. That lets onResume open a specific dua requested by the launching intent. Back and
 * the no-ads button both go through InterstitialAdManager's shared close callback, which onDestroy
 * clears.
 */
package com.Selteria;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.SydaTro.IslamicCalFree.R;
import com.EllaVik.UpgradeInAppActivity;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.utils.InterstitialAdManager;
import com.sydatro.hadith.SlidingTabLayout;

import app.dua.DuaChapterListFragment;
import app.dua.FavouriteDuasFragment;
import app.dua.IgnoringPageListener;
import app.settings.AppSettings;
import app.settings3.BannerAdHelper;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import app.host.AppContext;
import app.host.BaseFragment;
import app.host.FragmentPagerBase;

public class rabbanaDuas extends AppContext implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance; onDestroy clears it only when it still belongs to
     * this instance.
     */
    public static TextView titleView;
    public ViewPager pager;
    public SlidingTabLayout tabLayout;
    public LinearLayout nativeAdContainer;

    /**
     * Must match the two entries in titles, because getPageTitle indexes that array by position.
     */
    public final int pageCount = 2;
    public DuaPagerAdapter pagerAdapter;

    public CharSequence[] titles;

    public RelativeLayout noAdButton;
    public RelativeLayout backButton;
    public RelativeLayout homeButton;

    public AdView adView;

    public final void setupPager() {
        // The adapter is set before setViewPager, so the tab strip is given a pager that already
        // has its pages.
        pager.setAdapter(pagerAdapter);
        tabLayout.setDistributeEvenly(true);
        tabLayout.setSelectedIndicatorColors(Color.parseColor("#166a4b"));
        tabLayout.setViewPager(pager);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
    }

    @Override
    public final void onBackPressed() {
        System.out.println("ADASDADASDAS");

        // The settings instance is obtained before purchased is read.
        PrayerSettings.getInstance(rabbanaDuas.this);
        if (!PrayerSettings.purchased) {
            // The callback sits in a static field shared with the ad manager and finishes the
            // activity once the interstitial closes. If tryShowOnBackPress returns false, finish
            // runs at once; buyers always finish directly.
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
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rabbanaduas);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle screenBundle = new Bundle();
        screenBundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "rabbanaDuas");
        // Logs a screen event carrying this screen's name each time the activity is created.
        mFirebaseAnalytics.logEvent("AND_rabbanaDuas", screenBundle);

        titles = new CharSequence[2];
        titles[0] = getResources().getString(R.string.duatitle);
        titles[1] = getResources().getString(R.string.strfavourites);

        // Settings are loaded before AppSettings.duaNames is used as the title below.
        AppSettings.loadSettings(rabbanaDuas.this);

        noAdButton = (RelativeLayout) findViewById(R.id.rlNoAd);
        backButton = (RelativeLayout) findViewById(R.id.rlback);
        homeButton = (RelativeLayout) findViewById(R.id.rlhome);
        nativeAdContainer = (LinearLayout) findViewById(R.id.llForNative);
        titleView = (TextView) findViewById(R.id.lbltitle);
        pager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        titleView.setText(AppSettings.duaNames);

        if (PrayerSettings.purchased) {
            noAdButton.setVisibility(View.GONE);
        } else {
            noAdButton.setVisibility(View.VISIBLE);
        }

        DuaPagerAdapter adapter = new DuaPagerAdapter(getSupportFragmentManager());
        adapter.titles = titles;
        adapter.count = pageCount;
        // A single chapter fragment with position 0 is built here and stored in the adapter, so
        // getItem returns this same instance and onResume can call openDua on it.
        DuaChapterListFragment duaFragment = new DuaChapterListFragment();
        Bundle args = new Bundle();
        args.putInt("position", 0);
        duaFragment.setArguments(args);
        adapter.duaFragment = duaFragment;
        pagerAdapter = adapter;
        setupPager();
        pager.addOnPageChangeListener(new IgnoringPageListener());

        noAdButton.setOnClickListener(this);

        View searchButton = findViewById(R.id.rlDuaSearch);
        // The search button is optional; a layout without rlDuaSearch still works.
        if (searchButton != null) {
            searchButton.setOnClickListener(this);
        }

        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        if (!PrayerSettings.purchased) {
            nativeAdContainer.setVisibility(View.VISIBLE);
            // The banner fills the placeholder frame, and the returned view is kept for onDestroy.
            adView = BannerAdHelper.loadCollapsibleBanner(this, (FrameLayout) findViewById(R.id.fl_adplaceholder), "duas_rabbana");
        } else {
            nativeAdContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rlback) {
            onBackPressed();
        } else if (id == R.id.rlNoAd) {
            // Same pattern as back: the upgrade screen opens after the ad closes, or at once if
            // tryShowInterstitial shows none.
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    startActivity(new Intent(getApplicationContext(), UpgradeInAppActivity.class));
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
                startActivity(new Intent(getApplicationContext(), UpgradeInAppActivity.class));
            }
        } else if (id == R.id.rlDuaSearch) {
            startActivity(new Intent(this, DuaSearchActivity.class));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only intents with needToOpenDuaDetail set schedule the open, which runs 250 ms later on
        // the main looper.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("needToOpenDuaDetail", false)) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bundle bundle = getIntent().getExtras();
                        // The flag is checked again because an earlier posted run may have cleared
                        // it; with two quick resumes, only the first run opens a dua.
                        if (bundle == null || !bundle.getBoolean("needToOpenDuaDetail", false)) {
                            return;
                        }
                        String dua_id = bundle.getString("position");
                        // getExtras returns a copy, so the cleared flag has to be written back
                        // with putExtras, or every later resume would reopen the dua.
                        bundle.putBoolean("needToOpenDuaDetail", false);
                        getIntent().putExtras(bundle);
                        int dua_position = 0;
                        try {
                            // The extra is 1-based text, so "3" opens index 2. A null extra
                            // becomes "null", fails to parse and leaves 0, and "0" gives -1, which
                            // is raised to 0 below.
                            dua_position = Integer.parseInt(String.valueOf(dua_id).trim()) - 1;
                        } catch (Exception e) {
                            Log.e("rabbanaDuas", "position extra '" + dua_id + "' is not a number - opening the first dua");
                        }
                        if (dua_position < 0) {
                            dua_position = 0;
                        }
                        // Without the adapter or its fragment, the request is logged and dropped;
                        // the flag is already cleared.
                        if (pagerAdapter != null && pagerAdapter.duaFragment != null) {
                            pagerAdapter.duaFragment.openDua(dua_position);
                        } else {
                            Log.e("rabbanaDuas", "the duas pager is not ready - nothing to open");
                        }
                    } catch (Exception ex) {
                        Log.e("rabbanaDuas", "could not open the requested dua: " + ex);
                    }
                }
            }, 250);
        }
    }

    @Override
    public final void onDestroy() {
        // Clearing the shared callback stops an ad that closes later from calling finish or
        // startActivity on this destroyed activity.
        InterstitialAdManager.pendingCloseCallback = null;
        // Only this instance's view is cleared, so a newer instance's title is left alone.
        if (titleView != null && titleView.getContext() == this) {
            titleView = null;
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    public final class DuaPagerAdapter extends FragmentPagerBase {
        /**
         * Set from pageCount in onCreate; getCount returns it unchanged.
         */
        public int count;
        public CharSequence[] titles;
        public DuaChapterListFragment duaFragment;

        public DuaPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        /** The duas page first, then the favourites. */
        @Override
        public final BaseFragment getItem(int position) {
            // Position 0 always returns the same fragment built in onCreate; every other position
            // builds a new favourites fragment.
            if (position == 0) return duaFragment;
            // FavouriteDuasFragment reads its page position from its arguments, as the duas page does.
            FavouriteDuasFragment favourites = new FavouriteDuasFragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            favourites.setArguments(args);
            return favourites;
        }

        @Override
        public final int getCount() {
            return count;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // Indexes titles directly, so a position beyond its two entries would throw.
            return titles[position];
        }
    }
}
