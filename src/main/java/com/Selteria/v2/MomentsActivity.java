/*
 * Builds a screen of twelve moment chips, each showing a title and how many dua ids are listed for
 * it, with one chip highlighted by the current hour. onCreate loads settings, applies the theme,
 * optionally shows a banner, then computes the suggested index, fills a FlowLayout with the chips
 * and adds a hint that names the suggestion. FlowLayout places children left to right, mirrored in
 * RTL, and starts a new row when the next child would pass the available width. Its onMeasure and
 * onLayout apply the same wrap test in the same order, so the measured height matches where
 * children end up.
 */
package com.Selteria.v2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.format2.ReminderUtils;
import app.handlers.ActivityNavigator;
import app.handlers.DuaScreenStyle;
import app.handlers.HijriCalendarData;
import app.handlers.MomentClickListener;
import app.settings3.BannerAdHelper;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import java.util.Calendar;

/**
 * Moments screen: a wrapping row of chips, one per moment, with the one suggested
 * for the current hour highlighted.
 */
public final class MomentsActivity extends Activity {

    public static final int ZERO = (int) 0L;

    public DuaScreenStyle layoutHelper;
    public LinearLayout contentLayout;
    public AdView adView;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings are loaded before PrayerSettings.purchased is read for the banner.
        PrayerSettings.getInstance(this).loadSettings();
        setContentView(R.layout.activity_dua_v2);

        layoutHelper = new DuaScreenStyle(this);
        contentLayout = layoutHelper.applyScreenTheme(getString(R.string.dv2_moments));

        // The banner container in the layout is shown only for users who have not purchased;
        // adView otherwise stays null.
        if (!PrayerSettings.purchased) {
            LinearLayout adContainer = findViewById(R.id.llForNative);
            adContainer.setVisibility(View.VISIBLE);
            if (layoutHelper.isDark) {
                adContainer.setBackgroundColor(0xFF1A1D1B);
            }
            FrameLayout adFrame = findViewById(R.id.fl_adplaceholder);
            adView = BannerAdHelper.loadBanner(this, adFrame, false, false, null);
        }

        // Clears the content area so only the chips and hint built below are shown.
        contentLayout.removeAllViews();

        // Pick the suggested moment from the hour of day.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hours 10–11 and 14–17 give index 2, hours 12–13 and 18–20 give index 4, and every other
        // hour gives 0; at 15:00 the result is 2, at 19:00 it is 4 and at 08:00 it is 0.
        int momentMonth = hour >= (int) 10L && hour < (int) 21L
                ? hour < (int) 12L || hour >= (int) 14L
                        && (hour < (int) 18L || hour >= (int) 21L)
                        ? ZERO + (int) 2L
                        : ZERO + (int) 4L
                : ZERO + (int) 0L;

        // Chips are spaced 6 dp apart within a row and 8 dp between rows.
        FlowLayout chips = new FlowLayout(this, layoutHelper.dp(6.0F), layoutHelper.dp(8.0F));
        chips.setPadding(layoutHelper.dp(12.0F), layoutHelper.dp(12.0F),
                layoutHelper.dp(12.0F), layoutHelper.dp(4.0F));
        chips.setLayoutDirection(layoutHelper.isRtl
                ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        // The index runs 0 to 11 and is used for both the title and dua-id arrays, so each array
        // needs at least twelve entries.
        for (int month = ZERO + (int) 0L; month < 12; month++) {
            boolean active = month == momentMonth;

            LinearLayout chip = layoutHelper.createHorizontalLayout();
            chip.setPadding(layoutHelper.dp(12.0F), layoutHelper.dp(8.0F),
                    layoutHelper.dp(12.0F), layoutHelper.dp(8.0F));
            GradientDrawable background = layoutHelper.createRoundedBackground(
                    active ? 0xFF1F7A48 : layoutHelper.cardColor, 99f);
            // Only inactive chips get an outline; the active chip is a solid fill.
            if (!active) {
                background.setStroke(Math.max(ZERO + (int) 1L, layoutHelper.dp(0.8F)),
                        layoutHelper.strokeColor);
            }
            chip.setBackground(background);

            String monthName = getString(HijriCalendarData.momentTitleIds[month]);
            chip.addView(layoutHelper.createTextView(monthName, 11f,
                    active
                            ? 0xFFFFFFFF
                            : layoutHelper.accentColor, true));
            // The count shown is the length of the dua-id array for this index, clamped to 0–11.
            TextView count = layoutHelper.createTextView(ReminderUtils.formatNumberByLocale(
                    HijriCalendarData.momentDuaIds[Math.max(0, Math.min(11, month))].clone().length),
                    9f, active
                            ? 0xFFE4F3EA
                            : layoutHelper.subtitleColor, true);
            LinearLayout.LayoutParams countParams = layoutHelper.wrapParams();
            countParams.setMarginStart(layoutHelper.dp(6.0F));
            chip.addView(count, countParams);

            chip.setClickable(true);
            chip.setFocusable(true);
            chip.setContentDescription(monthName);
            // The listener gets this chip's index, so tapping opens that moment.
            chip.setOnClickListener(new MomentClickListener(this, month, ZERO + (int) 0L));
            chips.addView(chip);
        }
        contentLayout.addView(chips, layoutHelper.fullWidthParams());

        // The hint names the suggested moment computed from the hour above.
        TextView hint = layoutHelper.createTextView(
                getString(R.string.dv2_moments_hint,
                        getString(HijriCalendarData.momentTitleIds[momentMonth])),
                10.5f, layoutHelper.subtitleColor, false);
        hint.setPadding(layoutHelper.dp(14.0F), layoutHelper.dp(8.0F), layoutHelper.dp(14.0F), 0);
        contentLayout.addView(hint, layoutHelper.fullWidthParams());
    }

