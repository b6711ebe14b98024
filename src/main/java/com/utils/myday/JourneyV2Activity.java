/*
 * Builds and runs a screen showing daily-practice progress, almost entirely in code on top of a
 * layout shell. onCreate derives the theme colours, a text scale and tablet mode, and sets up the
 * header, system bars and banner ad. onResume calls refresh, which rebuilds the streak, today,
 * badges and more cards from JourneyHistory and MyDayTracker state. Every size goes through dp or
 * scaledDp, and every background goes through roundedDrawable, shapeDrawable or rippleBg, so the
 * scale and palette fields must be set before any builder runs. Bottom sheets share one
 * activeDialog slot through showSheet. buildCalendar and fillSettings refill containers that are
 * also handed to their click listeners.
 */
package com.utils.myday;

import dramerex.ShapeAndPrefs;
import dramerex.StringJoin;
import dramerex.ListTailAndLog;
import dramerex.zz3;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.BaseActivity;

import app.calendar.hijri.CalendarFormat;

import app.messaging.ResultCallback;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.hijri.HijriMonth;
import com.Obritra.RamadanTimeTable;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.InterstitialAdManager;
import com.utils.widgets.MyDayWidget;

import app.config.RemoteConfig;

import app.format2.ReminderUtils;

import insets.Api26Controller;
import insets.Api30Controller;
import insets.Api35Controller;
import insets.BaseApiController;
import insets.ViewWindowHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import app.listeners.ActionClickListener;
import app.listeners.ActionClickListener2;
import journey.BackClickListener;
import journey.CalendarClickListener;
import app.listeners.CardClickListener;
import app.listeners.DayCardClickListener;
import app.listeners.DialogClickListener;
import app.listeners.FeatureClickListener;
import app.listeners.FeatureRouter;
import journey.InfoClickListener;
import app.listeners.ItemClickListener;
import app.listeners.JourneyClickListener;
import app.listeners.MultiClickListener;
import app.listeners.MyDayPromoHelper;
import app.listeners.MyDayTracker;
import journey.SettingsClickListener;
import app.listeners.TertiaryActionClickListener;
import journey.TurnOffPauseClickListener;

import app.quran.ui.KhatamPlan;
import app.quran.ui.TaggedClickListener;

import crypto.WeightedLayoutHelper;

import app.format.CalendarText;

import app.settings3.BannerAdHelper;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.RewardUnlocks;
import app.settings3.SystemBars;
import app.settings3.ThemeHelper;

import app.text.TextJoiner;

import androidx.core.widget.TextViewCompat;

import app.analytics.PrayerTrackerHelper;

import app.widget.StyledTextView;

public class JourneyV2Activity extends BaseActivity {
    /**
     * Ids for the six activity tiles in grid order; index i here lines up with tileIcons[i] and
     * FeatureRouter.featureIcons[i] in buildTodayCard.
     */
    public static final int[] tileIds = {R.id.jv2_tile_0, R.id.jv2_tile_1, R.id.jv2_tile_2, R.id.jv2_tile_3, R.id.jv2_tile_4, R.id.jv2_tile_5};
    /**
     * Tile icons in the same order as tileIds; buildTodayCard loops a fixed six times, so both
     * arrays need at least six entries.
     */
    public static final int[] tileIcons = {R.drawable.dv2_ic_book, R.drawable.dv2_ic_beads, R.drawable.jv2_ic_names, R.drawable.dv2_ic_hands, R.drawable.jv2_ic_verse, R.drawable.jv2_ic_scroll};
    /**
     * Text colour for an earned crest's milestone number, indexed by badge 0..2; locked crests
     * ignore it and use a fixed colour instead.
     */
    public static final int[] badgeColors = new int[]{-1, -1, -11848704};
    /**
     * Ids for the five prayer circles; index i matches bit (1 << i) of MyDayTracker.getPrayersDone
     * in buildTodayCard.
     */
    public static final int[] prayerIds = {R.id.jv2_prayer_0, R.id.jv2_prayer_1, R.id.jv2_prayer_2, R.id.jv2_prayer_3, R.id.jv2_prayer_4};
    /**
     * Multiplier applied on top of density to every scaledDp size and every text size; onCreate
     * sets it between 1.3 and 1.625, and it must be set before any builder runs.
     */
    public float scale;
    /**
     * Theme flag every builder reads to pick colours and ripple tint; it is set once in onCreate
     * and not changed afterwards.
     */
    public boolean dark;
    /**
     * Drives mirroring: the root and sheet layout direction, the chevron and back-icon flips,
     * upper-casing of titles, and the choice of comma separators.
     */
    public boolean rtl;
    /**
     * Tablet mode: a two-column layout in refresh, a larger streak ring, smaller crests and a
     * wider content cap.
     */
    public boolean largeScreen;
    /**
     * The palette fields from here on get one of two fixed values by theme in onCreate, and the
     * builders only read them.
     */
    public int bgColor;
    public int cardBg;
    public int cardStroke;
    public int dividerColor;
    public int textPrimary;
    public int textSecondary;
    public int textAccent;
    public int progressTrack;
    public int dayDefault;
    public int todayBg;
    public int dimText;
    public int borderColor;
    public int dayFill;
    public int dayStroke;
    public int lockedFill;
    public int giftBg;
    public int giftStroke;
    public int giftText;
    public int iconBg;
    public int accentColor;
    public int sheetFill;
    public int handleColor;
    public int headerColor;
    public int doneFill;
    /**
     * The one sheet the screen currently owns; showSheet dismisses the previous sheet before
     * replacing it, and onDestroy dismisses whatever is left.
     */
    public Dialog activeDialog;
    /**
     * Banner created in onCreate only for users who have not purchased; it stays null otherwise
     * and is destroyed in onDestroy.
     */
    public AdView bannerAd;
    /**
     * Container that refresh empties and refills on every resume.
     */
    public LinearLayout contentLayout;
    /**
     * Month shown by buildCalendar; the month is compared against Calendar.MONTH + 1, so it counts
     * from 1.
     */
    public int calendarYear;
    public int calendarMonth;


    /**
     * Circular progress indicator: a full track oval with an arc drawn clockwise from twelve
     * o'clock over the given fraction of the circle.
     */
    public static final class ProgressRing extends View {
        public final Paint trackPaint;
        public final Paint progressPaint;
        public final RectF bounds;
        public final float progress;

        /**
         * Clamps progress to 0..1 so the sweep never goes negative or past one full turn. Both
         * paints use flag 1 (anti-alias) and the same stroke width, so the arc exactly overlays
         * the track. The arc colour is fixed at -12671644 rather than passed in.
         */
        public ProgressRing(JourneyV2Activity activity, float progress, int trackColor, int strokeWidth) {
            super(activity);
            this.trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.bounds = new RectF();
            this.progress = Math.max(0.0f, Math.min(1.0f, progress));
            this.trackPaint.setStyle(Paint.Style.STROKE);
            this.trackPaint.setStrokeWidth(strokeWidth);
            this.trackPaint.setColor(trackColor);
            this.progressPaint.setStyle(Paint.Style.STROKE);
            this.progressPaint.setStrokeWidth(strokeWidth);
            this.progressPaint.setColor(-12671644);
            // Pins the ring to left-to-right whatever the parent's direction is.
            setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        @Override
        public final void onDraw(Canvas canvas) {
            // Insets the drawing rectangle by half the stroke width, so the stroke, which is
            // centred on the path, stays inside the view. With an 8px stroke on a 100px view the
            // oval spans 4..96.
            float halfWidth = this.trackPaint.getStrokeWidth() / 2.0f;
            float width = getWidth() - halfWidth;
            float height = getHeight() - halfWidth;
            RectF rectF = this.bounds;
            rectF.set(halfWidth, halfWidth, width, height);

            canvas.drawOval(rectF, this.trackPaint);
            // Sweep is in degrees starting at -90, which is twelve o'clock; progress 0.25 gives a
            // 90-degree arc ending at three o'clock. Zero progress skips the arc, so only the
            // track is drawn.
            float sweep = this.progress * 360.0f;
            if (sweep > 0.0f) {
                canvas.drawArc(rectF, -90.0f, sweep, false, this.progressPaint);
            }
        }
    }

