/*
 * Wires up the home screen's card pager: it styles the circle indicator from PrayerSettings sizes,
 * builds a HomePagerAdapter over the activity's adItems, attaches a page listener and links the
 * indicator to the pager. For some pages the listener refreshes all cards 400 ms later, and the
 * indicator is hidden on non-normal screen sizes or when there is at most one page. Any exception
 * stops the remaining steps and is only printed, so a failure midway can leave the pager without
 * its adapter or listener.
 */
package com.PriteDex;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.home2.HomePagerAdapter;
import app.names.AdItem;
import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;

import com.SydaTro.IslamicCalFree.R;

import me.relex.circleindicator.CircleIndicator;
import me.relex.circleindicator.Config;

public final class HomeScreenPagerSetup implements Runnable {

    public final HomeScreen activity;

    public HomeScreenPagerSetup(HomeScreen activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        HomeScreen act = activity;
        try {
            CircleIndicator indicator = act.pageIndicator;
            // Size and margin come from the static PrayerSettings values, and the same size is
            // used for the dots' width and height.
            int size = PrayerSettings.circleValue;
            int margin = PrayerSettings.circleMargin;
            indicator.initialize(new Config.Builder()
                    .width(size)
                    .height(size)
                    .margin(margin)
                    .animator(R.animator.scale_with_alpha)
                    .animatorReverse(R.animator.scale_with_alpha)
                    .drawable(R.drawable.pager_indicator_selected)
                    .drawableUnselected(R.drawable.pager_indicator_disselected)
                    .build());

            act.pagerAdapter = new HomePagerAdapter(
                    act.homeContext, act, act.getSupportFragmentManager(),
                    act.adItems, act.viewPager, act.pageIndicator);
            act.viewPager.setAdapter(act.pagerAdapter);
            // Pages made after the home recoloured its window for the dark theme get the same recolouring.
            if (NightThemeUtils.nightMode) NightThemeUtils.applyNightTheme(act.viewPager);

            // When offline, the pager opens on its last page instead of the first; an empty
            // adapter gives -1, which ViewPager clamps to 0.
            if (!NetworkUtils.isConnected()) {
                act.viewPager.setCurrentItem(act.pagerAdapter.items.size() - 1);
            }

            act.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public final void onPageScrolled(int position, float offset, int offsetPx) {}

                @Override
                public final void onPageScrollStateChanged(int state) {}

                @Override
                public final void onPageSelected(int position) {
                    HomeScreen home = HomeScreenPagerSetup.this.activity;
                    boolean isAdPage = true;
                    // Position 0 always refreshes; any other position checks adItems one slot
                    // back, so position 3 looks at adItems[2] and refreshes only if its type is
                    // MOON_PHASE.
                    if (position != 0 && home.adItems.get(position - 1).kind != AdItem.Kind.MOON_PHASE) {
                        isAdPage = false;
                    }
                    if (!isAdPage) {
                        return;
                    }
                    // refreshAllCards runs 400 ms later on the activity's handler, not at once.
                    home.handler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            HomeScreen home = HomeScreenPagerSetup.this.activity;
                            PrayerSettings settings = HomeScreen.settings;
                            home.refreshAllCards();
                        }
                    }, 400L);
                }
            });

            act.pageIndicator.setViewPager(act.viewPager);

            boolean largeScreen = NetworkUtils.getScreenSize(act.getWindowManager()) != NetworkUtils.ScreenSize.NORMAL;

            // pageCount stays 0 when the adapter is null, and that also hides the indicator.
            int pageCount = 0;
            if (act.pagerAdapter != null) {
                pageCount = act.pagerAdapter.items.size();
            }

            if (largeScreen || pageCount <= 1) {
                act.pageIndicator.setVisibility(View.GONE);
            } else {
                act.pageIndicator.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
