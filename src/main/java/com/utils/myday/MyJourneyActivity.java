/*
 * Builds the streak journey screen: a streak summary, progress toward the next milestone badge,
 * today's acts and prayer checklists, a row of badge crests and a Khatam plan card. onCreate picks
 * the light or dark palette, lays out the static screen, hooks up its click listeners and shows a
 * banner ad unless the app is purchased. onResume calls updateViews and bindKhatamCard, which
 * rebuild every dynamic row from MyDayTracker, KhatamPlan and the "my_day" preferences.
 * createDayCircle, createBadgeView and dpToPx are the shared builders, and they read the palette
 * fields set in onCreate. In dark mode, recolorView walks the inflated tree once and maps the
 * fixed light colours to dark ones.
 */
package com.utils.myday;

import app.quran.ui.KhatamPlan;
import app.quran.ui.ActionClickListener5;
import app.quran.ui.MenuClickListener;

import dramerex.ShapeAndPrefs;
import dramerex.ListTailAndLog;

import crypto.WeightedLayoutHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listeners.FeatureRouter;
import app.listeners.JourneyRetryClickListener;
import app.listeners.MultiActionClickListener;
import app.listeners.CallbackRouter;
import app.listeners.ActionClickListener2;
import app.listeners.ShareClickListener;
import app.listeners.MainActionClickListener;
import app.listeners.SecondaryActionClickListener;
import app.listeners.TertiaryActionClickListener;
import app.listeners.QuaternaryActionClickListener;
import app.listeners.MyDayTracker;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.InterstitialAdManager;
import com.utils.widgets.MyDayWidget;

import java.util.Calendar;
import java.util.Date;

import app.calendar.hijri.CalendarFormat;

import app.format2.ReminderUtils;

import app.text.TextJoiner;

import app.settings3.BannerAdHelper;
import app.settings3.ThemeHelper;
import app.settings3.PrayerSettings;
import app.settings3.LocaleHelper;
import app.settings3.RewardUnlocks;

import insets.ViewWindowHelper;
import insets.BaseApiController;
import insets.Api26Controller;
import insets.Api30Controller;
import insets.Api35Controller;

public class MyJourneyActivity extends app.host.AppContext {

    /**
     * Crest drawables for earned badges, indexed by milestone position; createBadgeView indexes
     * this array and badgeTextColors with the same index.
     */
    public final static int[] badgeCrestIcons = {
            R.drawable.badge_crest_7,
            R.drawable.badge_crest_30,
            R.drawable.badge_crest_100,
    };
    /**
     * Number colour drawn on each earned crest, parallel to badgeCrestIcons; locked crests use a
     * fixed grey instead.
     */
    public final static int[] badgeTextColors = {
            Color.WHITE,
            Color.WHITE,
            0xFF4B3400,
    };

    /**
     * Banner loaded in onCreate when the app is not purchased; it is kept here so onDestroy can
     * release it, and it stays null otherwise.
     */
    public AdView adView;
    public boolean isDarkMode;
    /**
     * Palette fields start with the light-theme values; onCreate replaces them before any view is
     * built, and every builder below reads them.
     */
    public int textPrimary = 0xFF000000;
    public int textAccent = 0xFF4D4C50;
    public int textMuted = 0xFF8B8B8B;
    public int cardLine = 0xFFDDDDDD;

