package com.PriteDex.moon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.PriteDex.HomeScreen;
import com.PriteDex.hijri.HijriMonth;
import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.InterstitialAdManager;
import com.utils.widgets.MoonWidgetSmall;

import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.analytics.PrayerTrackerHelper;
import app.calendar.hijri.CalendarFormat;
import app.hajj.SettingsClickListener;
import app.home3.RowClickListener;
import app.listeners.ActionClickListener2;
import app.listeners.NavigationClickListener;
import app.listeners.ShareClickListener;
import app.listeners.TertiaryActionClickListener;
import app.moon.LocationSettings;
import app.moon.MoonCalc;
import app.moon.MoonFormatter;
import app.moon.MoonView;
import app.moon2.ActivityLaunchClickListener;
import app.moon2.LayoutFactory;
import app.moon2.MoonModelLoader;
import app.moon2.MoonRulerView;
import app.settings3.BannerAdHelper;
import app.settings3.PrayerSettings;
import base.BaseActivity;
import hijri.HijriDate;

/**
 * The moon screen: tonight's moon with its phase, age, rise and set, a day-by-day stepper, the
 * month's main phases, the Hijri date and an offer of the moon widget. The moon is worked out on
 * a worker thread (MoonModelLoader) and the cards are built when it is ready (UiDispatchTask).
 */
public class MoonActivity extends BaseActivity {
    public static final int ZERO = 0;
    public static final long DAY_MS = 86_400_000L;
    /** New moon, first quarter, full moon and last quarter, in moon-phase degrees. */
    public static final double[] PHASE_TARGETS = {0.0, 90.0, 180.0, 270.0};

    /** What the screen shows, worked out for one moment at one place. */
    public static final class MoonData {
        public long timeMillis;
        public long date;
        public MoonCalc.MoonAge age;
        public long moonrise;
        public long moonset;
        /** The next new moon, first quarter, full moon and last quarter after timeMillis. */
        public long[] dayTimes;
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public LayoutFactory styles;
    public LayoutFactory uiStyle;
    public LocationSettings location;
    public MoonData moonData;
    public LinearLayout contentLayout;
    public LinearLayout watchLayout;
    public MoonRulerView scrubView;
    public MoonView moonView;
    public TextView whenText;
    public TextView tonightLabel;
    public TextView hijriText;
    public TextView ageText;
    public TextView riseSetText;
    public AdView adView;
    public int dayOffset;
    public int loadToken;
    public long pendingTime = Long.MIN_VALUE;
    public long cachedHijriTime = Long.MIN_VALUE;

    public static Intent createIntent(Context context) {
        return new Intent(context, MoonActivity.class);
    }

    /** The moon at this moment and place, with the month's coming main phases. */
    public static MoonData computeMoonData(MoonActivity activity, LocationSettings location) {
        MoonData data = new MoonData();
        long now = System.currentTimeMillis();
        data.timeMillis = now;
        data.date = now;
        data.age = MoonCalc.moonAgeAt(now);
        long[] riseSet = MoonCalc.moonRiseAndSet(location.latitude, location.longitude, now, location.zone);
        data.moonrise = riseSet[0];
        data.moonset = riseSet[1];
        data.dayTimes = new long[PHASE_TARGETS.length];
        for (int i = 0; i < PHASE_TARGETS.length; i++) {
            data.dayTimes[i] = MoonCalc.phaseEventTime(PHASE_TARGETS[i], now);
        }
        return data;
    }

    /** Sunset of the given day (month from 1) at the place, or 18:00 there when the Sun does not set. */
    public static long getEveningMillis(LocationSettings location, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(location.zone);
        calendar.clear();
        calendar.set(year, month - 1, day, 18, 0, 0);
        long sunset = MoonCalc.sunsetTime(location.latitude, location.longitude, calendar.getTimeInMillis(), location.zone);
        return sunset > 0 ? sunset : calendar.getTimeInMillis();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moon_v2);
        styles = new LayoutFactory(this);
        uiStyle = styles;
        findViewById(R.id.rlMoonRoot).setLayoutDirection(styles.isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        ((ScrollView) findViewById(R.id.svMoon)).setBackgroundColor(styles.backgroundColor);
        contentLayout = findViewById(R.id.llMoonContent);
        LinearLayout adLayout = findViewById(R.id.llForNative);
        if (PrayerSettings.purchased) {
            adLayout.setVisibility(View.GONE);
        } else {
            adView = BannerAdHelper.loadBanner(this, (FrameLayout) findViewById(R.id.fl_adplaceholder), false, false, null);
        }
        PrayerTrackerHelper.logEvent(getApplicationContext(), "AND_Moon_V2_Open");
        loadMoon();
        View share = styles.createIconButton(20f, R.drawable.dv2_ic_share, getString(R.string.dv2_share));
        share.setOnClickListener(new ShareClickListener(this, 10));
        ((FrameLayout) findViewById(R.id.flMoonHeader)).addView(styles.createHeaderRow(getString(R.string.moonphase), location.label, new ActionClickListener2(this, 9), share));
    }