    /**
     * Hairline separator spanning the parent's width; its height uses unscaled dp with a one-pixel
     * minimum so it stays visible on low-density screens.
     */
    public final View createDivider() {
        View divider = new View(this);
        divider.setBackgroundColor(this.dividerColor);
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, dp(1))));
        return divider;
    }

    /**
     * Wraps content in a bottom sheet: a drag-handle pill plus the given view, inside a scrolling
     * panel with rounded top corners. The dialog is returned unshown, so the caller must call
     * show(). It is recorded as activeDialog, so only one sheet exists at a time.
     */
    public final Dialog showSheet(ViewGroup viewGroup) {
        Dialog dialog = new Dialog(this, R.style.TransparentBatteryDialog);
        // FEATURE_NO_TITLE has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutDirection(this.rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        linearLayout.setPadding(0, scaledDp(8.0f), 0, scaledDp(14.0f));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(this.sheetFill);
        float scaledDp = scaledDp(22.0f);
        // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two top corners are rounded.
        bg.setCornerRadii(new float[]{scaledDp, scaledDp, scaledDp, scaledDp, 0.0f, 0.0f, 0.0f, 0.0f});
        linearLayout.setBackground(bg);

        View view = new View(this);
        // A 99dp radius fully rounds the 4dp-high handle into a pill.
        view.setBackground(roundedDrawable(this.handleColor, 0, 99.0f, 0.0f));
        LinearLayout.LayoutParams handleParams = new LinearLayout.LayoutParams(scaledDp(36.0f), scaledDp(4.0f));
        handleParams.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.addView(view, handleParams);
        linearLayout.addView(viewGroup);

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(linearLayout);

        dialog.setContentView(scrollView);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the panel's rounded corners show through.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Width is the screen width capped at 560dp, with wrap-content height. Bottom gravity
            // anchors the sheet to the screen's bottom edge, and 0.45 dims what lies
            // behind it.
            window.setLayout(Math.min(getResources().getDisplayMetrics().widthPixels, dp(560)), WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setDimAmount(0.45f);
        }

        // A sheet that is already showing is dismissed before the new one takes the slot. A
        // dismiss that throws is swallowed, so the new sheet is still recorded.
        Dialog dialog2 = this.activeDialog;
        if (dialog2 != null && dialog2.isShowing()) {
            try {
                this.activeDialog.dismiss();
            } catch (Throwable unused) {
            }
        }
        this.activeDialog = dialog;
        return dialog;
    }

    /**
     * Equal-weight column params for a horizontal row; pass true for every column after the first
     * so a 6 scaled-dp gap separates neighbours.
     */
    public final LinearLayout.LayoutParams weightParams(boolean isCol) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        if (isCol) {
            layoutParams.setMarginStart(scaledDp(6.0f));
        }
        return layoutParams;
    }

    /**
     * Small bordered tile with a bold value above a smaller label; the calendar uses it for its
     * three month statistics.
     */
    public final LinearLayout statColumn(String val, String label) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        GradientDrawable bgDrawable = roundedDrawable(this.cardBg, this.cardStroke, 12.0f, 0.77f);
        linearLayout.setBackground(bgDrawable);
        linearLayout.setPadding(scaledDp(8.0f), scaledDp(6.0f), scaledDp(8.0f), scaledDp(6.0f));

        StyledTextView valView = makeText(val, 15.0f, this.textPrimary, true);
        linearLayout.addView(valView);

        StyledTextView labelView = makeText(label, 9.5f, this.textSecondary, false);
        linearLayout.addView(labelView);

        return linearLayout;
    }

    /**
     * Plural text for the days left until the milestone at milestoneIndex. For example, a
     * milestone of 30 with today at 18 gives remaining 12, which selects the plural form and is
     * formatted alongside 30. Callers pass an index whose milestone is above today, so remaining
     * stays positive.
     */
    public final String daysToNextText(int today, int milestoneIndex) {
        int target = MyDayTracker.milestones[milestoneIndex];
        int remaining = target - today;
        return getResources().getQuantityString(R.plurals.my_day_to_next_badge, remaining,
                ReminderUtils.formatNumberByLocale(remaining), ReminderUtils.formatNumberByLocale(target));
    }

    /**
     * Spoken word for a day status: 1, 2 and 3 have their own strings, and every other status
     * gives an empty string. Descriptions built from it then end in a bare separator.
     */
    public final String statusLabel(int status) {
        if (status == 1) {
            return getString(R.string.jv2_key_deed);
        }
        if (status == 2) {
            return getString(R.string.jv2_skip_short);
        }
        if (status == 3) {
            return getString(R.string.my_journey_pause);
        }
        return "";
    }

    /**
     * Base card for every section: vertical, rounded and bordered, filling the width. It has 10
     * scaled-dp side and top margins and no bottom margin, so stacked cards are spaced only from
     * above.
     */
    public final LinearLayout newCard() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        GradientDrawable bgDrawable = roundedDrawable(this.cardBg, this.cardStroke, 16.0f, 0.77f);
        linearLayout.setBackground(bgDrawable);
        linearLayout.setPadding(scaledDp(12.0f), scaledDp(12.0f), scaledDp(12.0f), scaledDp(12.0f));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(scaledDp(10.0f), scaledDp(10.0f), scaledDp(10.0f), 0);
        linearLayout.setLayoutParams(lp);
        return linearLayout;
    }

    /**
     * Section heading in small, bold, secondary-coloured text. In left-to-right mode it is
     * upper-cased with the app's selected language locale and letter-spaced; right-to-left text is
     * left unchanged.
     */
    public final StyledTextView makeTitle(String str) {
        String upperStr = !this.rtl ? str.toUpperCase(RamadanTimeTable.localeFor(PrayerSettings.languageType)) : str;
        StyledTextView textView = makeText(upperStr, 10.5f, this.textSecondary, true);
        if (!this.rtl) {
            textView.setLetterSpacing(0.06f);
        }
        return textView;
    }

    /**
     * Shared text factory. The size is given in sp and multiplied by scale before being applied as
     * COMPLEX_UNIT_SP (2), so 10sp at scale 1.3 renders as 13sp. Style 1 is bold, and alignment
     * follows the view's start side so it mirrors with layout direction.
     */
    public final StyledTextView makeText(CharSequence text, float fontSizeSp, int textColor, boolean bold) {
        StyledTextView textView = new StyledTextView(this, null);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeSp * this.scale);
        Typeface typeface = Typeface.DEFAULT;
        int style = 0;
        if (bold) {
            style = 1;
        }
        textView.setTypeface(typeface, style);
        textView.setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_START);
        return textView;
    }

    /**
     * Same as makeText but centred; gravity 17 is Gravity.CENTER.
     */
    public final StyledTextView makeCenteredText(String text, float fontSizeSp, int textColor, boolean bold) {
        StyledTextView textView = makeText(text, fontSizeSp, textColor, bold);
        textView.setGravity(Gravity.CENTER);
        textView.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        return textView;
    }

    /**
     * Square icon sized in scaled dp and tinted with SRC_IN, so colorFilter replaces the
     * drawable's own colours while keeping its alpha shape.
     */
    public final ImageView makeIcon(float sizeDp, int drawableRes, int colorFilter) {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(drawableRes);
        imageView.setColorFilter(colorFilter, PorterDuff.Mode.SRC_IN);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(scaledDp(sizeDp), scaledDp(sizeDp)));
        return imageView;
    }

    /**
     * Chevron that points forward; the horizontal flip in right-to-left mode makes it point toward
     * the end side.
     */
    public final ImageView makeChevron(int colorFilter, float sizeDp) {
        ImageView imageView = makeIcon(sizeDp, R.drawable.dv2_ic_chev, colorFilter);
        imageView.setScaleX(this.rtl ? -1.0f : 1.0f);
        return imageView;
    }

    /**
     * Today card: a 2x3 grid of activity tiles, a row of five prayer circles, and a closing line
     * when something was logged today. Tiles are marked done from the day's activity bitmask and
     * circles from the prayer bitmask. Each tile and circle gets a click listener that receives
     * its feature bit or prayer index.
     */
    public final LinearLayout buildTodayCard() {
        LinearLayout linearLayout = newCard();
        String todayTitle;
        // Right-to-left joins the title through CalendarFormat.combineTitle with no styling.
        // Left-to-right upper-cases the today string and appends the subtitle after an em dash,
        // bolding only the upper-cased part.
        if (this.rtl) {
            todayTitle = CalendarFormat.combineTitle(getString(R.string.jv2_today), getString(R.string.jv2_any_one));
        } else {
            todayTitle = getString(R.string.jv2_today).toUpperCase(RamadanTimeTable.localeFor(PrayerSettings.languageType));
        }

        StyledTextView title;
        if (!this.rtl) {
            String suffix = "  \u2014 " + getString(R.string.jv2_any_one);
            SpannableString span = new SpannableString(StringJoin.join(todayTitle, suffix));
            // Make the first part bold
            span.setSpan(new StyleSpan(Typeface.BOLD), 0, todayTitle.length(), 0);
            title = makeText(span, 10.5f, this.textSecondary, false);
        } else {
            title = makeText(todayTitle, 10.5f, this.textSecondary, true);
        }
        linearLayout.addView(title);

        int actsBitmask = MyDayTracker.getTodayActs(this);
        int bestStreak = MyDayTracker.getBestStreak(this);
        // First run means there is no best streak and nothing logged today; only then does each
        // tile show a hint under its label.
        boolean firstRun = bestStreak == 0 && actsBitmask == 0;

        LinearLayout gridContainer = new LinearLayout(this);
        gridContainer.setOrientation(LinearLayout.VERTICAL);
        gridContainer.setPadding(0, scaledDp(8.0f), 0, 0);
        linearLayout.addView(gridContainer);

        // A new row is created whenever index is a multiple of three, so index 0 always creates
        // the first row before it is used and index 3 starts the second.
        LinearLayout lastRow = null;

        for (int index = 0; index < 6; index++) {
            if (index % 3 == 0) {
                lastRow = new LinearLayout(this);
                lastRow.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (index > 0) {
                    rowParams.topMargin = scaledDp(6.0f);
                }

                gridContainer.addView(lastRow, rowParams);
            }
            // Each tile maps to one bit of the activity bitmask through
            // FeatureRouter.featureIcons; an acts value of 5 marks as done the tiles whose bit is
            // 1 or 4.
            int actBit = FeatureRouter.featureIcons[index];
            boolean isDone = (actBit & actsBitmask) != 0;

            FrameLayout tileFrame = new FrameLayout(this);
            tileFrame.setId(tileIds[index]);

            // Done tiles use the today fill with a 1.5dp stroke in -12671644; pending tiles use
            // the card fill and the default day border.
            GradientDrawable bgDrawable = roundedDrawable(isDone ? this.todayBg : this.cardBg, isDone ? -12671644 : this.dayDefault, 12.0f, 1.5f);

            tileFrame.setBackground(rippleBg(bgDrawable));

            int minHeightPx = scaledDp(58.0f);
            tileFrame.setMinimumHeight(minHeightPx);

            LinearLayout tileContent = new LinearLayout(this);
            tileContent.setOrientation(LinearLayout.VERTICAL);
            tileContent.setGravity(Gravity.CENTER);
            tileContent.setPadding(scaledDp(4.0f), scaledDp(8.0f), scaledDp(4.0f), scaledDp(7.0f));

            ImageView icon = makeIcon(22.0f, tileIcons[index], this.textAccent);
            tileContent.addView(icon);

            // Bit 4 takes its label from jv2_names instead of FeatureRouter.titleForFeature; every
            // other bit uses the router's title.
            int stringRes = actBit == 4 ? R.string.jv2_names : FeatureRouter.titleForFeature(actBit);
            String label = getString(stringRes).trim();
            StyledTextView labelView = makeCenteredText(label, 11.0f, isDone ? this.textAccent : this.dimText, true);
            labelView.setMaxLines(2);
            labelView.setPadding(0, scaledDp(3.0f), 0, 0);

            zz3.addChild(-1, -2, tileContent, labelView);


            if (firstRun) {
                // Hint by bit: 1 and 2 get their own hints, 4 and 8 share the open hint, and any
                // other bit falls back to the read hint.
                int hintRes;
                if (actBit == 1) {
                    hintRes = R.string.jv2_hint_lansalor;
                } else if (actBit == 2) {
                    hintRes = R.string.jv2_hint_quran;
                } else if (actBit == 4 || actBit == 8) {
                    hintRes = R.string.jv2_hint_open;
                } else {
                    hintRes = R.string.jv2_hint_read;
                }
                String hint = getString(hintRes);
                int hintColor = isDone ? this.textAccent : this.textSecondary;
                StyledTextView hintView = makeCenteredText(hint, 8.5f, hintColor, true);
                // Kept to one line and shrunk as needed, so the hint does not wrap in narrow
                // tiles.
                autoSize(hintView, 8.5f);

                LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tileContent.addView(hintView, hintParams);
            }
            // The tile content is centred inside the frame, which keeps the 58 scaled-dp
            // minimum height.
            FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            tileFrame.addView(tileContent, contentParams);

            // Done tiles gain a small filled circle holding a white check, pinned to the top-end
            // corner so it mirrors with layout direction.
            if (isDone) {
                FrameLayout dotFrame = new FrameLayout(this);

                GradientDrawable ovalDrawable = shapeDrawable(-12671644, 0, 0.0f, false);
                dotFrame.setBackground(ovalDrawable);

                int checkSizePx = scaledDp(10.0f);
                ImageView check = makeIcon(10.0f, R.drawable.dv2_ic_check, Color.WHITE);

                FrameLayout.LayoutParams checkParams = new FrameLayout.LayoutParams(checkSizePx, checkSizePx, Gravity.CENTER);
                dotFrame.addView(check, checkParams);

                int dotSizePx = scaledDp(15.0f);
                int dotMarginPx = scaledDp(4.0f);
                FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dotSizePx, dotSizePx, Gravity.TOP | Gravity.END);
                dotParams.setMargins(dotMarginPx, dotMarginPx, dotMarginPx, dotMarginPx);
                tileFrame.addView(dotFrame, dotParams);
            }

            // Screen readers hear the label plus a check mark when the tile is done, because the
            // check dot itself has no text.
            String contentDesc = label + (isDone ? ", \u2713" : "");
            tileFrame.setContentDescription(contentDesc);
            tileFrame.setOnClickListener(new FeatureClickListener(this, actBit, 0));

            // Three equal-weight cells per row, with a 6 scaled-dp gap before every cell except
            // the first in its row.
            LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            if (index % 3 != 0) {
                cellParams.setMarginStart(scaledDp(6.0f));
            }
            lastRow.addView(tileFrame, cellParams);
        }

        LinearLayout prayerSection = new LinearLayout(this);
        prayerSection.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams prayerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        prayerParams.topMargin = scaledDp(10.0f);
        linearLayout.addView(prayerSection, prayerParams);
        prayerSection.addView(createDivider());

        LinearLayout prayerRow = new LinearLayout(this);
        prayerRow.setOrientation(LinearLayout.HORIZONTAL);
        prayerRow.setPadding(0, scaledDp(8.0f), 0, 0);
        prayerSection.addView(prayerRow);

        // Prayer i is done when bit (1 << i) is set; a mask of 5 (binary 101) fills the first and
        // third circles.
        int prayersDone = MyDayTracker.getPrayersDone(this);
        for (int i = 0; i < 5; i++) {
            boolean isPrayerDone = (prayersDone & (1 << i)) != 0;
            LinearLayout prayerCol = new LinearLayout(this);
            prayerCol.setId(prayerIds[i]);
            prayerCol.setOrientation(LinearLayout.VERTICAL);
            prayerCol.setGravity(Gravity.CENTER_HORIZONTAL);
            prayerCol.setPadding(0, scaledDp(2.0f), 0, scaledDp(2.0f));

            // Ripple tint differs by theme. With no content and no mask, the ripple is not clipped
            // to the column's bounds.
            int rippleStroke = this.dark ? 587202559 : 335544320;
            prayerCol.setBackground(new RippleDrawable(ColorStateList.valueOf(rippleStroke), null, null));

            FrameLayout ovalFrame = new FrameLayout(this);

            GradientDrawable ovalDrawable = isPrayerDone
                    ? shapeDrawable(-12671644, -12671644, 1.5f, false)
                    : shapeDrawable(this.cardBg, this.borderColor, 1.5f, false);
            ovalFrame.setBackground(ovalDrawable);

            if (isPrayerDone) {
                int checkSizePx = scaledDp(15.0f);
                ImageView check = makeIcon(15.0f, R.drawable.dv2_ic_check, Color.WHITE);
                FrameLayout.LayoutParams checkParams = new FrameLayout.LayoutParams(checkSizePx, checkSizePx, Gravity.CENTER);
                ovalFrame.addView(check, checkParams);
            }

            int ovalSizePx = scaledDp(30.0f);
            LinearLayout.LayoutParams ovalParams = new LinearLayout.LayoutParams(ovalSizePx, ovalSizePx);
            prayerCol.addView(ovalFrame, ovalParams);

            // Label text comes from FeatureRouter.featureTitles[i], indexed in the same order as
            // the prayer bits.
            String prayerName = getString(FeatureRouter.featureTitles[i]).trim();
            // The light theme uses a fixed label colour here instead of textSecondary.
            StyledTextView prayerLabel = makeCenteredText(prayerName, 10.0f, this.dark ? this.textSecondary : -11840157, false);
            autoSize(prayerLabel, 10.0f);

            prayerLabel.setPadding(0, scaledDp(3.0f), 0, 0);
            prayerCol.addView(prayerLabel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));


            String contentDesc = prayerName + (isPrayerDone ? ", \u2713" : "");
            prayerCol.setContentDescription(contentDesc);
            // JourneyClickListener receives the prayer index i, the same index that selected the
            // bit above.
            prayerCol.setOnClickListener(new JourneyClickListener(this, i));

            LinearLayout.LayoutParams colParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            prayerRow.addView(prayerCol, colParams);
        }

        // The closing row depends only on MyDayTracker.hasLoggedToday, not on which tiles are
        // marked.
        if (MyDayTracker.hasLoggedToday(this)) {
            LinearLayout doneRow = new LinearLayout(this);
            doneRow.setOrientation(LinearLayout.HORIZONTAL);
            doneRow.setGravity(Gravity.CENTER_VERTICAL);
            doneRow.setPadding(0, scaledDp(8.0f), 0, 0);

            ImageView check = makeIcon(14.0f, R.drawable.dv2_ic_check, this.textAccent);
            int checkSizePx = scaledDp(14.0f);
            LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(checkSizePx, checkSizePx);
            checkParams.setMarginEnd(scaledDp(5.0f));

            doneRow.addView(check, checkParams);
            StyledTextView doneText = makeText(getString(R.string.my_day_done_today), 11.5f, this.textAccent, true);
            WeightedLayoutHelper.addWeighted(0, -2, 1.0f, doneRow, doneText);
            linearLayout.addView(doneRow);
        }
        return linearLayout;
    }

    /**
     * Card of links: a Quran completion (khatam) row whose subtitle reflects the plan's state,
     * then the prayer and fasting tracker rows, each preceded by a divider.
     */
    public final LinearLayout buildMoreCard() {
        LinearLayout card = newCard();
        card.setId(R.id.jv2_more_card);
        card.addView(makeTitle(getString(R.string.jv2_more)));

        String khatamTitle;
        String khatamSub;
        // Three cases: with no valid plan the row offers to start one, a finished plan shows the
        // finished title, and an active plan joins the day label and page progress.
        boolean hasPlan = KhatamPlan.hasValidDays(this);
        boolean isComplete = KhatamPlan.isComplete(this);
        if (!hasPlan) {
            khatamTitle = getString(R.string.khatam_start);
            khatamSub = getString(R.string.khatam_start_hint);
        } else if (isComplete) {
            khatamTitle = getString(R.string.khatam_title);
            khatamSub = getString(R.string.khatam_finished_title);
        } else {
            khatamTitle = getString(R.string.khatam_title);
            String dayLabel = KhatamPlan.getDayLabel(this, this);
            String pageProgress = KhatamPlan.getPageProgressText(this, this);
            khatamSub = CalendarFormat.combineTitle(dayLabel, pageProgress);
        }
        // The first row has no divider because the card title sits directly above it.
        LinearLayout khatamRow = makeSettingsRow(R.id.jv2_row_khatam, R.drawable.dv2_ic_book, new TaggedClickListener(this, 2), khatamTitle, khatamSub, true, false);
        card.addView(khatamRow);

        String prayerTitle = getString(R.string.tracker_prayer_title);
        String prayerSub = getString(R.string.jv2_prayer_tracker_sub);
        LinearLayout prayerRow = makeSettingsRow(R.id.jv2_row_prayer_tracker, R.drawable.jv2_ic_list, new ActionClickListener2(this, 0), prayerTitle, prayerSub, true, true);
        card.addView(prayerRow);

        String fastTitle = getString(R.string.tracker_fasting_title);
        String fastSub = getString(R.string.jv2_fast_tracker_sub);
        LinearLayout fastRow = makeSettingsRow(R.id.jv2_row_fast_tracker, R.drawable.dv2_ic_moon, new TertiaryActionClickListener(this, 0), fastTitle, fastSub, true, true);
        card.addView(fastRow);

        return card;
    }

    /**
     * Generic tappable row: an icon in a rounded 32 scaled-dp tile, a weighted title with an
     * optional subtitle, and an optional chevron at the end. It returns an outer container holding
     * an optional divider plus the row. The row itself carries rowId, which toggleRow uses to find
     * it again.
     */
    public final LinearLayout makeSettingsRow(int rowId, int iconRes, View.OnClickListener onClick, String title, String subtitle, boolean showChevron, boolean showDivider) {
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        if (showDivider) {
            View div = createDivider();
            container.addView(div);
        }

        LinearLayout row = new LinearLayout(this);
        row.setId(rowId);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(scaledDp(2.0f), scaledDp(9.0f), scaledDp(2.0f), scaledDp(9.0f));
        // The 52dp minimum height uses unscaled dp, so the touch height does not grow with scale.
        row.setMinimumHeight(dp(52));
        // Passing null makes rippleBg supply a white mask, which keeps the ripple inside the row.
        row.setBackground(rippleBg(null));

        FrameLayout iconFrame = new FrameLayout(this);

        GradientDrawable iconBg = roundedDrawable(this.iconBg, 0, 10.0f, 0.0f);
        iconFrame.setBackground(iconBg);

        ImageView icon = makeIcon(18.0f, iconRes, this.textAccent);
        int iconSize = scaledDp(18.0f);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER);
        iconFrame.addView(icon, iconParams);

        int frameSize = scaledDp(32.0f);
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(frameSize, frameSize);
        row.addView(iconFrame, frameParams);

        LinearLayout textCol = new LinearLayout(this);
        textCol.setOrientation(LinearLayout.VERTICAL);

        int marginStart = scaledDp(10.0f);
        int marginEnd = scaledDp(8.0f);
        textCol.setPaddingRelative(marginStart, 0, marginEnd, 0);

        StyledTextView titleView = makeText(title, 12.5f, this.textPrimary, true);
        textCol.addView(titleView);

        // A null or empty subtitle is skipped, so the title is centred vertically on its own.
        if (subtitle != null && !subtitle.isEmpty()) {
            StyledTextView subtitleView = makeText(subtitle, 10.5f, this.textSecondary, false);
            textCol.addView(subtitleView);
        }

        WeightedLayoutHelper.addWeighted(0, -2, 1.0f, row, textCol);

        if (showChevron) {
            ImageView chevron = makeChevron(this.accentColor, 16.0f);
            row.addView(chevron);
        }
        // A null listener leaves the row with no click handler, though it keeps its ripple
        // background.
        if (onClick != null) {
            row.setOnClickListener(onClick);
        }
        container.addView(row);
        return container;
    }

    /**
     * Settings row with a drawn switch at the end instead of a chevron. The switch is static: its
     * track colour and thumb side come from isOn at build time. Showing a new state therefore
     * means building the row again, which fillSettings does from scratch each time it runs.
     */
    public final LinearLayout toggleRow(int rowId, int iconRes, View.OnClickListener onClick, String title, String subtitle, boolean isOn, boolean showDivider) {
        LinearLayout container = makeSettingsRow(rowId, iconRes, onClick, title, subtitle, false, showDivider);
        // Finds the inner row by the id makeSettingsRow gave it, so the switch is appended after
        // the text column.
        LinearLayout row = (LinearLayout) container.findViewById(rowId);

        FrameLayout toggleFrame = new FrameLayout(this);

        int trackColor = isOn ? -12671644 : this.dark ? -11906483 : -3551028;
        GradientDrawable trackBg = roundedDrawable(trackColor, 0, 99.0f, 0.0f);
        toggleFrame.setBackground(trackBg);

        View thumb = new View(this);
        GradientDrawable thumbBg = shapeDrawable(-1, 0, 0.0f, false);
        thumb.setBackground(thumbBg);

        int thumbSize = scaledDp(16.0f);
        // An on switch puts the thumb at the end side, which mirrors in right-to-left layouts.
        int gravityDir = isOn ? Gravity.END : Gravity.START;
        FrameLayout.LayoutParams thumbParams = new FrameLayout.LayoutParams(thumbSize, thumbSize, gravityDir | Gravity.CENTER_VERTICAL);
        thumbParams.setMargins(scaledDp(2.0f), 0, scaledDp(2.0f), 0);
        toggleFrame.addView(thumb, thumbParams);

        int toggleWidth = scaledDp(34.0f);
        int toggleHeight = scaledDp(20.0f);
        LinearLayout.LayoutParams toggleParams = new LinearLayout.LayoutParams(toggleWidth, toggleHeight);
        row.addView(toggleFrame, toggleParams);

        // The spoken state is a check mark for on and a dash for off, because the drawn switch has
        // no text.
        String stateText = isOn ? "\u2713" : "\u2014";
        row.setContentDescription(title + ", " + stateText);
        return container;
    }

    /**
     * Badges card: three milestone crests, earned or locked from a bitmask in the my_day
     * preferences, joined by progress bars. Below them come a days-to-next line and, for users who
     * have not purchased, a gift promotion row.
     */
    public final LinearLayout buildBadgesCard(int progress) {
        LinearLayout card = newCard();
        card.setId(R.id.jv2_badges_card);

        String badgesTitle = getString(R.string.my_journey_badges);
        card.addView(makeTitle(badgesTitle));

        // Badge i is earned when bit (1 << i) of the stored mask is set. Any failure reading
        // preferences leaves the mask at 0, so every crest is locked.
        int badgesMask = 0;
        try {
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("my_day", Context.MODE_PRIVATE);
            badgesMask = prefs.getInt("badges", 0);
        } catch (Throwable ignored) {
        }

        float crestSize = largeScreen ? 40.0f : 44.0f;

        LinearLayout crestRow = new LinearLayout(this);
        crestRow.setOrientation(LinearLayout.HORIZONTAL);
        crestRow.setGravity(Gravity.TOP);
        crestRow.setPadding(0, scaledDp(8.0f), 0, 0);
        card.addView(crestRow);

        int crestPxWidth = scaledDp(crestSize);
        // Crest height keeps a 90:108 width-to-height ratio, so a 90px-wide crest is 108px tall;
        // the number text below is sized and placed from this height.
        int crestPxHeight = Math.round(crestPxWidth * 108.0f / 90.0f);

        for (int i = 0; i < 3; i++) {
            int badgeBit = 1 << i;
            boolean isEarned = (badgesMask & badgeBit) != 0;
            int milestone = MyDayTracker.milestones[i];

            LinearLayout crestCol = new LinearLayout(this);
            crestCol.setOrientation(LinearLayout.VERTICAL);
            crestCol.setGravity(Gravity.CENTER_HORIZONTAL);

            FrameLayout crestFrame = new FrameLayout(this);
            int crestDrawable = isEarned ? MyJourneyActivity.getBadgeCrest(i) : R.drawable.badge_crest_locked;
            crestFrame.setBackgroundResource(crestDrawable);

            TextView crestTextView = new TextView(this);
            String formattedMilestone = ReminderUtils.formatNumberByLocale(MyDayTracker.milestones[i]);
            crestTextView.setText(formattedMilestone);

            int textColor = isEarned ? badgeColors[i] : -5327683;
            crestTextView.setTextColor(textColor);
            crestTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            crestTextView.setGravity(Gravity.CENTER);
            // Unit 0 is pixels. The milestone number is 24% of the crest height and sits 20% of
            // that height above the bottom, with gravity 81 (bottom, centre-horizontal).
            crestTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, crestPxHeight * 0.24f);
            crestTextView.setIncludeFontPadding(false);

            FrameLayout.LayoutParams crestTextParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            crestTextParams.bottomMargin = (int) (crestPxHeight * 0.20f);
            crestFrame.addView(crestTextView, crestTextParams);

            crestCol.addView(crestFrame, new LinearLayout.LayoutParams(crestPxWidth, crestPxHeight));

            String daysText = getResources().getQuantityString(R.plurals.my_day_days, milestone, ReminderUtils.formatNumberByLocale(milestone));

            StyledTextView daysTextView = makeCenteredText(daysText, 10.0f, isEarned ? textPrimary : textSecondary, isEarned);
            autoSize(daysTextView, 10.0f);
            crestCol.addView(daysTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // Locked crests are faded only in the dark theme.
            if (!isEarned && dark) {
                crestCol.setAlpha(0.45f);
            }

            int colWidth = scaledDp(58.0f);
            crestRow.addView(crestCol, new LinearLayout.LayoutParams(colWidth, LinearLayout.LayoutParams.WRAP_CONTENT));

            // A bar follows each crest except the last, showing progress from this milestone
            // toward the next.
            if (i < 2) {
                int segMax = MyDayTracker.milestones[i + 1];
                // Fraction of the way from this milestone to the next, clamped to 0..1. For
                // milestones 10 and 20, progress 15 gives 0.5 and any progress below 10 gives 0.
                float fraction = Math.max(0.0f, Math.min(1.0f, (progress - milestone) / (float) (segMax - milestone)));

                LinearLayout progressTrack = new LinearLayout(this);
                progressTrack.setOrientation(LinearLayout.HORIZONTAL);
                GradientDrawable trackBgDrawable = roundedDrawable(this.progressTrack, 0, 99.0f, 0.0f);
                progressTrack.setBackground(trackBgDrawable);
                progressTrack.setClipToOutline(true);

                // The filled and empty parts split the bar by weights fraction and 1 - fraction. A
                // part is skipped when its weight would be zero, and clipToOutline keeps the
                // filled part inside the rounded track.
                if (fraction > 0.0f) {
                    View activeDot = new View(this);
                    GradientDrawable activeDotBg = roundedDrawable(-12671644, 0, 99.0f, 0.0f);
                    activeDot.setBackground(activeDotBg);
                    progressTrack.addView(activeDot, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, fraction));
                }
                if (fraction < 1.0f) {
                    View inactiveDot = new View(this);
                    progressTrack.addView(inactiveDot, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f - fraction));
                }

                int trackHeight = scaledDp(6.0f);
                LinearLayout.LayoutParams trackParams = new LinearLayout.LayoutParams(0, trackHeight, 1.0f);
                // Centres the 6 scaled-dp bar on the crest's vertical middle. Negative start and
                // end margins pull it 4 scaled dp under each neighbouring column.
                trackParams.topMargin = crestPxHeight / 2 - scaledDp(3.0f);

                trackParams.setMarginStart(-scaledDp(4.0f));
                trackParams.setMarginEnd(-scaledDp(4.0f));

                crestRow.addView(progressTrack, trackParams);
            }
        }

        // The next milestone is the first one above progress. When none is above, the index stays
        // -1 and the days-to-next line is left out.
        int nextMilestoneIdx = -1;
        for (int i = 0; i < 3; i++) {
            if (MyDayTracker.milestones[i] > progress) {
                nextMilestoneIdx = i;
                break;
            }
        }

        if (nextMilestoneIdx >= 0) {
            String nextProgressText = daysToNextText(progress, nextMilestoneIdx);
            StyledTextView nextTextView = makeCenteredText(nextProgressText, 11.5f, this.textAccent, true);
            nextTextView.setPadding(0, scaledDp(4.0f), 0, 0);

            zz3.addChild(-1, -2, card, nextTextView);
        }

        // Users who have not purchased see a gift row: either the expiry of an active streak gift
        // or the list of gift durations, plus a link explaining what it unlocks.
        boolean isPremium = PrayerSettings.purchased;
        if (!isPremium) {
            LinearLayout giftCard = new LinearLayout(this);
            giftCard.setOrientation(LinearLayout.HORIZONTAL);
            giftCard.setGravity(Gravity.CENTER_VERTICAL);

            GradientDrawable giftBgDrawable = roundedDrawable(this.giftBg, this.giftStroke, 12.0f, 0.77f);
            giftCard.setBackground(giftBgDrawable);
            giftCard.setPadding(scaledDp(10.0f), scaledDp(8.0f), scaledDp(10.0f), scaledDp(8.0f));

            LinearLayout.LayoutParams giftCardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            giftCardParams.topMargin = scaledDp(8.0f);
            giftCard.setLayoutParams(giftCardParams);

            ImageView giftIcon = makeIcon(18.0f, R.drawable.jv2_ic_gift, -4617182);
            LinearLayout.LayoutParams giftIconParams = new LinearLayout.LayoutParams(scaledDp(18.0f), scaledDp(18.0f));
            giftIconParams.setMarginEnd(scaledDp(8.0f));
            giftCard.addView(giftIcon, giftIconParams);

            String giftMessage;
            boolean hasActiveGift = MyDayTracker.hasStreakGift(this);
            // The expiry shows only the time when it falls today. Otherwise it shows the medium
            // date, a comma (the Arabic comma in right-to-left mode) and the time.
            if (hasActiveGift) {
                Date expiryDate = new Date(RewardUnlocks.getUnlockExpiry(this, "streak_gift"));
                String timeText = DateFormat.getTimeFormat(this).format(expiryDate);
                String expiryText;
                if (DateUtils.isToday(expiryDate.getTime())) {
                    expiryText = timeText;
                } else {
                    String dateText = DateFormat.getMediumDateFormat(this).format(expiryDate);
                    String separator = this.rtl ? "\u060c " : ", ";
                    expiryText = ListTailAndLog.append(new StringBuilder().append(dateText), separator, timeText);
                }
                String timeInfo = ReminderUtils.localizeText(expiryText);
                giftMessage = getString(R.string.my_journey_gift_active, timeInfo);
            } else {
                // Joins the three gift durations with the Arabic comma for right-to-left, the
                // ideographic comma where CalendarText calls for it, and a plain comma otherwise.
                StringBuilder durations = new StringBuilder();
                for (int i = 0; i < 3; i++) {
                    if (i > 0) {
                        String separator;
                        if (this.rtl) {
                            separator = "\u060c ";
                        } else if (CalendarText.isJapaneseOrChinese()) {
                            separator = "\u3001";
                        } else {
                            separator = ", ";
                        }
                        durations.append(separator);
                    }
                    int minutes = MyDayTracker.getGiftMinutes(i);
                    String durationText = MyDayPromoHelper.formatDuration(this, minutes);
                    durations.append(durationText);
                }
                String durationText = durations.toString();
                giftMessage = getString(R.string.jv2_gift_line, durationText);
            }

            StyledTextView giftTextView = makeText(giftMessage, 11.0f, this.giftText, false);
            WeightedLayoutHelper.addWeighted(0, -2, 1.0f, giftCard, giftTextView);

            StyledTextView whatOpensButton = makeText(getString(R.string.jv2_what_opens), 11.0f, this.textAccent, true);
            whatOpensButton.setId(R.id.jv2_what_opens);
            whatOpensButton.setPaddingRelative(scaledDp(8.0f), scaledDp(6.0f), 0, scaledDp(6.0f));

            whatOpensButton.setMaxLines(2);
            whatOpensButton.setOnClickListener(new app.listeners.ClickDispatcher(this, 0));
            giftCard.addView(whatOpensButton);

            card.addView(giftCard);
        }

        return card;
    }

    /**
     * Streak card: a progress ring holding the current streak, then a headline, status and
     * footnote chosen by state. Below them sit a seven-day strip ending today and a footer with
     * the best streak, skips left and a calendar link.
     */
    public final LinearLayout buildStreakCard(JourneyHistory.JourneyState state) {
        int streak = state.progress;
        int bestStreak = MyDayTracker.getBestStreak(this);
        // Index of the first milestone above the current streak, or -1 once all of them have been
        // passed.
        int nextMilestoneIdx = -1;
        for (int i = 0; i < 3; i++) {
            if (MyDayTracker.milestones[i] > streak) {
                nextMilestoneIdx = i;
                break;
            }
        }
        boolean paused = state.paused;

        LinearLayout card = newCard();
        LinearLayout topRow = new LinearLayout(this);
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        topRow.setGravity(Gravity.CENTER_VERTICAL);
        card.addView(topRow);

        float ringSize = this.largeScreen ? 112.0f : 92.0f;

        FrameLayout ringFrame = new FrameLayout(this);
        // The ring shows progress toward the next milestone counted from zero, not from the
        // previous milestone. A streak of 3 toward 7 fills about 0.43, and once every milestone is
        // passed the ring is drawn full.
        float ringProgress = nextMilestoneIdx < 0 ? 1.0f : (float) streak / MyDayTracker.milestones[nextMilestoneIdx];
        ringFrame.addView(new ProgressRing(this, ringProgress, this.progressTrack, scaledDp(8.0f)),
                new FrameLayout.LayoutParams(scaledDp(ringSize), scaledDp(ringSize)));

        LinearLayout ringText = new LinearLayout(this);
        ringText.setOrientation(LinearLayout.VERTICAL);
        ringText.setGravity(Gravity.CENTER);
        StyledTextView streakNumber = makeCenteredText(ReminderUtils.formatNumberByLocale(streak), this.largeScreen ? 42.0f : 34.0f, this.textAccent, true);
        streakNumber.setIncludeFontPadding(false);
        autoSize(streakNumber, this.largeScreen ? 42.0f : 34.0f);
        // The number's width is the ring size minus 24 scaled dp, and it is auto-sized, so long
        // localised numerals shrink instead of overflowing the ring.
        ringText.addView(streakNumber, new LinearLayout.LayoutParams(scaledDp(ringSize - 24.0f), LinearLayout.LayoutParams.WRAP_CONTENT));
        ringText.addView(makeCenteredText(getResources().getQuantityString(R.plurals.jv2_days_word, streak),
                9.5f, this.textSecondary, false));
        ringFrame.addView(ringText, new FrameLayout.LayoutParams(scaledDp(ringSize), scaledDp(ringSize), Gravity.CENTER));
        // The ring frame is given a spoken streak phrase built from the same count.
        ringFrame.setContentDescription(getResources()
                .getQuantityString(R.plurals.my_day_streak, streak, ReminderUtils.formatNumberByLocale(streak)));
        topRow.addView(ringFrame, new LinearLayout.LayoutParams(scaledDp(ringSize), scaledDp(ringSize)));

        LinearLayout textCol = new LinearLayout(this);
        textCol.setOrientation(LinearLayout.VERTICAL);
        textCol.setPaddingRelative(scaledDp(12.0f), 0, 0, 0);
        WeightedLayoutHelper.addWeighted(0, -2, 1.0f, topRow, textCol);

        // A streak that just restarted after a longer best one
        boolean newStart = bestStreak > 1 && streak <= 1 && bestStreak > streak && !paused;
        String headline;
        String statusLine;
        boolean showEye;
        String footnote;
        boolean dimStatus;
        // Branch order matters: paused wins first. Any non-zero streak or best streak then picks
        // new-start, next-milestone or all-badges text, and only when both are zero does the start
        // prompt appear. For example, a best of 12 with a current streak of 1, not paused, counts
        // as a new start.
        if (paused) {
            headline = getResources().getQuantityString(R.plurals.my_day_streak_label, streak);
            statusLine = getString(R.string.jv2_paused_line);
            showEye = false;
            footnote = null;
            dimStatus = true;
        } else if (streak != 0 || bestStreak != 0) {
            if (newStart) {
                headline = getString(R.string.jv2_new_start);
                statusLine = daysToNextText(streak, nextMilestoneIdx);
                String bestLine = getString(R.string.jv2_best_so_far,
                        getResources().getQuantityString(R.plurals.my_day_days, bestStreak,
                                ReminderUtils.formatNumberByLocale(bestStreak)));
                // The footnote adds the badges-stay note only when at least one badge bit is set;
                // a failed read counts as no badges.
                int badgesMask = 0;
                try {
                    badgesMask = getApplicationContext().getSharedPreferences("my_day", Context.MODE_PRIVATE).getInt("badges", 0);
                } catch (Throwable ignored) {
                }
                footnote = badgesMask != 0
                        ? TextJoiner.join(bestLine, " ").append(getString(R.string.jv2_badges_stay)).toString()
                        : bestLine;
                dimStatus = false;
                showEye = false;
            } else if (nextMilestoneIdx >= 0) {
                headline = getResources().getQuantityString(R.plurals.my_day_streak_label, streak);
                statusLine = daysToNextText(streak, nextMilestoneIdx);
                footnote = getString(R.string.my_journey_private);
                dimStatus = false;
                showEye = true;
            } else {
                headline = getResources().getQuantityString(R.plurals.my_day_streak_label, streak);
                statusLine = getString(R.string.my_day_all_badges);
                footnote = getString(R.string.jv2_keep_going);
                dimStatus = false;
                showEye = false;
            }
        } else {
            headline = getString(R.string.my_day_start);
            statusLine = daysToNextText(0, 0);
            footnote = getString(R.string.my_journey_private);
            dimStatus = false;
            showEye = true;
        }

        textCol.addView(makeText(headline, 17.0f, this.textPrimary, true));
        TextView statusView = makeText(statusLine, 12.5f, dimStatus ? this.textSecondary : this.textAccent, true);
        statusView.setPadding(0, scaledDp(2.0f), 0, 0);
        textCol.addView(statusView);
        // When paused, a tappable turn-off-pause link replaces the footnote. Otherwise the
        // footnote row is added if one was chosen, with the eye icon only in the branches that set
        // showEye.
        if (paused) {
            StyledTextView turnOffPause = makeText(getString(R.string.jv2_turn_off_pause), 11.0f, this.textAccent, true);
            turnOffPause.setId(R.id.jv2_turn_off_pause);
            turnOffPause.setPadding(0, scaledDp(6.0f), 0, scaledDp(6.0f));
            turnOffPause.setBackground(rippleBg(null));
            turnOffPause.setOnClickListener(new TurnOffPauseClickListener(this, 0));
            textCol.addView(turnOffPause);
        } else if (footnote != null) {
            LinearLayout footnoteRow = new LinearLayout(this);
            footnoteRow.setOrientation(LinearLayout.HORIZONTAL);
            footnoteRow.setGravity(Gravity.CENTER_VERTICAL);
            footnoteRow.setPadding(0, scaledDp(3.0f), 0, 0);
            if (showEye) {
                ImageView eye = makeIcon(12.0f, R.drawable.dv2_ic_eye, this.textSecondary);
                LinearLayout.LayoutParams eyeParams = new LinearLayout.LayoutParams(scaledDp(12.0f), scaledDp(12.0f));
                eyeParams.setMarginEnd(scaledDp(4.0f));
                footnoteRow.addView(eye, eyeParams);
            }
            WeightedLayoutHelper.addWeighted(0, -2, 1.0f, footnoteRow, makeText(footnote, 11.0f, this.textSecondary, false));
            textCol.addView(footnoteRow);
        }

        LinearLayout weekSection = new LinearLayout(this);
        weekSection.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams weekParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        weekParams.topMargin = scaledDp(12.0f);
        weekSection.setLayoutParams(weekParams);
        weekSection.addView(createDivider());

        LinearLayout weekRow = new LinearLayout(this);
        weekRow.setOrientation(LinearLayout.HORIZONTAL);
        weekRow.setPadding(0, scaledDp(10.0f), 0, 0);
        weekSection.addView(weekRow);

        // Runs from six days ago up to today, so the strip reads oldest to newest along the layout
        // direction.
        Calendar now = Calendar.getInstance();
        for (int daysAgo = 6; daysAgo >= 0; daysAgo--) {
            int today = state.today;
            int day = today - daysAgo;
            TreeMap<Integer, Integer> entries = state.entries;
            int fromDay = state.fromDay;
            int lastDay = state.lastDay;
            int entryTotal = state.streak;
            int keptInRange = 0;
            // Counts entries with a positive value from fromDay to max(fromDay, lastDay)
            // inclusive. The max keeps the subMap range valid when lastDay is below fromDay, which
            // would otherwise throw. The count does not depend on daysAgo.
            for (Map.Entry<Integer, Integer> entry : entries.subMap(Integer.valueOf(fromDay), true,
                    Integer.valueOf(Math.max(fromDay, lastDay)), true).entrySet()) {
                if (entry.getValue().intValue() > 0) {
                    keptInRange++;
                }
            }
            // dayStatus gets entryTotal minus that count and a final true; the calendar grid
            // passes 0 and false for the same two arguments.
            int status = JourneyHistory.dayStatus(day, today, entries, fromDay, lastDay, entryTotal - keptInRange,
                    state.progress, state.paused, true);
            Calendar dayCal = (Calendar) now.clone();
            // The clone moves back daysAgo days across month and year ends; that date supplies the
            // weekday name.
            dayCal.add(Calendar.DAY_OF_YEAR, -daysAgo);

            LinearLayout dayCol = new LinearLayout(this);
            dayCol.setOrientation(LinearLayout.VERTICAL);
            dayCol.setGravity(Gravity.CENTER_HORIZONTAL);

            FrameLayout dotFrame = new FrameLayout(this);
            int fullSize = scaledDp(28.0f);
            View dot = new View(this);
            int dotSize;
            ImageView dotIcon;
            // Status 1 is a filled circle with a check, 2 a dashed outline, 3 a bordered circle
            // with a pause icon, and 4 a dashed ring in -12671644. Any other status is a small 10
            // scaled-dp dot in the locked fill. Every dot is centred in a fixed 28 scaled-dp frame
            // so the columns line up.
            if (status == 1) {
                dot.setBackground(shapeDrawable(-12671644, -12671644, 1.5f, false));
                dotIcon = makeIcon(15.0f, R.drawable.dv2_ic_check, Color.WHITE);
                dotSize = fullSize;
            } else if (status == 2) {
                dot.setBackground(shapeDrawable(this.dayFill, this.dayStroke, 1.5f, true));
                dotSize = fullSize;
                dotIcon = null;
            } else if (status == 3) {
                dot.setBackground(shapeDrawable(this.dayFill, this.borderColor, 1.5f, false));
                dotIcon = makeIcon(13.0f, R.drawable.dv2_ic_pause, this.textSecondary);
                dotSize = fullSize;
            } else if (status == 4) {
                dot.setBackground(shapeDrawable(0, -12671644, 2.0f, true));
                dotSize = fullSize;
                dotIcon = null;
            } else {
                dotSize = scaledDp(10.0f);
                dot.setBackground(shapeDrawable(this.lockedFill, 0, 0.0f, false));
                dotIcon = null;
            }
            dotFrame.addView(dot, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.CENTER));
            if (dotIcon != null) {
                dotFrame.addView(dotIcon, new FrameLayout.LayoutParams(scaledDp(15.0f), scaledDp(15.0f), Gravity.CENTER));
            }
            LinearLayout.LayoutParams dotFrameParams = new LinearLayout.LayoutParams(fullSize, fullSize);
            dotFrameParams.gravity = Gravity.CENTER_HORIZONTAL;
            dotFrame.setLayoutParams(dotFrameParams);
            dayCol.addView(dotFrame);

            // Today's column shows the trimmed today string in bold; the other columns use the
            // short weekday name from DAY_OF_WEEK.
            StyledTextView dayLabel = makeCenteredText(daysAgo == 0 ? getString(R.string.today).trim()
                    : CalendarFormat.shortWeekdayName(dayCal.get(Calendar.DAY_OF_WEEK)), 9.5f,
                    daysAgo == 0 ? this.textPrimary : this.textSecondary, daysAgo == 0);
            autoSize(dayLabel, 9.5f);
            dayLabel.setPadding(0, scaledDp(3.0f), 0, 0);
            zz3.addChild(-1, -2, dayCol, dayLabel);
            // Only skipped days get a second, smaller caption.
            if (status == 2) {
                StyledTextView skipLabel = makeCenteredText(getString(R.string.jv2_skip_short), 8.5f, this.textSecondary, false);
                autoSize(skipLabel, 8.5f);
                dayCol.addView(skipLabel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            dayCol.setContentDescription(CalendarFormat.formatFullDate(dayCal) + ", " + statusLabel(status));
            weekRow.addView(dayCol, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        }
        card.addView(weekSection);

        // Large font scales stack the footer vertically
        boolean stacked = getResources().getConfiguration().fontScale >= 1.3f;
        // When stacked, the summary takes the full width and the calendar link drops below it at
        // the end side. Otherwise both share one vertically centred line, with the summary taking
        // the remaining width.
        LinearLayout footer = new LinearLayout(this);
        footer.setOrientation(stacked ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        footer.setGravity(stacked ? Gravity.END : Gravity.CENTER_VERTICAL);
        footer.setPadding(0, scaledDp(8.0f), 0, 0);
        // Skips left this week: the used count applies only while skips_week equals today / 7,
        // which groups day numbers into fixed blocks of seven. With today 700, skips_week 100 and
        // skips_used 1, one skip is left; a different stored week resets it to two. The result
        // never goes below zero, and read failures report two.
        int skipsLeft;
        try {
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("my_day", Context.MODE_PRIVATE);
            int today = MyDayTracker.getToday();
            // Two skips per week; the stored count only applies to the current week
            skipsLeft = Math.max(0,
                    2 - (prefs.getInt("skips_week", -1) == today / 7 ? prefs.getInt("skips_used", 0) : 0));
        } catch (Throwable th) {
            skipsLeft = 2;
        }
        footer.addView(makeTitle(CalendarFormat.combineTitle(
                getString(R.string.jv2_best, ReminderUtils.formatNumberByLocale(bestStreak)),
                getResources().getQuantityString(R.plurals.jv2_skips_left, skipsLeft,
                        ReminderUtils.formatNumberByLocale(skipsLeft)))),
                stacked ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) : new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

        // Link that opens the calendar through CalendarClickListener.
        LinearLayout calendarLink = new LinearLayout(this);
        calendarLink.setId(R.id.jv2_calendar);
        calendarLink.setOrientation(LinearLayout.HORIZONTAL);
        calendarLink.setGravity(Gravity.CENTER_VERTICAL);
        calendarLink.setPaddingRelative(scaledDp(8.0f), scaledDp(6.0f), 0, scaledDp(6.0f));
        calendarLink.setBackground(rippleBg(null));
        calendarLink.addView(makeText(getString(R.string.jv2_calendar), 11.0f, this.textAccent, true));
        calendarLink.addView(makeChevron(this.textAccent, 13.0f));
        calendarLink.setOnClickListener(new CalendarClickListener(this, 0));
        footer.addView(calendarLink);
        card.addView(footer);
        return card;
    }

    /**
     * Rebuilds all content from freshly loaded state; it runs on every resume, so changes made
     * elsewhere appear when the user returns. State is loaded before the old views are removed, so
     * a failed load keeps the previous content. A failure in a builder leaves the layout emptied;
     * either failure is logged and swallowed.
     */
    public final void refresh() {
        try {
            JourneyHistory.JourneyState journeyState = JourneyHistory.loadState(this);

            // All four cards are built before any is attached, and the order in which they are
            // attached sets their order on screen.
            this.contentLayout.removeAllViews();
            LinearLayout streakCard = buildStreakCard(journeyState);
            LinearLayout todayCard = buildTodayCard();
            LinearLayout badgesCard = buildBadgesCard(journeyState.progress);
            LinearLayout moreCard = buildMoreCard();

            // Tablets put streak and badges in a 44-weight left column and today and more in a
            // 56-weight right column; phones stack streak, today, badges and more.
            if (this.largeScreen) {
                LinearLayout tabletLayout = new LinearLayout(this);
                tabletLayout.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout leftCol = new LinearLayout(this);
                leftCol.setOrientation(LinearLayout.VERTICAL);
                LinearLayout rightCol = new LinearLayout(this);
                rightCol.setOrientation(LinearLayout.VERTICAL);

                leftCol.addView(streakCard);
                leftCol.addView(badgesCard);
                rightCol.addView(todayCard);
                rightCol.addView(moreCard);

                LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 44.0f);
                LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 56.0f);

                tabletLayout.addView(leftCol, leftParams);
                tabletLayout.addView(rightCol, rightParams);

                this.contentLayout.addView(tabletLayout);
            } else {
                this.contentLayout.addView(streakCard);
                this.contentLayout.addView(todayCard);
                this.contentLayout.addView(badgesCard);
                this.contentLayout.addView(moreCard);
            }
        } catch (Throwable th) {
            Log.e("JourneyV2", "bind failed", th);
        }
    }

    /**
     * Forces one line, plus single-line mode for CJK locales, and uniform auto-sizing from 7 up to
     * the scaled size in steps of 2. The upper bound is at least 8, so size 10 at scale 1.3 gives
     * 13.
     */
    public final void autoSize(StyledTextView textView, float sizeSp) {
        textView.setMaxLines(1);
        if (CalendarText.isCjkLocale()) {
            textView.setSingleLine(true);
        }
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 7, Math.max(8, Math.round(sizeSp * this.scale)), 1, 2);
    }

    /**
     * Fills the settings sheet from scratch: a pause switch, a reminder switch and, only while no
     * home-screen widget is installed, a widget offer row. The dialog and container are handed to
     * the switch listeners along with this activity.
     */
    public final void fillSettings(Dialog dialog, LinearLayout linearLayout) {
        linearLayout.removeAllViews();

        String pauseTitle = getString(R.string.my_journey_pause);
        String pauseDesc = getString(R.string.my_journey_pause_desc);
        boolean isPaused = MyDayTracker.isPaused(this);
        LinearLayout pauseToggle = toggleRow(R.id.jv2_set_pause, R.drawable.dv2_ic_pause, new DialogClickListener(this, linearLayout, dialog), pauseTitle, pauseDesc, isPaused, false);
        linearLayout.addView(pauseToggle);

        String reminderDesc;
        // The reminder description shows a fixed 20:30 in the device's time format, with
        // localised digits.
        Calendar reminderCal = Calendar.getInstance();
        reminderCal.set(Calendar.HOUR_OF_DAY, 20);
        reminderCal.set(Calendar.MINUTE, 30);
        String timeStr = DateFormat.getTimeFormat(this).format(reminderCal.getTime());
        String localTime = ReminderUtils.localizeText(timeStr);
        reminderDesc = getString(R.string.my_journey_reminder_desc, localTime);
        // While a khatam plan is active and unfinished, a second line is added about the khatam
        // reminder.
        if (KhatamPlan.hasValidDays(this) && !KhatamPlan.isComplete(this)) {
            reminderDesc = TextJoiner.join(reminderDesc, "\n").append(getString(R.string.khatam_reminder_note)).toString();
        }

        String reminderTitle = getString(R.string.my_journey_reminder);
        boolean isReminderOn = MyDayTracker.isReminderOn(this);
        LinearLayout reminderToggle = toggleRow(R.id.jv2_set_reminder, R.drawable.dv2_ic_bell, new ActionClickListener(0, this, linearLayout, dialog), reminderTitle, reminderDesc, isReminderOn, true);
        linearLayout.addView(reminderToggle);

        boolean widgetInstalled = MyDayWidget.hasInstalledWidgets(this);
        if (!widgetInstalled) {
            String widgetTitle = getString(R.string.my_day_widget_offer_title);
            String widgetDesc = getString(R.string.my_day_widget_offer_body);
            LinearLayout widgetRow = makeSettingsRow(R.id.jv2_set_widget, R.drawable.jv2_ic_widget, new MultiClickListener(0, this, dialog), widgetTitle, widgetDesc, true, true);
            linearLayout.addView(widgetRow);
        }
    }

    /**
     * Appends one legend key: a three-space gap unless it is the first key, then a no-break space
     * replaced by the coloured swatch, then a no-break space and the label.
     */
    public final void appendKey(SpannableStringBuilder ssb, GradientDrawable shapeDrawable, String labelText) {
        if (ssb.length() > 0) {
            ssb.append("   ");
        }
        int startPos = ssb.length();
        ssb.append("\u00a0");

        int sizePx = scaledDp(10.0f);
        // ImageSpan draws the drawable at its bounds, so they are set to a 10 scaled-dp square
        // first; alignment 1 puts the swatch on the text baseline.
        shapeDrawable.setBounds(0, 0, sizePx, sizePx);
        ImageSpan imageSpan = new ImageSpan(shapeDrawable, 1);
        ssb.setSpan(imageSpan, startPos, startPos + 1, 0);

        // Spaces inside the label become no-break spaces, so a key never wraps mid-label; lines
        // can break only at the gaps between keys.
        String cleanLabel = labelText.replace(' ', '\u00a0');
        ssb.append("\u00a0").append(cleanLabel);
    }

    /**
     * Plain density conversion without the scale factor, used for touch targets and fixed widths;
     * scaledDp applies scale on top of it.
     */
    public final int dp(float value) {
        return Math.round(getResources().getDisplayMetrics().density * value);
    }

    @Override
    public final void attachBaseContext(Context context) {
        // Wraps the base context with the app's chosen language, so every resource lookup in this
        // activity uses it.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(context));
    }

    /**
     * Renders one Gregorian month into frameLayout: a header with previous and next controls and
     * the overlapping Hijri month range, then a seven-column grid coloured by journey status.
     * Below the grid come a legend, three month statistics and an optional note about days before
     * records began. The frame is cleared first, so calling this again for the same frame replaces
     * the previous month.
     */
    public final void buildCalendar(FrameLayout frameLayout) {
        frameLayout.removeAllViews();
        JourneyHistory.JourneyState state = JourneyHistory.loadState(this);
        int today = state.today;
        Calendar now = Calendar.getInstance();
        // If PrayerTrackerHelper fails, the month is built with an offset of 0.
        int prayerOffset = 0;
        try {
            prayerOffset = PrayerTrackerHelper.getPrayerOffset(this);
        } catch (Throwable th) {
        }
        int weekStart = CalendarFormat.firstDayOfWeek();
        HijriMonth hijriMonth = HijriMonth.buildGregorianMonth(this.calendarYear, this.calendarMonth, prayerOffset, weekStart, now);
        ArrayList arrayList = hijriMonth.days;
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        frameLayout.addView(linearLayout);

        LinearLayout next = new LinearLayout(this);
        next.setOrientation(LinearLayout.HORIZONTAL);
        next.setGravity(Gravity.CENTER_VERTICAL);
        next.setPadding(scaledDp(8.0f), scaledDp(4.0f), scaledDp(8.0f), 0);

        FrameLayout frameLayout2 = new FrameLayout(this);
        frameLayout2.setId(R.id.jv2_cal_prev);
        frameLayout2.setContentDescription(getString(R.string.jv2_prev_month));
        frameLayout2.setBackground(rippleBg(null));
        ImageView icon = makeIcon(18.0f, R.drawable.dv2_ic_back, this.textAccent);
        icon.setScaleX(this.rtl ? -1.0f : 1.0f);
        frameLayout2.addView(icon, new FrameLayout.LayoutParams(scaledDp(18.0f), scaledDp(18.0f), Gravity.CENTER));
        // CardClickListener and ItemClickListener both receive this same frame; both controls are
        // 48dp touch targets.
        frameLayout2.setOnClickListener(new CardClickListener(0, this, frameLayout));
        next.addView(frameLayout2, new LinearLayout.LayoutParams(dp(48), dp(48)));

        LinearLayout textColumn = new LinearLayout(this);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        textColumn.setGravity(Gravity.CENTER);

        StyledTextView gregorianMonthText = makeCenteredText(
                CalendarText.withYearPrefix(CalendarFormat.gregorianMonthName(this, this.calendarMonth), CalendarFormat.toLocalDigits(this.calendarYear)),
                13.0f, this.textPrimary, true
        );
        textColumn.addView(gregorianMonthText);

        HijriMonth.DayInfo firstDay = (HijriMonth.DayInfo) arrayList.get(0);
        HijriMonth.DayInfo lastDay = hijriMonth.getLastDay();

        int startMonth = firstDay.hijriMonth;
        int startYear = firstDay.hijriYear;
        String startMonthName = CalendarFormat.hijriMonthName(this, startMonth);

        String hijriText;
        // A Gregorian month can straddle two Hijri months; the title then reads first month, dash,
        // last month. When the span also crosses a Hijri year boundary, the first month gets its
        // own year. The last day's Hijri year is always appended at the end.
        if (startMonth != lastDay.hijriMonth || startYear != lastDay.hijriYear) {
            if (startYear != lastDay.hijriYear) {
                startMonthName = TextJoiner.join(startMonthName, " ").append(CalendarFormat.toLocalDigits(startYear)).toString();
            }
            String dash = " \u2013 ";
            String endMonthName = CalendarFormat.hijriMonthName(this, lastDay.hijriMonth);
            hijriText = startMonthName + dash + endMonthName;
        } else {
            hijriText = startMonthName;
        }

        String combinedHijri = TextJoiner.join(hijriText, " ").append(CalendarFormat.toLocalDigits(lastDay.hijriYear)).toString();
        StyledTextView hijriTextView = makeCenteredText(combinedHijri, 10.5f, this.textSecondary, true);
        textColumn.addView(hijriTextView);

        LinearLayout.LayoutParams textColumnParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        next.addView(textColumn, textColumnParams);

        FrameLayout frameLayout3 = new FrameLayout(this);
        frameLayout3.setId(R.id.jv2_cal_next);
        frameLayout3.setContentDescription(getString(R.string.jv2_next_month));
        frameLayout3.setBackground(rippleBg(null));

        ImageView chevron = makeChevron(this.textAccent, 18.0f);
        FrameLayout.LayoutParams chevronParams = new FrameLayout.LayoutParams(scaledDp(18.0f), scaledDp(18.0f), Gravity.CENTER);
        frameLayout3.addView(chevron, chevronParams);

        // Forward navigation stops at the current month: months are compared as MONTH + 1, and
        // there the next control is faded to 0.3 and disabled.
        boolean isCurrent = this.calendarYear == now.get(Calendar.YEAR) && this.calendarMonth == now.get(Calendar.MONTH) + 1;
        frameLayout3.setAlpha(isCurrent ? 0.3f : 1.0f);
        frameLayout3.setEnabled(!isCurrent);

        frameLayout3.setOnClickListener(new ItemClickListener(this, frameLayout, 0));
        next.addView(frameLayout3, new LinearLayout.LayoutParams(dp(48), dp(48)));

        linearLayout.addView(next);

        int horizontalPadding = scaledDp(12.0f);
        int cellGap = scaledDp(4.0f);
        int maxWidth = Math.min(getResources().getDisplayMetrics().widthPixels, dp(560));
        // The cell side fits seven cells and six gaps into the sheet width minus the side padding.
        // For a 1000px width with 40px padding and 13px gaps it is (1000 - 80 - 78) / 7 = 120px.
        int cellSize = (maxWidth - (horizontalPadding * 2) - (cellGap * 6)) / 7;

        LinearLayout gridContainer = new LinearLayout(this);
        gridContainer.setOrientation(LinearLayout.VERTICAL);
        gridContainer.setPadding(horizontalPadding, scaledDp(8.0f), horizontalPadding, 0);
        linearLayout.addView(gridContainer);

        LinearLayout headerRow = new LinearLayout(this);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 7; i++) {
            // Rotates the weekday numbers 1..7 to start at weekStart; with weekStart 7 the header
            // runs 7, 1, 2 ... 6.
            int dayOfWeek = ((weekStart - 1) + i) % 7 + 1;
            String dayName = CalendarFormat.shortWeekdayName(dayOfWeek);

            StyledTextView headerText = makeCenteredText(dayName, 10.0f, this.textSecondary, true);
            autoSize(headerText, 10.0f);

            LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(cellSize, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                headerParams.setMarginStart(cellGap);
            }
            headerRow.addView(headerText, headerParams);
        }
        gridContainer.addView(headerRow);

        // Leading nulls fill the columns before the first day so that day 1 lands under its
        // weekday; they render as blank cells.
        ArrayList combinedDays = new ArrayList();
        for (int i = 0; i < hijriMonth.startWeekdayOffset; i++) {
            combinedDays.add(null);
        }
        combinedDays.addAll(arrayList);

        LinearLayout rowLayout = null;
        int itemIndex = 0;
        int deedCount = 0;
        int skipCount = 0;
        boolean hasPausedDay = false;
        boolean hasFromDayDay = false;

        int totalItems = combinedDays.size();
        for (int k = 0; k < totalItems; k++) {
            Object dayObj = combinedDays.get(k);
            // itemIndex counts blanks and days alike, so every seventh item starts a new row.
            int colIndex = itemIndex % 7;
            if (colIndex == 0) {
                rowLayout = new LinearLayout(this);
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rowParams.topMargin = cellGap;
                gridContainer.addView(rowLayout, rowParams);
            }

            LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(cellSize, cellSize);
            if (colIndex > 0) {
                cellParams.setMarginStart(cellGap);
            }

            if (dayObj == null) {
                View space = new View(this);
                rowLayout.addView(space, cellParams);
            } else {
                HijriMonth.DayInfo day = (HijriMonth.DayInfo) dayObj;
                boolean isToday = day.isToday;
                int gregDay = day.gregorianDay;
                int gregYear = day.gregorianYear;
                int gregMonth = day.gregorianMonth;

                // Dividing midnight UTC of the cell's date into whole days gives a day count from
                // the Unix epoch that does not depend on the device time zone. floorDiv rounds
                // down for dates before the epoch.
                Calendar dayCal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                dayCal.clear();
                dayCal.set(gregYear, gregMonth - 1, gregDay);
                int dayTimestamp = (int) Math.floorDiv(dayCal.getTimeInMillis(), 86400000L);

                // The status drives both colour and counting: 1 adds to kept days, and 2 adds to
                // skips only for days before today. 6 marks a day before records began, and 3
                // flags a paused day for the legend.
                int status = JourneyHistory.dayStatus(
                        dayTimestamp,
                        state.today,
                        state.entries,
                        state.fromDay,
                        state.lastDay,
                        0,
                        state.progress,
                        state.paused,
                        false
                );

                if (status == 1) deedCount++;
                if (status == 2 && dayTimestamp < today) skipCount++;
                if (status == 6) hasFromDayDay = true;
                if (status == 3) hasPausedDay = true;

                LinearLayout dayCell = new LinearLayout(this);
                dayCell.setOrientation(LinearLayout.VERTICAL);
                dayCell.setGravity(Gravity.CENTER);

                int dayTextColor = this.textPrimary;
                int hijriTextColor = this.accentColor;
                GradientDrawable cellBg;

                // Status 1 is a solid -12671644 fill with white text, 2 a dashed border, 3 a solid
                // border, and 4 a dashed -12671644 border. Status 6 uses the done fill with accent
                // text, and any other status gets the plain card look.
                if (status == 1) {
                    cellBg = roundedDrawable(-12671644, -12671644, 10.0f, 0.77f);
                    hijriTextColor = -2559518;
                    dayTextColor = -1;
                } else if (status == 2) {
                    cellBg = roundedDrawable(this.dayFill, 0, 10.0f, 0.0f);
                    cellBg.setStroke(Math.max(1, scaledDp(1.5f)), this.dayStroke, scaledDp(3.0f), scaledDp(2.2f));
                } else if (status == 3) {
                    cellBg = roundedDrawable(this.dayFill, this.borderColor, 10.0f, 1.0f);
                } else if (status == 4) {
                    cellBg = roundedDrawable(this.cardBg, 0, 10.0f, 0.0f);
                    cellBg.setStroke(Math.max(1, scaledDp(2.0f)), -12671644, scaledDp(3.0f), scaledDp(2.2f));
                } else if (status == 6) {
                    cellBg = roundedDrawable(this.doneFill, this.dividerColor, 10.0f, 0.77f);
                    dayTextColor = this.accentColor;
                } else {
                    cellBg = roundedDrawable(this.cardBg, this.dividerColor, 10.0f, 0.77f);
                }

                dayCell.setBackground(cellBg);
                // Status 5 cells are faded and, further down, get no click listener.
                if (status == 5) {
                    dayCell.setAlpha(0.45f);
                }

                int hijriDayNum = day.hijriDay;
                // Today's background is replaced by a dashed accent outline, unless the day is
                // already drawn as kept (1) or as the dashed status 4.
                if (isToday && status != 4 && status != 1) {
                    GradientDrawable todayBg = roundedDrawable(this.cardBg, 0, 10.0f, 0.0f);
                    todayBg.setStroke(Math.max(1, scaledDp(2.0f)), -12671644, scaledDp(3.0f), scaledDp(2.2f));
                    dayCell.setBackground(todayBg);
                }

                if (isToday) {
                    dayCell.setId(R.id.jv2_cal_today);
                }

                TextView gregDayText = makeCenteredText(CalendarFormat.toLocalDigits(gregDay), 11.0f, dayTextColor, true);
                gregDayText.setIncludeFontPadding(false);
                dayCell.addView(gregDayText);

                TextView hijriDayText = makeCenteredText(CalendarFormat.toLocalDigits(hijriDayNum), 7.5f, hijriTextColor, false);
                hijriDayText.setIncludeFontPadding(false);
                dayCell.addView(hijriDayText);

                Calendar dayCalGreg = day.toGregorianCalendar();
                String fullDate = CalendarFormat.formatFullDate(dayCalGreg);
                String hijriDate = CalendarFormat.formatHijriDate(this, hijriDayNum, day.hijriMonth, day.hijriYear);
                String statusText = statusLabel(status);
                // The spoken description joins the Gregorian date, the Hijri date and the status
                // word, which is empty for statuses without a label.
                String contentDesc = fullDate + ", " + hijriDate + ", " + statusText;
                dayCell.setContentDescription(contentDesc);

                if (status != 5) {
                    dayCell.setOnClickListener(new DayCardClickListener(this, frameLayout, day, dayTimestamp, status));
                }

                rowLayout.addView(dayCell, cellParams);
            }
            itemIndex++;
        }

        // Legend swatches reuse the grid's styles at a smaller size: dashed skip, dashed today
        // outline and solid deed. The paused swatch appears only when a paused day showed up in
        // this month.
        GradientDrawable skipDrawable = roundedDrawable(this.dayFill, 0, 3.0f, 0.0f);
        int skipStroke = Math.max(1, scaledDp(0.8f));
        skipDrawable.setStroke(skipStroke, this.dayStroke, scaledDp(2.0f), scaledDp(1.5f));

        GradientDrawable todayDrawable = roundedDrawable(0, 0, 3.0f, 0.0f);
        int todayStroke = Math.max(1, scaledDp(1.5f));
        todayDrawable.setStroke(todayStroke, -12671644, scaledDp(2.0f), scaledDp(1.5f));

        SpannableStringBuilder legend = new SpannableStringBuilder();

        GradientDrawable deedDrawable = roundedDrawable(-12671644, 0, 3.0f, 0.0f);
        String deedLabel = getString(R.string.jv2_key_deed);
        appendKey(legend, deedDrawable, deedLabel);

        // The skip key text receives the number 2, formatted for the locale.
        String skipLabel = getString(R.string.jv2_key_skip, ReminderUtils.formatNumberByLocale(2));
        appendKey(legend, skipDrawable, skipLabel);

        String todayLabel = getString(R.string.today).trim();
        appendKey(legend, todayDrawable, todayLabel);

        if (hasPausedDay) {
            GradientDrawable pauseDrawable = roundedDrawable(this.dayFill, this.borderColor, 3.0f, 0.8f);
            String pauseLabel = getString(R.string.jv2_key_paused);
            appendKey(legend, pauseDrawable, pauseLabel);
        }

        StyledTextView legendView = makeText(legend, 10.0f, this.textSecondary, false);
        legendView.setLineSpacing(scaledDp(3.0f), 1.0f);
        legendView.setPadding(scaledDp(16.0f), scaledDp(8.0f), scaledDp(16.0f), 0);
        linearLayout.addView(legendView);

        LinearLayout statsRow = new LinearLayout(this);
        statsRow.setOrientation(LinearLayout.HORIZONTAL);
        statsRow.setPadding(scaledDp(12.0f), scaledDp(10.0f), scaledDp(12.0f), 0);

        // Month statistics: kept days counted in this grid, the overall best streak, and skips
        // counted only for days before today.
        String deedMonthVal = ReminderUtils.formatNumberByLocale(deedCount);
        String deedMonthLabel = getString(R.string.jv2_days_kept_month);
        LinearLayout deedMonthStat = statColumn(deedMonthVal, deedMonthLabel);
        LinearLayout.LayoutParams deedParams = weightParams(false);
        statsRow.addView(deedMonthStat, deedParams);

        int bestStreak = MyDayTracker.getBestStreak(this);
        String bestVal = ReminderUtils.formatNumberByLocale(bestStreak);
        String bestLabel = getString(R.string.my_journey_best);
        LinearLayout bestStat = statColumn(bestVal, bestLabel);
        LinearLayout.LayoutParams bestParams = weightParams(true);
        statsRow.addView(bestStat, bestParams);

        String skipVal = ReminderUtils.formatNumberByLocale(skipCount);
        String skipLabel2 = getString(R.string.jv2_skips_used);
        LinearLayout skipStat = statColumn(skipVal, skipLabel2);
        LinearLayout.LayoutParams skipParams = weightParams(true);
        statsRow.addView(skipStat, skipParams);

        linearLayout.addView(statsRow);

        // When any cell had status 6, a note gives the date records begin, fromDay - today days
        // from now. A fromDay three days ahead of today yields the date three days after today.
        if (hasFromDayDay) {
            Calendar preRecordCal = Calendar.getInstance();
            int daysUntilRecord = state.fromDay - today;
            preRecordCal.add(Calendar.DAY_OF_YEAR, daysUntilRecord);
            String dateStr = CalendarFormat.formatDayMonth(preRecordCal);
            String preRecordText = getString(R.string.jv2_before_record, dateStr);

            StyledTextView preRecordView = makeText(preRecordText, 11.5f, this.textSecondary, false);
            preRecordView.setPadding(scaledDp(16.0f), scaledDp(8.0f), scaledDp(16.0f), 0);
            linearLayout.addView(preRecordView);
        }
    }

    /**
     * Rounds the corners of the drawable built for fillColor by a scaled radius. A stroke is added
     * only for a non-zero strokeColor, at least one pixel wide, so colour 0 means no border rather
     * than a transparent one.
     */
    public final GradientDrawable roundedDrawable(int fillColor, int strokeColor, float radiusDp, float strokeDp) {
        GradientDrawable drawable = ShapeAndPrefs.filledShape(fillColor);
        drawable.setCornerRadius(scaledDp(radiusDp));
        if (strokeColor != 0) {
            int strokeWidth = Math.max(1, scaledDp(strokeDp));
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    /**
     * Theme-tinted ripple. With content, the ripple is clipped to that content. With none, an
     * opaque ColorDrawable serves as the mask, which keeps the ripple inside the view's bounds
     * without painting a background.
     */
    public final RippleDrawable rippleBg(GradientDrawable gradientDrawable) {
        int rippleBase = dark ? 587202559 : 335544320;
        ColorStateList colorState = ColorStateList.valueOf(rippleBase);
        Drawable drawable = gradientDrawable == null ? new ColorDrawable(Color.WHITE) : null;
        return new RippleDrawable(colorState, gradientDrawable, drawable);
    }

    /**
     * Header icon button: a 48dp touch target in unscaled dp with a 20 scaled-dp accent icon
     * centred in it (gravity 17). The icon is child 0, which onCreate relies on to mirror the back
     * arrow.
     */
    public final FrameLayout makeHeaderButton(int iconRes, int buttonId, String contentDesc, View.OnClickListener onClick) {
        int buttonSize = dp(48);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setId(buttonId);
        frameLayout.setContentDescription(contentDesc);
        frameLayout.setBackground(rippleBg(null));

        ImageView icon = makeIcon(20.0f, iconRes, this.textAccent);
        int iconSize = scaledDp(20.0f);
        frameLayout.addView(icon, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));

        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        frameLayout.setOnClickListener(onClick);
        return frameLayout;
    }

    /**
     * Oval counterpart of roundedDrawable (shape 1 is OVAL). Dashed strokes use 3 scaled-dp dashes
     * and 2.2 scaled-dp gaps, matching the calendar's dashed cells.
     */
    public final GradientDrawable shapeDrawable(int fillColor, int strokeColor, float strokeDp, boolean dashed) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(1); // Oval
        drawable.setColor(fillColor);
        if (strokeColor != 0) {
            int strokeWidth = Math.max(1, scaledDp(strokeDp));
            if (dashed) {
                drawable.setStroke(strokeWidth, strokeColor, scaledDp(3.0f), scaledDp(2.2f));
            } else {
                drawable.setStroke(strokeWidth, strokeColor);
            }
        }
        return drawable;
    }

    /**
     * Density conversion multiplied by scale: with density 2 and scale 1.3, a value of 10 becomes
     * 26px, where dp gives 20px.
     */
    public final int scaledDp(float value) {
        return Math.round(this.scale * value * getResources().getDisplayMetrics().density);
    }

    @Override
    public final void onBackPressed() {
        // Purchasers leave at once. Other users get the close callback registered first, so it is
        // in place if the interstitial opens, and the activity finishes directly when no ad is
        // shown.
        if (PrayerSettings.purchased) {
            finish();
        } else {
            InterstitialAdManager.pendingCloseCallback = new ResultCallback(this, 1);

            boolean shown = InterstitialAdManager.tryShowOnBackPress(this, this);
            if (!shown) {
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Settings are loaded before anything below reads PrayerSettings.purchased or
        // languageType.
        PrayerSettings.getInstance(this);
        PrayerSettings.loadSettings();

        this.dark = ThemeHelper.isDarkTheme(this);
        // Right-to-left mode comes from CalendarFormat.usesEmDashSeparator, not from the
        // configuration's layout direction.
        this.rtl = CalendarFormat.usesEmDashSeparator();

        Configuration configuration = getResources().getConfiguration();
        int screenWidth = configuration.screenWidthDp;
        // Tablet mode needs a smallest width of at least 600dp and a current width of at least
        // 720dp, so a narrower window on a large device stays in phone mode.
        boolean isTablet = configuration.smallestScreenWidthDp >= 600 && screenWidth >= 720;
        this.largeScreen = isTablet;

        // Derives a scale from the nd100dp dimension relative to 100dp at this density; a value of
        // 110dp gives 1.1. It is clamped to 1..1.25 and multiplied by 1.3, so scale ranges from
        // 1.3 to 1.625. A failed lookup leaves 1, giving 1.3.
        float deedScale = 1.0f;
        try {
            float deedDp100 = getResources().getDimension(R.dimen.nd100dp);
            deedScale = deedDp100 / (getResources().getDisplayMetrics().density * 100);
        } catch (Throwable th) {
        }
        this.scale = Math.max(1.0f, Math.min(1.25f, deedScale)) * 1.3f;

        // Each palette field takes one of two fixed values by theme, and several fields share a
        // value; for example, progressTrack always equals cardStroke.
        this.bgColor = this.dark ? -15592942 : -854541;
        this.cardBg = this.dark ? -14934243 : -1;
        this.cardStroke = this.dark ? -14012885 : -1643801;
        this.dividerColor = this.dark ? -14012885 : -1117713;
        this.textPrimary = this.dark ? -2039584 : -15000805;
        this.textSecondary = this.dark ? -6642788 : -9735552;
        this.textAccent = this.dark ? -9448550 : -14714296;
        this.progressTrack = this.dark ? -14012885 : -1643801;
        this.dayDefault = this.dark ? -14012885 : -1840923;
        this.todayBg = this.dark ? -15323105 : -1115918;
        this.dimText = this.dark ? -2039584 : -13156015;
        this.borderColor = this.dark ? -11906483 : -3551028;
        this.dayFill = this.dark ? -14407642 : -1117709;
        this.dayStroke = this.dark ? -11906483 : -5326926;
        this.lockedFill = this.dark ? -14012885 : -1840923;
        this.giftBg = this.dark ? -14015470 : -264474;
        this.giftStroke = this.dark ? -11911396 : -1319505;
        this.giftText = this.dark ? -1451610 : -10794478;
        this.iconBg = this.dark ? -15323105 : -1115918;
        this.accentColor = this.dark ? -9735314 : -6642272;
        this.sheetFill = this.dark ? -15065829 : -525832;
        this.handleColor = this.dark ? -12959940 : -3814200;
        this.headerColor = this.dark ? -15328744 : -1;
        this.doneFill = this.dark ? -15197415 : -328710;

        // The layout supplies only the shell: root, header frame, header edge, scroll view,
        // content container and ad area. Everything inside them is built in code.
        setContentView(R.layout.activity_journey_v2);

        View rootView = findViewById(R.id.rlJourneyV2Root);
        rootView.setLayoutDirection(this.rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

        FrameLayout headerFrame = (FrameLayout) findViewById(R.id.flJourneyV2Header);

        LinearLayout headerLayout = new LinearLayout(this);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);
        headerLayout.setBackgroundColor(this.headerColor);

        int headerHeight = dp(56);
        headerLayout.setMinimumHeight(headerHeight);

        int headerPadding = dp(4);
        headerLayout.setPaddingRelative(headerPadding, 0, headerPadding, 0);

        FrameLayout backButton = makeHeaderButton(
                R.drawable.dv2_ic_back,
                R.id.jv2_back,
                getString(R.string.hv2_back),
                new BackClickListener(this, 0)
        );
        // The icon is the button's first child; it is mirrored so the back arrow points toward the
        // start side in right-to-left mode.
        View backIcon = (backButton.getChildAt(0));
        backIcon.setScaleX(this.rtl ? -1.0f : 1.0f);
        headerLayout.addView(backButton);

        String titleText = getString(R.string.my_journey_title);

        StyledTextView titleView = makeText(titleText, 16.0f, this.textPrimary, true);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        int titlePadding = dp(4);
        titleView.setPaddingRelative(titlePadding, 0, titlePadding, 0);

        WeightedLayoutHelper.addWeighted(0, -2, 1.0f, headerLayout, titleView);

        FrameLayout gearButton = makeHeaderButton(
                R.drawable.dv2_ic_gear,
                R.id.jv2_gear,
                getString(R.string.settings).trim(),
                new SettingsClickListener(this, 0)
        );
        headerLayout.addView(gearButton);

        FrameLayout infoButton = makeHeaderButton(
                R.drawable.dv2_ic_info,
                R.id.jv2_info,
                getString(R.string.my_day_info_title),
                new InfoClickListener(this, 0)
        );
        headerLayout.addView(infoButton);

        headerFrame.addView(headerLayout);

        View separatorEdge = findViewById(R.id.imgJourneyV2HeaderEdge);
        separatorEdge.setBackgroundColor(this.cardStroke);

        View scrollView = findViewById(R.id.svJourneyV2);
        scrollView.setBackgroundColor(this.bgColor);

        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.llJourneyV2Content);
        this.contentLayout = contentLayout;

        // Window styling is best effort. The status bar colour follows the header and the
        // navigation bar follows the page. Light status-bar icons are requested in the light theme
        // through a controller chosen by SDK level (35, 30, 26 or older). Any failure is ignored
        // and leaves the default bars.
        try {
            Window window = getWindow();
            window.setBackgroundDrawable(new ColorDrawable(this.bgColor));

            // Translucent status has to be cleared and system-bar backgrounds enabled for the
            // explicit bar colours to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            SystemBars.applySystemBarColor(this, this.headerColor);

            window.setNavigationBarColor(this.bgColor);

            View decorView = window.getDecorView();
            ViewWindowHelper windowHelper = new ViewWindowHelper(decorView);

            int sdkInt = Build.VERSION.SDK_INT;
            (sdkInt >= 35 ? new Api35Controller(window, windowHelper)
                    : sdkInt >= 30 ? new Api30Controller(window, windowHelper)
                    : sdkInt >= 26 ? new Api26Controller(window, windowHelper)
                    : new BaseApiController(window, windowHelper)).setLightStatusBars(!this.dark);
        } catch (Throwable th) {
        }

        // Purchasers get the ad area hidden; everyone else gets a banner, large or not
        // according to the daily cap below.
        LinearLayout llForNative = (LinearLayout) findViewById(R.id.llForNative);
        boolean purchased = PrayerSettings.purchased;
        if (purchased) {
            llForNative.setVisibility(View.GONE);
        } else {
            if (this.dark) {
                llForNative.setBackgroundColor(-15065829);
            }
            FrameLayout flAdPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
            boolean showLarge = true;
            try {
                // The daily cap on large banners comes from remote config, defaulting to 1, with
                // negative values treated as 0. The count is stored under journey_v2_ads keyed by
                // day, so a new day resets it. Errors fall back to the large banner.
                int maxDailyViews = 1;
                try {
                    int viewsLimit = RemoteConfig.getInt(1, "journey_banner_large_per_day");
                    maxDailyViews = Math.max(0, viewsLimit);
                } catch (Exception e) {
                }

                SharedPreferences prefs = getSharedPreferences("journey_v2_ads", Context.MODE_PRIVATE);
                int today = MyDayTracker.getToday();

                int keyDay = prefs.getInt("large_day", -1);
                int countToday = 0;
                if (keyDay == today) {
                    countToday = prefs.getInt("large_count", 0);
                }

                // With a cap of 1, the first creation of the day writes count 1 and shows the
                // large banner. Every later creation that day, including recreations, shows the
                // standard one.
                if (countToday >= maxDailyViews) {
                    showLarge = false;
                } else {
                    prefs.edit()
                            .putInt("large_day", today)
                            .putInt("large_count", countToday + 1)
                            .apply();
                    showLarge = true;
                }
            } catch (Throwable th) {
                showLarge = true;
            }

            this.bannerAd = BannerAdHelper.loadBanner(this, flAdPlaceholder, showLarge, false, null);
        }

        // Caps the content width on wide screens, at 1100dp on tablets or a dimension otherwise.
        // The cap and horizontal centring (gravity 1) apply only when it is narrower than the
        // screen, and the cast expects the content's parent to be a FrameLayout.
        try {
            int maxContentWidth;
            if (this.largeScreen) {
                maxContentWidth = dp(1100);
            } else {
                maxContentWidth = (int) getResources().getDimension(R.dimen.settings_content_max_width);
            }

            int screenWidth2 = getResources().getDisplayMetrics().widthPixels;
            if (maxContentWidth < screenWidth2) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.contentLayout.getLayoutParams();
                layoutParams.width = maxContentWidth;
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                this.contentLayout.setLayoutParams(layoutParams);
            }
        } catch (Throwable th2) {
        }

        // Records the first-visit day as hist_from once; later visits keep the original value
        // because the key already exists.
        try {
            Context context = getApplicationContext();
            SharedPreferences prefs = context.getSharedPreferences("my_day", Context.MODE_PRIVATE);
            boolean hasStartDate = prefs.contains("hist_from");
            if (!hasStartDate) {
                int today = MyDayTracker.getToday();
                prefs.edit().putInt("hist_from", today).apply();
            }
        } catch (Throwable th3) {
        }

        // Two analytics events are logged on every creation, including recreations.
        MyDayTracker.logEvent(getApplicationContext(), "AND_MyJourney");
        MyDayTracker.logEvent(getApplicationContext(), "AND_MyJourney_V2");
    }

    @Override
    public final void onDestroy() {
        // Dismisses any open sheet so its window does not outlive the activity, then destroys the
        // banner and clears the static close callback set in onBackPressed.
        Dialog dialog = this.activeDialog;
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Throwable th) {
            }
            this.activeDialog = null;
        }

        AdView adView = this.bannerAd;
        if (adView != null) {
            try {
                adView.destroy();
            } catch (Exception ignored) {
            }
            this.bannerAd = null;
        }

        InterstitialAdManager.pendingCloseCallback = null;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Content is built here rather than in onCreate, so every return to the screen shows
        // current progress.
        refresh();
    }
}
