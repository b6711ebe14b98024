/*
 * Builds a whole screen in code for the prayer pages and installs it as the activity's content
 * view from the constructor, so a page only creates this object and then adds cards. The root
 * column holds, top to bottom, the toolbar, the weighted scroll area, the hidden overlay bar and
 * the banner container. Colours are picked once from the dark-theme flag and reused by the
 * builders below. addCard and addToContent append to the scroll's column with 12dp side margins,
 * and the two static helpers repeat the same colour values for screens that do not use this frame.
 */
package com.PriteDex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import app.settings3.BannerAdHelper;
import app.settings3.PrayerSettings;
import app.settings3.ThemeHelper;
import app.widget.StyledTextView;

/**
 * The frame of the prayer pages: a toolbar with back, the title and room for actions, a scrolling
 * column of cards, a bottom bar that stays hidden until a page fills it, and the banner for users
 * who have not purchased. The activity's content view is set when it is built.
 */
public final class PrayerSettingsPage {
    public final Activity activity;
    public final boolean isDark;
    /**
     * Read once here; it decides whether the back arrow is mirrored.
     */
    public final boolean isRtl;
    public final int backgroundColor;
    public final int cardColor;
    public final int strokeColor;
    public final int titleColor;
    public final int hintColor;
    public final int iconColor;

    public final LinearLayout root;
    public final LinearLayout toolbar;
    public final ScrollView scrollView;
    public final LinearLayout content;
    public final LinearLayout overlay;
    public final FrameLayout bannerContainer;
    /**
     * Stays null for purchasers, since no banner is loaded for them.
     */
    public AdView adView;

    public PrayerSettingsPage(Activity activity, String title) {
        this.activity = activity;
        isDark = ThemeHelper.isDarkTheme(activity);
        isRtl = activity.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        backgroundColor = isDark ? 0xFF121212 : 0xFFF2F5F3;
        cardColor = isDark ? 0xFF1C1F1D : 0xFFFFFFFF;
        strokeColor = isDark ? 0xFF2A2E2B : 0xFFE6EAE7;
        titleColor = isDark ? 0xFFE0E0E0 : 0xFF1B1B1B;
        hintColor = isDark ? 0xFF9AA39C : 0xFF6B7280;
        iconColor = isDark ? 0xFF6FD39A : 0xFF1F7A48;

        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);

        toolbar = new LinearLayout(activity);
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        toolbar.setPadding(dp(4), dp(4), dp(4), dp(4));
        // The back button uses the platform's cancel text as its spoken label and acts like the
        // back key.
        View back = createIconButton(R.drawable.pv2_ic_back, activity.getString(android.R.string.cancel),
                v -> activity.onBackPressed());
        // A horizontal flip makes the arrow point the other way in right-to-left layouts.
        back.setScaleX(isRtl ? -1f : 1f);
        toolbar.addView(back);
        StyledTextView titleView = createText(title, 19, titleColor, true);
        // Width 0 with weight 1 gives the title all toolbar space left after the back button and
        // any actions added later.
        toolbar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(toolbar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        scrollView = new ScrollView(activity);
        // fillViewport stretches the column to at least the visible height when the cards are few.
        scrollView.setFillViewport(true);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // 16dp of bottom padding keeps the last card off the bar or banner below.
        content.setPadding(0, 0, 0, dp(16));
        scrollView.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the scroll area whatever the toolbar, overlay and banner
        // leave.
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        overlay = new LinearLayout(activity);
        overlay.setOrientation(LinearLayout.HORIZONTAL);
        overlay.setBackgroundColor(cardColor);
        // GONE takes no space until a page fills the bar and shows it.
        overlay.setVisibility(View.GONE);
        root.addView(overlay, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        bannerContainer = new FrameLayout(activity);
        root.addView(bannerContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The container is always added, but a banner is loaded into it only when not purchased.
        if (!PrayerSettings.purchased) {
            adView = BannerAdHelper.loadBanner(activity, bannerContainer, false, false, null);
        }
        // Set last, once the whole tree is built.
        activity.setContentView(root);
    }

    public final int dp(float value) {
        // Converts dp to pixels and rounds: 12dp at density 3.0 gives 36 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics()));
    }

    /** A card background in the theme's colours, for rows outside the page frame. */
    public static GradientDrawable cardBackground(Context context) {
        boolean dark = ThemeHelper.isDarkTheme(context);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(dark ? 0xFF1C1F1D : 0xFFFFFFFF);
        // The radius is not rounded, so it may be fractional: 16 at density 2.625 gives 42.0.
        background.setCornerRadius(16 * density);
        // The stroke is at least one pixel wide at any density.
        background.setStroke(Math.max(1, Math.round(density)), dark ? 0xFF2A2E2B : 0xFFE6EAE7);
        return background;
    }

    /** Colours an older screen's action bar, its icon and its title like the page frame. */
    public static void applyTheme(Activity activity, View bar, ImageView icon, TextView title) {
        boolean dark = ThemeHelper.isDarkTheme(activity);
        // Each of the three views may be null and is then skipped.
        if (bar != null) bar.setBackgroundColor(dark ? 0xFF121212 : 0xFFF2F5F3);
        if (icon != null) icon.setColorFilter(dark ? 0xFF6FD39A : 0xFF1F7A48);
        if (title != null) title.setTextColor(dark ? 0xFFE0E0E0 : 0xFF1B1B1B);
    }

    public final StyledTextView createText(String text, float sizeSp, int color, boolean bold) {
        StyledTextView view = new StyledTextView(activity);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }

    public final View createIconButton(int iconRes, String description, View.OnClickListener listener) {
        FrameLayout button = new FrameLayout(activity);
        button.setContentDescription(description);
        ImageView icon = new ImageView(activity);
        icon.setImageResource(iconRes);
        icon.setColorFilter(iconColor);
        // A 24dp icon centred in a 48dp touch target.
        button.addView(icon, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER));
        button.setOnClickListener(listener);
        // LinearLayout params, since the button is added to the horizontal toolbar.
        button.setLayoutParams(new LinearLayout.LayoutParams(dp(48), dp(48)));
        return button;
    }

    /** A new rounded card at the end of the column. */
    public final LinearLayout addCard() {
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(cardColor);
        background.setCornerRadius(dp(16));
        // At least one pixel, the same floor as in cardBackground.
        background.setStroke(Math.max(1, dp(1)), strokeColor);
        card.setBackground(background);
        card.setPadding(dp(12), dp(12), dp(12), dp(12));
        // Each card sits 12dp below the view before it.
        addToContent(card, dp(12));
        return card;
    }

    /** Adds the view to the column with the given top margin in pixels. */
    public final void addToContent(View view, int topMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Side margins are 12dp and the bottom margin is 0; the top margin is already in pixels,
        // so callers pass a dp() result.
        params.setMargins(dp(12), topMargin, dp(12), 0);
        content.addView(view, params);
    }
}