    /** Works the moon out again on the worker thread; a newer load makes an older one's result stale. */
    public final void loadMoon() {
        location = LocationSettings.load(this);
        loadToken++;
        executor.execute(new MoonModelLoader(this, this, location, loadToken));
    }

    public final long getTimeForOffset(int offset) {
        long base = moonData != null ? moonData.timeMillis : System.currentTimeMillis();
        return base + offset * DAY_MS;
    }

    /** Shows the moon the given number of days from today. */
    public final void setOffset(int offset) {
        dayOffset = offset;
        updateForTime(getTimeForOffset(offset), true);
    }

    /** Shows the moon at the given moment. */
    public final void updateForTime(long time, boolean forUser) {
        if (moonData == null || moonView == null) return;
        MoonCalc.MoonAge age = time == moonData.timeMillis ? moonData.age : MoonCalc.moonAgeAt(time);
        moonView.bind(age, location.isSouthern(), false);
        ageText.setText(MoonFormatter.describeAge(this, age, false));
        String date = MoonFormatter.formatDate(location, time);
        whenText.setText(date);
        tonightLabel.setText(dayOffset == 0 ? getString(R.string.mv2_label_tonight, date) : date);
        // A negative time means no rise or set that day and is shown as "--".
        long[] riseSet = MoonCalc.moonRiseAndSet(location.latitude, location.longitude, time, location.zone);
        riseSetText.setText(getString(R.string.mv2_moonrise) + " " + (riseSet[0] < 0 ? "--" : MoonFormatter.formatTime(this, location, riseSet[0]))
                + "   " + getString(R.string.mv2_moonset) + " " + (riseSet[1] < 0 ? "--" : MoonFormatter.formatTime(this, location, riseSet[1])));
        if (hijriText != null) {
            Calendar day = Calendar.getInstance(location.zone);
            day.setTimeInMillis(time);
            HijriDate h = HijriMonth.getHijriDate(PrayerTrackerHelper.getPrayerOffset(this), day);
            hijriText.setText(CalendarFormat.formatHijriDate(this, h.day, h.month, h.year));
            cachedHijriTime = System.currentTimeMillis();
        }
        if (forUser) {
            PrayerTrackerHelper.logEvent(getApplicationContext(), "AND_Moon_V2_Day");
        }
    }

    /** Puts every card in step with the loaded moon and the chosen day. */
    public final void refreshViews() {
        if (moonData == null) return;
        if (pendingTime != Long.MIN_VALUE) {
            dayOffset = MoonFormatter.dayDifference(location, moonData.timeMillis, pendingTime);
            pendingTime = Long.MIN_VALUE;
        }
        updateForTime(getTimeForOffset(dayOffset), false);
        addWatchRow();
    }

    /** The crescent watch's row, with the place it watches from; a tap opens the crescent watch. */
    public final void addWatchRow() {
        LinearLayout card = styles.createCard();
        text(card, getString(R.string.mv2_watch), 15f, styles.labelColor, true);
        text(card, location.customZoneEnabled && !location.label.isEmpty() ? getString(R.string.mv2_watch_sub, location.label)
                : getString(R.string.mv2_watch_sub_nocity), 13f, styles.hintColor, false);
        card.setOnClickListener(v -> startActivity(new Intent(this, CrescentWatchActivity.class)));
        watchLayout.addView(card, styles.createMarginParams(10f));
    }

