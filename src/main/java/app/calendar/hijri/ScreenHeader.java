/*
 * Builds the whole screen layout in the constructor and installs it as the activity's content view
 * at once, so callers only add their views to content afterwards. The root column stacks the title
 * bar, a scroll view that takes all leftover height, and an empty banner container. A later call
 * to init, or to reveal which runs init, caps the content width and either loads the banner once
 * or hides its container. The adView field carries state between calls, so init can run again
 * without loading a second banner.
 */
package app.calendar.hijri;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.PriteDex.hijri.ViewFactory;
import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import app.settings3.BannerAdHelper;
import app.settings3.PrayerSettings;

/**
 * The frame of the calendar screens: a title bar with a back button and optional action buttons,
 * the scrolling content column the screen fills, and the banner below it for users who have not
 * purchased. The activity's content view is set when it is built.
 */
public final class ScreenHeader {
    /**
     * On screens narrower than this, measured in pixels after density scaling, the content column
     * fills the whole width instead.
     */
    public static final int MAX_CONTENT_WIDTH_DP = 720;

    public final Activity parentScreen;
    public final ViewFactory viewFactory;
    public final LinearLayout root;
    public final LinearLayout titleBar;
    public final TextView titleText;
    public final ScrollView scrollView;
    public final LinearLayout content;
    public final FrameLayout bannerContainer;
    /**
     * Null until init loads a banner; init checks this field, so calling init again does not start
     * a second load.
     */
    public AdView adView;

    public ScreenHeader(Activity activity, String title, View.OnClickListener onBack, View... actions) {
        parentScreen = activity;
        ViewFactory factory = new ViewFactory(activity);
        viewFactory = factory;

        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(factory.colorSurface);

        titleBar = new LinearLayout(activity);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setPadding(factory.dpToPx(4), factory.dpToPx(4), factory.dpToPx(4), factory.dpToPx(4));
        // The back button is drawn as a 20 dp icon and labelled with the platform's cancel string;
        // the caller's onBack listener decides what going back does.
        View back = factory.createIconButton(20.0f, R.drawable.hv2_ic_back, factory.colorSubtitle,
                activity.getString(android.R.string.cancel));
        back.setOnClickListener(onBack);
        titleBar.addView(back);
        titleText = factory.createText(title, 18.0f, factory.colorSubtitle, true);
        // Width 0 with weight 1 makes the title take all the width the back button and actions
        // leave, which pushes the action views to the right end.
        titleBar.addView(titleText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        // A caller may pass null explicitly for the varargs; an empty array simply adds nothing.
        if (actions != null) {
            for (View action : actions) {
                titleBar.addView(action);
            }
        }
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        scrollView = new ScrollView(activity);
        // Fill-viewport stretches a short content column to the scroll view's full height.
        scrollView.setFillViewport(true);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(0, 0, 0, factory.dpToPx(16));
        // The content keeps FrameLayout.LayoutParams here because setContentWidth casts its params
        // to that type and would fail with any other.
        scrollView.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        // Height 0 with weight 1 gives the scroll view the space between the title bar and the
        // banner, so the banner stays pinned at the bottom.
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));

        bannerContainer = new FrameLayout(activity);
        root.addView(bannerContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The content view is replaced here, so building a second header for the same activity
        // discards the first layout.
        activity.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Caps the content at MAX_CONTENT_WIDTH_DP on wide screens and loads the banner. */
    public final void init(int flags) {
        setContentWidth(flags);
        // Three cases: not purchased with no banner yet loads one, purchased hides the container,
        // and not purchased with a banner already present does nothing.
        if (!PrayerSettings.purchased && adView == null) {
            adView = BannerAdHelper.loadBanner(parentScreen, bannerContainer, false, false, null);
        } else if (PrayerSettings.purchased) {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    public final void setContentWidth(int flags) {
        int maxWidth = viewFactory.dpToPx(MAX_CONTENT_WIDTH_DP);
        int screenWidth = parentScreen.getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        // Example at density 2: maxWidth is 1440 px, so a 1080 px screen gets -1 (MATCH_PARENT,
        // full width), while a 2560 px screen gets 1440 px.
        params.width = maxWidth < screenWidth ? maxWidth : -1;
        // Centering places the capped column in the middle of the scroll view.
        params.gravity = Gravity.CENTER_HORIZONTAL;
        content.setLayoutParams(params);
    }

    /** Sets the screen up as init does and fades the content in over durationMs. */
    public final void reveal(int durationMs) {
        init(0);
        if (durationMs > 0) {
            // Alpha is set to 0 before the animation starts; a duration of zero or less skips the
            // fade and leaves the content visible.
            content.setAlpha(0.0f);
            content.animate().alpha(1.0f).setDuration(durationMs).start();
        }
    }
}
