/*
 * Scroll listener for the home screen. On every scroll change it refreshes which items count as
 * visible and checks network connectivity. If the side menu is open it slides the menu away. The
 * slide direction follows the language's text direction, and the menu is hidden only once the
 * slide animation ends.
 */
package com.PriteDex;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.SydaTro.IslamicCalFree.R;

import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;

public final class HomeScrollListener implements View.OnScrollChangeListener {
    public final HomeScreen homeScreen;

    public HomeScrollListener(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        PrayerSettings prayerSettings = HomeScreen.settings;
        HomeScreen screen = this.homeScreen;
        screen.updateVisibleItems();
        NetworkUtils.checkConnectivity();
        // Language types 1, 8 and 9 are treated as right-to-left and pick the mirrored slide
        // animation.
        boolean isRTL = PrayerSettings.languageType == 1 || PrayerSettings.languageType == 8 || PrayerSettings.languageType == 9;
        // The menu closes only while it is showing, is not already sliding out
        // and isScreenNotNormal is false.
        Animation running = screen.menuContentLayout.getAnimation();
        boolean sliding = running != null && !running.hasEnded();
        if (!screen.isScreenNotNormal() && screen.menuContentLayout.getVisibility() == View.VISIBLE && !sliding) {
            // The menu state is toggled before the animation starts, while the layout is still
            // visible.
            screen.toggleMenu();
            Animation animation = AnimationUtils.loadAnimation(screen.homeContext,
                    isRTL ? R.anim.slide_right_end : R.anim.slide_right);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationEnd(final Animation animation) {
                    // Hiding waits for the end of the animation; hiding at once would cut the
                    // slide off.
                    HomeScrollListener.this.homeScreen.menuContentLayout.setVisibility(View.GONE);
                }
                @Override public void onAnimationRepeat(final Animation animation) {}
                @Override public void onAnimationStart(final Animation animation) {}
            });
            // Once started, this animation is what the sliding check above finds on later scroll
            // events, so repeated scrolls do not start it again.
            screen.menuContentLayout.startAnimation(animation);
        }
    }
}