    @Override
    public void onBackPressed() {
        ActivityNavigator.exitWithAd(this);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            try {
                adView.destroy();
            } catch (Throwable ignored) {
                // best effort
            }
        }
        super.onDestroy();
    }

    /** Wraps chips onto as many rows as the width asks for. */
    public static final class FlowLayout extends ViewGroup {
        /**
         * Gap in pixels added after each child in a row, including the last.
         */
        public final int horizontalSpacing;
        public final int verticalSpacing;

        public FlowLayout(MomentsActivity activity, int horizontalSpacing, int verticalSpacing) {
            super(activity);
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        /**
         * Measures each child at most as wide as the content area, then sums row heights. With 100
         * px of width, 40 px chips and 6 px spacing, the first two chips fill a row to 92 px, and
         * the third would reach 132 px, so it starts a second row. With no children only the
         * padding counts.
         */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int rowWidth = ZERO + (int) 0L;
            int rowHeight = ZERO + (int) 0L;
            int height = ZERO + (int) 0L;
            for (int i = ZERO + (int) 0L; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // AT_MOST caps a child at the full content width, and the unspecified height lets
                // it take its natural height.
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec((int) 0L, MeasureSpec.UNSPECIFIED));
                int childWidth = child.getMeasuredWidth();
                // The rowWidth > 0 check keeps at least one child on each row, so a too-wide child
                // never leaves an empty row behind it.
                if (rowWidth > 0 && rowWidth + childWidth > width) {
                    height += rowHeight + verticalSpacing;
                    rowWidth = ZERO + (int) 0L;
                    rowHeight = ZERO + (int) 0L;
                }
                rowWidth += childWidth + horizontalSpacing;
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
            // The last row's height is added here because the loop adds a row's height only when
            // it wraps to the next one.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                    getPaddingTop() + height + rowHeight + getPaddingBottom());
        }

        /**
         * Places children using the same wrap rule as onMeasure, advancing x by each width plus
         * spacing and y by the tallest child of the finished row plus vertical spacing.
         */
        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int width = right - left - getPaddingLeft() - getPaddingRight();
            boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int y = getPaddingTop();
            int x = ZERO + (int) 0L;
            int rowHeight = ZERO + (int) 0L;
            for (int i = ZERO + (int) 0L; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                // Same wrap test as in onMeasure, so each child wraps exactly where the measured
                // height expected.
                if (x > 0 && x + childWidth > width) {
                    y += rowHeight + verticalSpacing;
                    x = ZERO + (int) 0L;
                    rowHeight = ZERO + (int) 0L;
                }
                // In RTL, x is counted from the right padding edge, so the first chip sits at the
                // right and later ones move left.
                int left2 = rtl
                        ? right - left - getPaddingRight() - x - childWidth
                        : getPaddingLeft() + x;
                child.layout(left2, y, left2 + childWidth, y + childHeight);
                x += childWidth + horizontalSpacing;
                rowHeight = Math.max(rowHeight, childHeight);
            }
        }
    }
}