    /**
     * Bounds-checked lookup that returns 0 instead of throwing when the index falls outside the
     * crest array.
     */
    public static int getBadgeCrest(int i) {
        if (i < 0 || i >= badgeCrestIcons.length) return 0;
        return badgeCrestIcons[i];
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context with the app's chosen language, so resources resolved by this
        // activity follow that language.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The palette is chosen before setContentView, so later builders and recolorView see the
        // final colours.
        isDarkMode = ThemeHelper.isDarkTheme(this);
        textPrimary = isDarkMode ? 0xFFE0E0E0 : 0xFF000000;
        textAccent = isDarkMode ? 0xFFE0E0E0 : 0xFF4D4C50;
        textMuted = isDarkMode ? 0xFF9AA39C : 0xFF8B8B8B;
        cardLine = isDarkMode ? 0xFF2A2E2B : 0xFFDDDDDD;

        setContentView(R.layout.activity_my_journey);

        try {
            Window w = getWindow();
            // Gives an opaque black status bar. Clearing the light-status-bar flag keeps the icons
            // light against it, and any failure on older devices is ignored.
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.BLACK);
            View root = w.getDecorView();
            root.setSystemUiVisibility(root.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } catch (Exception ignore) {
        }
        // Dark mode reaches the inflated XML views only through recolorView. Views that
        // updateViews builds later read the palette fields directly.
        if (isDarkMode) {
            View colorView = findViewById(R.id.llForNative);
            colorView.setBackgroundColor(0xFF1C1F1D);
            // Re-color the static card and background surfaces for dark mode.
            Drawable.ConstantState colorD = getDrawable(R.drawable.my_day_card_bg).getConstantState();
            View root = findViewById(R.id.llJourneyContent).getRootView();
            recolorView(root, colorD);
            try {
                Window w = getWindow();
                w.setNavigationBarColor(0xFF121212);
                View decorView = w.getDecorView();
                ViewWindowHelper viewController = new ViewWindowHelper(decorView);
                // Picks a bar controller by API level (35, 30, 26, otherwise the base one) and
                // asks for dark-background bars, matching the dark navigation bar colour.
                int sdk = Build.VERSION.SDK_INT;
                (sdk >= 35 ? new Api35Controller(w, viewController)
                        : sdk >= 30 ? new Api30Controller(w, viewController)
                        : sdk >= 26 ? new Api26Controller(w, viewController) : new BaseApiController(w, viewController))
                        .setLightBars(false);
            } catch (Throwable ignored) {
            }
        }

        // The instance is obtained before loadSettings runs; the returned object itself is not
        // used.
        PrayerSettings.getInstance(this).getClass();
        PrayerSettings.loadSettings();

        findViewById(R.id.rlback).setOnClickListener(new MultiActionClickListener(this, 1));
        findViewById(R.id.rlInfo).setOnClickListener(new ShareClickListener(this, 0));
        findViewById(R.id.rlPause).setOnClickListener(new ActionClickListener2(this, 1));
        findViewById(R.id.rlAddWidget).setOnClickListener(new SecondaryActionClickListener(this, 0));
        findViewById(R.id.rlReminder).setOnClickListener(new MainActionClickListener(this, 1));
        findViewById(R.id.rlPrayerTracker).setOnClickListener(new TertiaryActionClickListener(this, 1));
        findViewById(R.id.rlFastTracker).setOnClickListener(new QuaternaryActionClickListener(this, 1));

        LinearLayout llForNative = findViewById(R.id.llForNative);
        // Purchased users get no ad area at all. Everyone else gets a banner placed in the
        // placeholder frame.
        if (PrayerSettings.purchased) {
            llForNative.setVisibility(View.GONE);
        } else {
            adView = BannerAdHelper.loadBanner(this, (FrameLayout) findViewById(R.id.fl_adplaceholder), false, false, "journey_old");
        }

        try {
            View mainContent = findViewById(R.id.llJourneyContent);
            // On screens wider than the configured maximum, the content is capped to that width
            // and centred. The cast assumes a FrameLayout parent, and any failure leaves the
            // full-width layout.
            int cap = (int) getResources().getDimension(R.dimen.settings_content_max_width);
            int available = getResources().getDisplayMetrics().widthPixels;
            if (cap < available) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mainContent.getLayoutParams();
                lp.width = cap;
                lp.gravity = android.view.Gravity.CENTER_HORIZONTAL;
                mainContent.setLayoutParams(lp);
            }
        } catch (Exception ignored) {
        }

