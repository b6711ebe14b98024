/*
 * Builds and animates the bar that switches the Quran reader between verses, page and Madina
 * mushaf views. bindSwitchViews localises the labels, sets the row direction and accent outline,
 * and shows the Madina option only when it is enabled. It sizes the row, styles each option with
 * styleSwitchText and wires clicks with setSwitchClick, then logs an analytics event for the
 * active mode. measureSwitchWidth gives the row width at which the widest label fits inside its
 * weight share. animateSwitchVisibility collapses or expands the card's height, keeping its target
 * state and running animator in two view tags so that repeated calls neither restart nor stack
 * animations.
 */
package app.quran.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;

public final class QuranViewHelper {
    public static void bindSwitchViews(Activity activity, View switchCard, int activeMode, Runnable versesRunnable, Runnable pageRunnable, Runnable madinaRunnable) {
        if (switchCard == null) {
            return;
        }
        boolean notVerses = activeMode != 0;
        // Mode 2 logs the Madina event, any other non-zero mode the page event, and 0 the verses
        // event. The event is sent only if the setup below completes without throwing.
        String eventId = activeMode == 2 ? "AND_Quran_View_Madina" : notVerses ? "AND_Quran_View_Page" : "AND_Quran_View_Verses";
        try {
            // Strings are read through a context wrapped for the app's chosen language setting
            // rather than the device locale.
            Context localized = LocaleHelper.wrapContext(activity, PrayerSettings.languageType);
            TextView versesView = (TextView) switchCard.findViewById(R.id.tvQuranViewVerses);
            TextView pageView = (TextView) switchCard.findViewById(R.id.tvQuranViewPage);
            versesView.setText(localized.getString(R.string.quran_view_verses));
            pageView.setText(localized.getString(R.string.page).trim());
            View switchRow = switchCard.findViewById(R.id.llQuranViewSwitch);
            int languageType = PrayerSettings.languageType;
            // Language types 1, 8 and 9 lay the row out right-to-left. All others use
            // left-to-right.
            switchRow.setLayoutDirection(languageType == 1 ? View.LAYOUT_DIRECTION_RTL : (languageType == 8 || languageType == 9) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            int mode = ThemeUtils.getThemeMode(activity);
            switchCard.setBackgroundColor(ThemeUtils.getPanelColor(mode));
            GradientDrawable background = new GradientDrawable();
            // The fill is transparent, so only the rounded accent
            // outline is drawn.
            background.setShape(GradientDrawable.RECTANGLE);
            background.setColor(Color.TRANSPARENT);
            float density = activity.getResources().getDisplayMetrics().density;
            background.setCornerRadius(18.0f * density);
            // The outline is 1.5dp, but never under 1px. At density 1.0 it is round(1.5) = 2px; at
            // density 0.25 round(0.375) = 0 is raised to 1.
            background.setStroke(Math.max(1, Math.round(1.5f * density)), ThemeUtils.getAccentColor(mode));
            switchRow.setBackground(background);
            TextView madinaView = (TextView) switchCard.findViewById(R.id.tvQuranViewMadina);
            // The Madina option needs both its view in the layout and FontCache.isMadinaEnabled().
            // Every later Madina step keys off this flag.
            boolean madinaDownloaded = madinaView != null && FontCache.isMadinaEnabled();
            if (madinaView != null) {
                madinaView.setVisibility(madinaDownloaded ? View.VISIBLE : View.GONE);
                if (madinaDownloaded) {
                    madinaView.setText(localized.getString(R.string.quran_madina_mushaf));
                }
            }
            ViewGroup.LayoutParams params = switchRow.getLayoutParams();
            if (params != null) {
                // With Madina shown, the width is the measured need but at least 420dp, capped at
                // the screen width minus 32dp. At density 2 on a 1080px screen, the cap is 1016
                // and the floor is 840, so a measured 700 becomes 840. Without Madina, the fixed
                // nd240dp dimension is used.
                int minWidth = madinaDownloaded
                        ? Math.min(
                        activity.getResources().getDisplayMetrics().widthPixels - Math.round(32.0f * density),
                        Math.max(Math.round(420.0f * density), measureSwitchWidth(switchRow, new TextView[]{versesView, pageView, madinaView}, density)))
                        : activity.getResources().getDimensionPixelSize(R.dimen.nd240dp);
                // setLayoutParams requests a new layout, so it is only called when the width
                // actually changes.
                if (params.width != minWidth) {
                    params.width = minWidth;
                    switchRow.setLayoutParams(params);
                }
            }
            styleSwitchText(mode, versesView, activeMode == 0);
            styleSwitchText(mode, pageView, activeMode == 1);
            if (madinaDownloaded) {
                styleSwitchText(mode, madinaView, activeMode == 2);
            }
            setSwitchClick(activity, versesView, activeMode == 0, "AND_Quran_Switch_ToVerses", versesRunnable);
            setSwitchClick(activity, pageView, activeMode == 1, "AND_Quran_Switch_ToPage", pageRunnable);
            if (madinaDownloaded) {
                setSwitchClick(activity, madinaView, activeMode == 2, "AND_Quran_Switch_ToMadina", madinaRunnable);
            }
        } catch (Exception ignored) {
            return;
        }
        try {
            // Logging errors of any kind are swallowed and never reach the caller.
            FirebaseAnalytics.getInstance(activity.getApplicationContext()).a(eventId, null);
        } catch (Throwable ignored) {
        }
    }

    public static void setSwitchClick(Activity activity, TextView view, boolean active, String eventId, Runnable runnable) {
        // The active option, or one with no action, is made inert. setOnClickListener(null) on its
        // own would leave the view clickable, so setClickable(false) is needed as well.
        if (active || runnable == null) {
            view.setOnClickListener(null);
            view.setClickable(false);
        } else {
            view.setOnClickListener(new ActionClickListener3(0, activity, eventId, runnable));
        }
    }

    public static void styleSwitchText(int mode, TextView view, boolean active) {
        // Resource 0 removes the background from inactive options.
        view.setBackgroundResource(active ? R.drawable.quran_view_switch_on : 0);
        view.setTextColor(active ? ThemeUtils.getOnSurfaceColor(mode) : ThemeUtils.getAccentColor(mode));
        if (active) {
            Drawable background = view.getBackground();
            if (background != null) {
                // mutate() gives this view its own drawable state, so the accent tint doesn't
                // spread to other views that share the same switch_on drawable.
                Drawable fill = background.mutate();
                fill.setColorFilter(ThemeUtils.getAccentColor(mode), PorterDuff.Mode.SRC_IN);
                view.setBackground(fill);
            }
        }
    }

    /**
     * Each label needs its text width plus 24dp of padding, divided by its share of the total
     * weight. With three weights of 1 and a widest label of 100px at density 2, that is (100 + 48)
     * × 3 / 1 = 444, plus the row's left and right padding. Every item must sit in a LinearLayout,
     * or the LayoutParams cast fails.
     */
    public static int measureSwitchWidth(View view, TextView[] items, float density) {
        float totalWeight = 0.0f;
        for (TextView item : items) {
            totalWeight += ((LinearLayout.LayoutParams) item.getLayoutParams()).weight;
        }
        float maxWidth = 0.0f;
        for (TextView item : items) {
            float weight = ((LinearLayout.LayoutParams) item.getLayoutParams()).weight;
            String text = item.getText().toString();
            maxWidth = Math.max(maxWidth, ((item.getPaint().measureText(text) + (24.0f * density)) * totalWeight) / weight);
        }
        return Math.round(maxWidth) + view.getPaddingLeft() + view.getPaddingRight();
    }

    public static void animateSwitchVisibility(View switchCard, boolean hide) {
        if (switchCard == null) {
            return;
        }
        // Tag rlQuranViewSwitch holds the pending hide target as a Boolean. Tag llQuranViewSwitch
        // holds the running animator. Both are cleared when an animation ends normally.
        Object pendingState = switchCard.getTag(R.id.rlQuranViewSwitch);
        boolean currentlyVisible = switchCard.getVisibility() == View.VISIBLE;
        // Returns early when the card is already heading to the requested state. With a pending
        // target, that target is compared with hide; otherwise current visibility is used. For
        // example, a visible card asked with hide=false returns at once.
        if (pendingState instanceof Boolean ? ((Boolean) pendingState) == hide : currentlyVisible != hide) {
            return;
        }
        ViewGroup.LayoutParams params = switchCard.getLayoutParams();
        if (params == null) {
            return;
        }
        int fullHeight = switchCard.getResources().getDimensionPixelSize(R.dimen.nd44dp);
        // The animation starts from the card's current height when it is visible and laid out,
        // from fullHeight when it is visible but not yet measured, and from 0 when it is hidden.
        int fromHeight = currentlyVisible ? (switchCard.getHeight() > 0 ? switchCard.getHeight() : fullHeight) : 0;
        int toHeight = hide ? 0 : fullHeight;
        Object runningAnimator = switchCard.getTag(R.id.llQuranViewSwitch);
        if (runningAnimator instanceof ValueAnimator) {
            ((ValueAnimator) runningAnimator).cancel();
        }
        // The target is recorded before the animation starts, so a repeat call during the
        // animation sees it and returns early.
        switchCard.setTag(R.id.rlQuranViewSwitch, hide);
        params.height = fromHeight;
        switchCard.setLayoutParams(params);
        // The card is made visible even when collapsing, so the height change can be seen from the
        // first frame.
        switchCard.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.setDuration(180L);
        animator.addUpdateListener(new HeightAnimatorListener(switchCard, params));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // ValueAnimator.cancel() also calls onAnimationEnd. The flag stops a superseded
                // run from resetting the height, visibility and tags that the new animator now
                // owns.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                switchCard.setTag(R.id.rlQuranViewSwitch, null);
                switchCard.setTag(R.id.llQuranViewSwitch, null);
                // After a collapse, the height is set back to full and GONE hides the card, so the
                // next show starts from the normal height.
                params.height = fullHeight;
                switchCard.setLayoutParams(params);
                switchCard.setVisibility(hide ? View.GONE : View.VISIBLE);
            }
        });
        switchCard.setTag(R.id.llQuranViewSwitch, animator);
        animator.start();
    }

}