    public final TextView text(LinearLayout parent, CharSequence value, float sizeSp, int color, boolean bold) {
        TextView view = styles.createLabel(value, sizeSp, color, bold);
        parent.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** Tonight's moon with its age and rise and set, and the day stepper. */
    public final void addMoonCard(LinearLayout parent) {
        LinearLayout card = styles.createCard();
        tonightLabel = text(card, "", 15f, styles.labelColor, true);
        moonView = new MoonView(this);
        card.addView(moonView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, styles.scaled(200f)));
        ageText = text(card, "", 14f, styles.labelColor, false);
        whenText = text(card, "", 13f, styles.hintColor, false);
        riseSetText = text(card, "", 13f, styles.hintColor, false);
        LinearLayout stepper = new LinearLayout(this);
        stepper.setOrientation(LinearLayout.HORIZONTAL);
        TextView prev = styles.createCenteredText(getString(R.string.mv2_prev_day), 13f, styles.positiveColor, true);
        prev.setOnClickListener(v -> setOffset(dayOffset - 1));
        TextView now = styles.createCenteredText(getString(R.string.mv2_back_now), 13f, styles.positiveColor, true);
        now.setOnClickListener(new TertiaryActionClickListener(this, 9));
        TextView next = styles.createCenteredText(getString(R.string.mv2_next_day), 13f, styles.positiveColor, true);
        next.setOnClickListener(v -> setOffset(dayOffset + 1));
        for (TextView button : new TextView[]{prev, now, next}) {
            button.setBackground(styles.createRoundedBackground(99, styles.highlightColor, styles.borderColor));
            button.setPadding(0, styles.scaled(6f), 0, styles.scaled(6f));
        }
        stepper.addView(prev, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        stepper.addView(now, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        stepper.addView(next, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        card.addView(stepper, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        parent.addView(card, styles.createMarginParams(10f));
    }

    /** The coming new moon, quarters and full moon; a tap shows that day. */
    public final void addMonthGrid(LinearLayout parent) {
        LinearLayout card = styles.createCard();
        int[] names = MoonFormatter.phaseDescriptions;
        int[] phaseIndex = {0, 2, 4, 6};
        for (int i = 0; i < moonData.dayTimes.length; i++) {
            long when = moonData.dayTimes[i];
            if (when < 0) continue;
            String name = getString(names[phaseIndex[i] % names.length]);
            TextView row = text(card, name + " · " + MoonFormatter.formatDate(location, when), 14f, styles.labelColor, false);
            row.setPadding(0, styles.scaled(6f), 0, styles.scaled(6f));
            row.setOnClickListener(new SettingsClickListener(this, i, 1));
        }
        parent.addView(card, styles.createMarginParams(10f));
    }

    /** Today's Hijri date; a tap opens the Hijri adjustment. */
    public final void addHijriCard(LinearLayout parent) {
        LinearLayout card = styles.createCard();
        hijriText = text(card, "", 16f, styles.labelColor, true);
        card.setOnClickListener(new NavigationClickListener(this, 8));
        parent.addView(card, styles.createMarginParams(10f));
    }

    /** Why the moon decides the Hijri months. */
    public final void addWhyCard(LinearLayout parent) {
        LinearLayout card = styles.createCard();
        text(card, getString(R.string.mv2_learn_more), 15f, styles.labelColor, true);
        text(card, getString(R.string.mv2_how_body), 13f, styles.hintColor, false);
        parent.addView(card, styles.createMarginParams(10f));
    }

    /** Offers the moon widget until the user closes the offer. */
    public final void addWidgetOffer(LinearLayout parent) {
        if (getSharedPreferences("moon_v2", Context.MODE_PRIVATE).getLong("widget_offer_closed", 0L) != 0L) return;
        LinearLayout card = styles.createCard();
        TextView add = styles.createCenteredText(getString(R.string.mv2_add_widget_btn), 14f, styles.positiveColor, true);
        add.setOnClickListener(new ActivityLaunchClickListener(this, "AND_Moon_V2_Widget_Add", MoonWidgetSmall.class, 0));
        card.addView(add, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView close = styles.createCenteredText("×", 18f, styles.hintColor, true);
        close.setOnClickListener(new RowClickListener(this, parent, card, 1));
        card.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        parent.addView(card, styles.createMarginParams(10f));
    }

    @Override
    public void onBackPressed() {
        InterstitialAdManager.pendingCloseCallback = new androidx.credentials.playservices.n_2(this, 0);
        if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
            InterstitialAdManager.pendingCloseCallback = null;
            returnToHome();
        }
    }

    /** Leaves the screen; opened from a notification, it opens the home screen first. */
    public final void returnToHome() {
        if ("Firebase".equals(getIntent().getStringExtra("FROM_ACTIVITY"))) {
            Intent intent = new Intent(getApplicationContext(), HomeScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        executor.shutdownNow();
        if (adView != null) {
            try {
                adView.destroy();
            } catch (Throwable ignored) {
            }
            adView = null;
        }
        super.onDestroy();
    }
}