        MyDayTracker.logEvent(getApplicationContext(), "AND_MyJourney");
    }

    @Override
    public final void onBackPressed() {
        // Purchased users leave at once. Otherwise a close callback is stored, and the activity
        // finishes here only if no interstitial was shown.
        if (PrayerSettings.purchased) {
            finish();
            return;
        }
        InterstitialAdManager.pendingCloseCallback = new CallbackRouter(this, 0);
        if (!InterstitialAdManager.tryShowOnBackPress(this, this)) finish();
    }

    @Override
    public final void onDestroy() {
        if (adView != null) {
            try {
                adView.destroy();
            } catch (Exception ignored) {
            }
            adView = null;
        }
        // Clears the static callback so InterstitialAdManager no longer refers to this activity
        // once it is destroyed.
        InterstitialAdManager.pendingCloseCallback = null;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The screen is rebuilt on each resume so changes made in other screens (acts, prayers,
        // widget, Khatam) appear on return.
        updateViews();
        boolean widgetAdded = MyDayWidget.hasInstalledWidgets(this);
        // The add-widget row and its divider are hidden once at least one home-screen widget is
        // installed.
        int hideWidg = widgetAdded ? View.GONE : View.VISIBLE;
        findViewById(R.id.rlAddWidget).setVisibility(hideWidg);
        findViewById(R.id.vAddWidgetLine).setVisibility(hideWidg);
        bindKhatamCard();
    }

    /**
     * Each container is cleared before it is refilled, so repeated calls from onResume never
     * duplicate rows.
     */
    public final void updateViews() {
        int streak = MyDayTracker.getStreak(this);
        ((TextView) findViewById(R.id.lblStreakNumber)).setText(ReminderUtils.formatNumberByLocale(streak));
        ((TextView) findViewById(R.id.lblStreakLabel))
                .setText(getResources().getQuantityString(R.plurals.my_day_streak_label, streak));
        ((TextView) findViewById(R.id.lblBest))
                .setText(ReminderUtils.formatNumberByLocale(MyDayTracker.getBestStreak(this)));
        // Skips remaining this week.
        TextView lblSkips = findViewById(R.id.lblSkips);
        // Two skips are allowed per week, with the week taken as the day number divided by 7. For
        // day 700 (week 100) with a stored skips_week of 100 and skips_used 1, one skip is left.
        // If the stored week differs, the full 2 are shown. The result never goes below 0.
        int skipsLeft = 2;
        try {
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("my_day", Context.MODE_PRIVATE);
            int todayDay = MyDayTracker.getToday();
            skipsLeft = Math.max(0, 2 - (prefs.getInt("skips_week", -1) == todayDay / 7
                    ? prefs.getInt("skips_used", 0) : 0));
        } catch (Throwable ignored) {
        }
        lblSkips.setText(ReminderUtils.formatNumberByLocale(skipsLeft));
        TextView lblGift = findViewById(R.id.lblGift);
        // While a streak gift is active, its expiry is shown as a time alone if it falls today.
        // Otherwise the medium date goes before the time, and language types 1, 8 and 9 get the
        // Arabic comma as the separator.
        if (MyDayTracker.hasStreakGift(this)) {
            Date expiry = new Date(RewardUnlocks.getUnlockExpiry(this, "streak_gift"));
            String when = DateFormat.getTimeFormat(this).format(expiry);
            if (!DateUtils.isToday(expiry.getTime())) {
                int langType = PrayerSettings.languageType;
                boolean isRTLLang = langType == 1 || langType == 8 || langType == 9;
                when = ListTailAndLog.append(new StringBuilder().append(DateFormat.getMediumDateFormat(this).format(expiry)),
                        isRTLLang ? "\u060C " : ", ", when);
            }
            lblGift.setText(getString(R.string.my_journey_gift_active,
                    ReminderUtils.localizeText(when)));
            lblGift.setVisibility(View.VISIBLE);
        } else {
            lblGift.setVisibility(View.GONE);
        }
        findViewById(R.id.imgPause)
                .setBackgroundResource(MyDayTracker.isPaused(this) ? R.drawable.switchon : R.drawable.switchoff);
        findViewById(R.id.imgReminder)
                .setBackgroundResource(MyDayTracker.isReminderOn(this) ? R.drawable.switchon : R.drawable.switchoff);
        {
            // The reminder description shows a fixed 20:30 time in the device's 12- or 24-hour
            // format. Today's calendar is used only to carry that hour and minute.
            java.util.Calendar rc = java.util.Calendar.getInstance();
            rc.set(java.util.Calendar.HOUR_OF_DAY, 20);
            rc.set(java.util.Calendar.MINUTE, 30);
            String rt = ReminderUtils.localizeText(
                    DateFormat.getTimeFormat(this).format(rc.getTime()));
            String desc = getString(R.string.my_journey_reminder_desc, rt);
            // While a Khatam plan is running, append the Khatam reminder note.
            if (KhatamPlan.hasValidDays(this) && !KhatamPlan.isComplete(this))
                desc = TextJoiner.join(desc, "\n")
                        .append(getString(R.string.khatam_reminder_note)).toString();
            ((TextView) findViewById(R.id.lblReminderDesc)).setText(desc);
        }
        ((TextView) findViewById(R.id.lblGiftInfo)).setText(ReminderUtils.localizeText(getString(R.string.my_journey_gift_info)));

        // Next badge
        TextView lblNext = findViewById(R.id.lblToNextBadge);
        // Finds the first milestone strictly above the current streak. It stays -1 when the streak
        // has reached every milestone.
        int milestoneIdx = -1;
        for (int i = 0; i < MyDayTracker.milestones.length; i++) {
            if (MyDayTracker.milestones[i] > streak) {
                milestoneIdx = i;
                break;
            }
        }
        // Once all badges are earned, the progress area becomes a seven-day strip instead.
        if (milestoneIdx < 0) {
            lblNext.setText(R.string.my_day_all_badges);
            // Show recent week dots instead of progress bar
            LinearLayout llWeek = findViewById(R.id.llWeek);
            llWeek.removeAllViews();
            int todayNum = MyDayTracker.getToday();
            // The streak ends today only if today is logged, and otherwise yesterday. For today
            // 100, a streak of 3 and today logged, days 98–100 are filled. If today is not logged,
            // days 97–99 are filled.
            int streakEnd = MyDayTracker.hasLoggedToday(this) ? todayNum : todayNum - 1;
            java.text.SimpleDateFormat dayFmt = new java.text.SimpleDateFormat("EEEEE", getResources().getConfiguration().locale);

            int dotSize = dpToPx(30);
            // Runs oldest first (6 days ago down to today), so today is the rightmost slot and its
            // weekday label gets the accent colour.
            for (int i = 6; i >= 0; i--) {
                int day = todayNum - i;
                boolean active = streak > 0 && day <= streakEnd && day > streakEnd - streak;

                LinearLayout daySlot = new LinearLayout(this);
                daySlot.setOrientation(LinearLayout.VERTICAL);
                daySlot.setGravity(Gravity.CENTER_HORIZONTAL);
                WeightedLayoutHelper.addWeighted(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f, llWeek, daySlot);

                FrameLayout circle = createDayCircle(dotSize, active);
                daySlot.addView(circle, new LinearLayout.LayoutParams(dotSize, dotSize));

                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DAY_OF_YEAR, -i);
                TextView lblDay = new TextView(this);
                lblDay.setText(CalendarFormat.weekdayName(dayFmt, cal));
                lblDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.nd12dp));
                lblDay.setTextColor(i == 0 ? textAccent : textMuted);
                lblDay.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                dlp.topMargin = dpToPx(4);
                daySlot.addView(lblDay, dlp);
            }
        } else {
            // For example, if the first milestone above a streak of 25 is 30, daysLeft is 5 and
            // the label shows 5 and 30.
            int nextGoal = MyDayTracker.milestones[milestoneIdx];
            int daysLeft = nextGoal - streak;
            lblNext.setText(getResources().getQuantityString(R.plurals.my_day_to_next_badge,
                    daysLeft, ReminderUtils.formatNumberByLocale(daysLeft), ReminderUtils.formatNumberByLocale(nextGoal)));

            LinearLayout llWeek = findViewById(R.id.llWeek);
            llWeek.removeAllViews();
            llWeek.setGravity(Gravity.CENTER_VERTICAL);

            int badgeW = dpToPx(34);
            // The crest keeps a 90:108 width-to-height ratio, so a 34dp-wide badge is about 40.8dp
            // tall.
            int badgeH = (int) (badgeW * 108f / 90f);
            // prevMilestone is never above the streak, because milestoneIdx is the first milestone
            // above it. The gap nextGoal - prevMilestone is therefore at least daysLeft.
            int prevMilestone = milestoneIdx == 0 ? 0 : MyDayTracker.milestones[milestoneIdx - 1];

            // Close to the goal (10 days or fewer), each day gets its own dot. Farther away, a
            // proportional bar is drawn.
            if (daysLeft <= 10) {
                // Round dots: spread evenly across the card (done + remaining + badge = total)
                int noDots = Math.min(nextGoal - prevMilestone, 10);
                // This counts the filled dots. It is never negative, since noDots is at least
                // daysLeft whether it is the gap or the cap of 10. Example: gap 23 capped to 10
                // with 5 days left gives 5 filled circles, 4 empty circles, then the badge as the
                // tenth slot.
                int todayRemainingDots = noDots - daysLeft;
                int spacerSize = dpToPx(noDots > 7 ? 24 : 30);

                // Only noDots - 1 circles are drawn, because the badge crest fills the last slot
                // and stands for the goal day.
                for (int i = 0; i < noDots - 1; i++) {
                    FrameLayout slot = new FrameLayout(this);
                    FrameLayout circle = createDayCircle(spacerSize, i < todayRemainingDots);
                    slot.addView(circle, new FrameLayout.LayoutParams(spacerSize, spacerSize, Gravity.CENTER));
                    llWeek.addView(slot, new LinearLayout.LayoutParams(0, badgeH, 1f));
                }
                FrameLayout badge = createBadgeView(milestoneIdx, badgeH, false);
                FrameLayout slot2 = new FrameLayout(this);
                slot2.addView(badge, new FrameLayout.LayoutParams(badgeW, badgeH, Gravity.CENTER));
                llWeek.addView(slot2, new LinearLayout.LayoutParams(0, badgeH, 1f));
            } else {
                // Progress bar with weighted done/remaining segments + badge crest
                float donePct = Math.max(0f, Math.min(1f, (float) streak / nextGoal));

                LinearLayout track = new LinearLayout(this);
                track.setOrientation(LinearLayout.HORIZONTAL);
                android.graphics.drawable.GradientDrawable trackBg = ShapeAndPrefs.filledShape(cardLine);
                trackBg.setCornerRadius(dpToPx(5));
                track.setBackground(trackBg);
                // With zero progress no fill view is added, so no rounded sliver is drawn; the
                // spacer then takes the whole track.
                if (donePct > 0) {
                    View fill = new View(this);
                    android.graphics.drawable.GradientDrawable fillBg = ShapeAndPrefs.filledShape(0xFF3EA564);
                    fillBg.setCornerRadius(dpToPx(5));
                    fill.setBackground(fillBg);
                    track.addView(fill, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, donePct));
                }
                track.addView(new View(this), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f - donePct));
                LinearLayout.LayoutParams trackLp = new LinearLayout.LayoutParams(0, dpToPx(10), 1f);
                trackLp.setMarginStart(dpToPx(8));
                trackLp.setMarginEnd(dpToPx(10));
                llWeek.addView(track, trackLp);

                FrameLayout badge = createBadgeView(milestoneIdx, badgeH, false);
                llWeek.addView(badge, new LinearLayout.LayoutParams(badgeW, badgeH));
            }
        }

        // Daily acts checklist.
        LinearLayout llActs = findViewById(R.id.llActs);
        llActs.removeAllViews();
        // Today's acts form a bit mask, and each feature id is tested directly against it as a
        // bit.
        int dayActs = MyDayTracker.getTodayActs(this);
        int actCount = 0;
        for (int feat : FeatureRouter.featureIcons) {
            // The post-increment puts a divider before every row except the first.
            if (actCount++ > 0) {
                View line = new View(this);
                line.setBackgroundColor(cardLine);
                llActs.addView(line, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, dpToPx(0.5f))));
            }
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinimumHeight(dpToPx(52));
            row.setPadding(dpToPx(12), dpToPx(6), dpToPx(12), dpToPx(6));
            android.util.TypedValue ripple = new android.util.TypedValue();
            getTheme().resolveAttribute(android.R.attr.selectableItemBackground, ripple, true);
            row.setBackgroundResource(ripple.resourceId);
            row.setOnClickListener(new ActionClickListener5(this, feat, 1));

            ImageView ic = new ImageView(this);
            ic.setImageResource(FeatureRouter.iconForFeature(feat));
            ic.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Feature 64 is always tinted to the accent colour. In dark mode every icon is tinted.
            if (feat == 64 || isDarkMode)
                ic.setColorFilter(textAccent, android.graphics.PorterDuff.Mode.SRC_IN);
            row.addView(ic, new LinearLayout.LayoutParams(dpToPx(32), dpToPx(28)));

            TextView lbl = new TextView(this);
            lbl.setText(FeatureRouter.titleForFeature(feat));
            lbl.setTextColor(textPrimary);
            lbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.nd16dp));
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            llp.setMarginStart(dpToPx(14));
            llp.setMarginEnd(dpToPx(12));
            row.addView(lbl, llp);

            int sz2 = dpToPx(26);
            row.addView(createDayCircle(sz2, (dayActs & feat) != 0),
                    new LinearLayout.LayoutParams(sz2, sz2));
            llActs.addView(row);
        }

        // Prayers row
        LinearLayout llPrayers = findViewById(R.id.llPrayers);
        llPrayers.removeAllViews();
        // Prayer completion is a bit mask: bit i marks prayer slot i done, for the five slots
        // drawn here.
        int prayers = MyDayTracker.getPrayersDone(this);
        int prayerCount = 5;
        int circleSize = dpToPx(40);
        for (int i = 0; i < prayerCount; i++) {
            LinearLayout col = new LinearLayout(this);
            col.setOrientation(LinearLayout.VERTICAL);
            col.setGravity(Gravity.CENTER_HORIZONTAL);
            // Make prayer slot tappable: ripple + tap handler
            TypedValue colRipple = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, colRipple, true);
            col.setBackgroundResource(colRipple.resourceId);
            // A copy of the loop index is passed to the slot's tap listener so each column reports
            // its own prayer position.
            final int prayerIdx = i;
            col.setOnClickListener(new JourneyRetryClickListener(this, prayerIdx));
            WeightedLayoutHelper.addWeighted(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f, llPrayers, col);

            FrameLayout circle = createDayCircle(circleSize, (prayers & (1 << i)) != 0);
            col.addView(circle, new LinearLayout.LayoutParams(circleSize, circleSize));

            TextView lbl = new TextView(this);
            // Prayer labels come from the first five entries of FeatureRouter.featureTitles, by
            // slot position.
            lbl.setText(FeatureRouter.featureTitles[i]);
            lbl.setTextColor(textAccent);
            lbl.setGravity(Gravity.CENTER);
            lbl.setMaxLines(1);
            lbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.nd13dp));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dpToPx(6);
            col.addView(lbl, lp);
        }

        // Crests row: earned badges show their crest, locked ones the locked crest.
        LinearLayout llBadges = findViewById(R.id.llBadges);
        llBadges.removeAllViews();
        int mask = 0;
        try {
            // Earned badges are a bit mask in the "my_day" preferences, with bit i for milestone
            // i. If it cannot be read, every crest shows as locked.
            mask = getApplicationContext().getSharedPreferences("my_day", Context.MODE_PRIVATE).getInt("badges", 0);
        } catch (Throwable ignored) {}
        int crestW = dpToPx(62);
        // Same 90:108 crest ratio as the progress badge. This 62dp width is also the reference
        // size used by createBadgeView's text scaling.
        int crestH = (int) (crestW * 108f / 90f);
        for (int i = 0; i < MyDayTracker.milestones.length; i++) {
            boolean earned = (mask & (1 << i)) != 0;
            int threshold = MyDayTracker.milestones[i];
            LinearLayout col = new LinearLayout(this);
            col.setOrientation(LinearLayout.VERTICAL);
            col.setGravity(Gravity.CENTER_HORIZONTAL);
            WeightedLayoutHelper.addWeighted(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f, llBadges, col);

            col.addView(createBadgeView(i, crestH, earned), new LinearLayout.LayoutParams(crestW, crestH));

            TextView lbl = new TextView(this);
            lbl.setText(getResources().getQuantityString(R.plurals.my_day_days, threshold, ReminderUtils.formatNumberByLocale(threshold)));
            lbl.setTextColor(earned ? textAccent : textMuted);
            lbl.setGravity(Gravity.CENTER);
            lbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.nd13dp));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dpToPx(6);
            col.addView(lbl, lp);
        }
    }

    /**
     * Builds a circle for a slot: the done drawable plus a check mark when done, and the empty
     * drawable in light mode. In dark mode an empty slot gets an outlined ring, because the empty
     * drawable is not recoloured.
     */
    public final FrameLayout createDayCircle(int sizePx, boolean done) {
        FrameLayout circle = new FrameLayout(this);
        if (done || !isDarkMode) {
            circle.setBackgroundResource(done ? R.drawable.my_day_circle_done : R.drawable.my_day_circle_empty);
        } else {
            // Empty ring on dark cards.
            android.graphics.drawable.GradientDrawable ring = new android.graphics.drawable.GradientDrawable();
            ring.setShape(android.graphics.drawable.GradientDrawable.OVAL);
            ring.setColor(0xFF1C1F1D);
            ring.setStroke(dpToPx(1.5f), 0xFF5A605C);
            circle.setBackground(ring);
        }
        if (done) {
            ImageView mark = new ImageView(this);
            mark.setImageResource(R.drawable.ic_my_day_check);
            // The check mark takes 62% of the circle, so a 40 px circle gets a 24 px mark.
            int ms = (int) (sizePx * 0.62f);
            circle.addView(mark, new FrameLayout.LayoutParams(ms, ms, Gravity.CENTER));
        }
        return circle;
    }

    /**
     * idx must be valid for MyDayTracker.milestones, and also for badgeCrestIcons and
     * badgeTextColors when earned is true. Locked crests use the shared locked drawable and a grey
     * number.
     */
    public final FrameLayout createBadgeView(int idx, int h, boolean earned) {
        FrameLayout fl = new FrameLayout(this);
        fl.setBackgroundResource(earned ? badgeCrestIcons[idx] : R.drawable.badge_crest_locked);

        TextView lbl = new TextView(this);
        lbl.setText(ReminderUtils.formatNumberByLocale(MyDayTracker.milestones[idx]));
        lbl.setTextColor(earned ? badgeTextColors[idx] : 0xFFAEB4BD);
        lbl.setTypeface(lbl.getTypeface(), android.graphics.Typeface.BOLD);
        // In dark mode only locked crests are faded, whole view included, so earned ones stand
        // out.
        if (!earned && isDarkMode) fl.setAlpha(0.45f);
        // The number is scaled with the crest height. At the badge-row height (62dp wide at
        // 90:108) it is exactly nd18dp, and the 34dp progress badge gets about 34/62 of that.
        float textSize = getResources().getDimension(R.dimen.nd18dp) * h / (dpToPx(62) * 108f / 90f);
        lbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        lbl.setGravity(Gravity.CENTER);
        // Number sits near the bottom of the crest.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The number is lifted 17% of the crest height from the bottom edge.
        layoutParams.bottomMargin = (int) (h * 0.17f);
        fl.addView(lbl, layoutParams);
        return fl;
    }

    /**
     * Refresh the embedded Khatam card.
     */
    public final void bindKhatamCard() {
        // The card has three states: not started (a start prompt), complete, and in progress (day
        // label and page progress). A finished count line is added whenever at least one Khatam
        // has been finished.
        try {
            // Strings are resolved through a context wrapped for the stored language type,
            // independent of the activity's own resources.
            Context lc = LocaleHelper.wrapContext(
                    this, PrayerSettings.languageType);
            TextView title = (TextView) findViewById(
                    R.id.lblKhatamJourneyTitle);
            TextView desc = (TextView) findViewById(
                    R.id.lblKhatamJourneyDesc);
            boolean started = KhatamPlan.hasValidDays(this);
            boolean complete = KhatamPlan.isComplete(this);
            String status;
            if (!started) {
                title.setText(lc.getString(R.string.khatam_start));
                status = lc.getString(R.string.khatam_start_hint);
            } else if (complete) {
                title.setText(lc.getString(R.string.khatam_title));
                status = lc.getString(R.string.khatam_finished_title);
            } else {
                title.setText(lc.getString(R.string.khatam_title));
                status = KhatamPlan.getDayLabel(lc, this) + "  •  "
                        + KhatamPlan.getPageProgressText(lc, this);
            }
            int finished = KhatamPlan.getFinishedCount(this);
            if (finished > 0)
                status += "\n" + lc.getResources().getQuantityString(
                        R.plurals.khatam_finished_count, finished,
                        ReminderUtils.formatNumberByLocale(finished));
            desc.setText(status);
            findViewById(R.id.rlKhatam).setOnClickListener(
                    new MenuClickListener(this, 2));
        } catch (Exception ignored) {
        }
    }

    public final int dpToPx(float dp) {
        // Rounds to the nearest pixel: 30dp at density 2.625 gives 78.75 + 0.5, which truncates to
        // 79.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Walks the tree depth-first and swaps specific light-theme colours for dark ones. Only exact
     * colour matches change, so any other colour is left as it is.
     */
    public final void recolorView(View v, Drawable.ConstantState cardState) {
        // Backgrounds
        android.graphics.drawable.Drawable bg = v.getBackground();
        // Plain colour backgrounds are matched by value: the page grey becomes near-black and the
        // divider grey becomes the dark divider.
        if (bg instanceof android.graphics.drawable.ColorDrawable) {
            int color = ((android.graphics.drawable.ColorDrawable) bg).getColor();
            if (color == 0xFFE5E5E5) v.setBackgroundColor(0xFF121212);
            else if (color == 0xFFDDDDDD) v.setBackgroundColor(0xFF2A2E2B);
        } else if (bg != null && cardState != null && cardState.equals(bg.getConstantState())) {
            android.graphics.drawable.GradientDrawable card = ShapeAndPrefs.filledShape(0xFF1C1F1D);
            card.setCornerRadius(dpToPx(8));
            v.setBackground(card);
        }

        // Text colors
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            int color = tv.getCurrentTextColor();
            // Text colours follow the same mapping as the palette fields: black and the accent
            // become light grey, and muted grey becomes the dark muted tone. One fixed green is
            // brightened.
            if (color == 0xFF000000 || color == 0xFF4D4C50) tv.setTextColor(0xFFE0E0E0);
            else if (color == 0xFF8B8B8B) tv.setTextColor(0xFF9AA39C);
            else if (color == 0xFF2E7D4F) tv.setTextColor(0xFF6FD39A);
        }

        // Recursion reaches every descendant, so one call on the root recolours the whole inflated
        // screen.
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                recolorView(vg.getChildAt(i), cardState);
            }
        }
    }
}
