/*
 * Plays the live Makkah or Madina stream in a YouTubePlayerView, choosing the mosque from
 * isMadina. When the remote flag "makkah_live_v2" is on (its default), it also builds the rest of
 * the screen in code: mosque tabs, a live bar with a stream toggle, a card with the time, dates
 * and next prayer, prayer cells, notes and action buttons. Stream values come from preferences,
 * which fetchLiveUrls refreshes at most once per day key; playStream loads them and the error
 * panel covers failures. refreshTicker redraws the info every 15 seconds between onResume and
 * onPause, and applyFullscreenLayout hides all but the player in fullscreen.
 */
package com.PriteDex;

import crypto.WeightedLayoutHelper;
import dramerex.ShapeAndPrefs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.icu.util.GregorianCalendar;
import android.icu.util.IslamicCalendar;
import android.icu.util.TimeZone;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.utils.InterstitialAdManager;

import java.util.Calendar;
import java.util.HashMap;

import app.calendar.hijri.CalendarFormat;
import app.config.ApiKeyNames;
import app.config.PrefsStore;
import app.config.RemoteConfig;
import app.ramadan.listeners.TrackerStore;
import app.listeners.ActivityClickListener;
import app.listeners.MainActionClickListener;
import app.listeners.NavigationClickListener;
import app.listeners.QuaternaryActionClickListener;
import app.listeners.ShortcutClickListener;
import app.settings3.BannerAdHelper;
import app.settings3.LocaleHelper;
import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeCalculator;
import app.settings3.SystemBars;
import app.settings3.ThemeHelper;
import app.share.ShareTextBuilder;
import app.format.CalendarText;
import app.scheduling.LocaleUtils;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import insets.Api26Controller;
import insets.Api30Controller;
import insets.Api35Controller;
import insets.BaseApiController;
import insets.ViewWindowHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class YoutubePlayerActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {
    /**
     * Multiplier used by dp() and by every text size set here. It is 1.245 unless the v2 branch of
     * onCreate replaces it with the nd100dp ratio clamped to 1..1.25 and then multiplied by 1.245,
     * so v2 values lie between 1.245 and 1.55625.
     */
    public float uiScale = 1.245f;
    public boolean isDark;
    public boolean isRtl;
    public boolean isTablet;
    /**
     * Set to this at the top of onCreate and then used as the Context for preference and network
     * calls. Any such call made before onCreate would get null.
     */
    public YoutubePlayerActivity activeInstance;
    /**
     * Chooses the code-built v2 screen or the plain layout. Most drawing methods return early or
     * skip their v2 steps when this is false, so the plain layout only gets the player and its
     * orientation handling.
     */
    public boolean useLiveV2;
    public boolean isMadina;
    /**
     * Set by playbackVisibility. While it is true, applyFullscreenLayout hides everything but the
     * player, and both the switched toast and resetStreamState keep the live bar hidden.
     */
    public boolean isFullscreen;
    /**
     * True only after showStreamErrorNow, which shows the offline panel, and cleared by
     * resetStreamState. While it is set, the live bar hides its stream toggle and the autoplay
     * after the daily fetch does not run.
     */
    public boolean streamErrorShown;
    /**
     * Holds whether the ad container was visible at the moment the layout last entered fullscreen.
     * On leaving fullscreen this earlier state is restored rather than the ad being forced on.
     */
    public boolean nativeAdVisible = true;
    /**
     * renderUnderBar labels the stream as stream 2 once this reaches 2, and as stream 1 below
     * that. The retry button and the autoplay after the daily fetch reset it to 0.
     */
    public int streamAttempt = 0;
    public int retryCount;
    /**
     * The last non-blank value passed to playStream. It stays null until the first play, which the
     * fetch callback, replay and openInYoutube check for.
     */
    public String currentStreamUrl;
    /**
     * Bound to the main looper, so refreshTicker and toastHider touch views on the UI thread.
     * onDestroy removes every callback and message posted to it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Indexed 0 to 4 by result.index and by the prayer-cell loop, so its order must match
     * PrayerTimesResult.minutes. renderLiveInfo reads slot 1 as the Friday prayer time and slot 4
     * for the after-isha line.
     */
    public static final int[] prayerNameRes = { R.string.fajr, R.string.dhur, R.string.asr, R.string.maghrib, R.string.isha };
    public YouTubePlayer player;
    /**
     * onBackPressed invokes this before any other back handling when it is non-null, and then
     * returns.
     */
    public Function0<Unit> exitFullscreenAction;
    public RelativeLayout backButtonLayout;
    public RelativeLayout shareButtonLayout;
    public TextView titleView;
    public RelativeLayout actionBarLayout;
    public RelativeLayout streamErrorLayout;
    public RelativeLayout contentLayout;
    public FrameLayout fullscreenContainer;
    public View retryButton;
    public View openYoutubeButton;
    /**
     * Fullscreen state from the previous applyFullscreenLayout call. Comparing against it finds
     * the moment the layout enters fullscreen, which is the only time nativeAdVisible is captured.
     */
    public boolean prevFullscreenLayout;
    /**
     * These palette fields are filled only in the v2 branch of onCreate, each picking its dark or
     * light value from isDark. On the plain layout they all stay 0.
     */
    public int bgColor;
    public int cardColor;
    public int borderColor;
    public int titleColor;
    public int secondaryTextColor;
    public int primaryTextColor;
    public int headerColor;
    public int switchBgColor;
    public int switchTextColor;
    public int selectedTabColor;
    public int buttonBgColor;
    public int underBarColor;
    public int liveLabelColor;
    public int buttonStrokeColor;
    public int highlightBgColor;
    public int noteBgColor;
    public int noteStrokeColor;
    public int noteTextColor;
    public int noteHighlightColor;
    public TextView makkahTab;
    public TextView madinaTab;
    /**
     * Set in onStop when playback is active and the activity is not finishing. onRestart clears
     * it, resumes the player and may show the one-time note about playback stopping.
     */
    public boolean playOnRestart;
    /**
     * Read by onStop to decide whether playback should resume on restart.
     */
    public boolean playbackActive;
    public AdView bannerAd;
    public YouTubePlayerView youtubePlayerView;
    /**
     * Each run redraws the info panel and then schedules itself again after 15000 ms. onResume
     * removes any pending run before calling it, so only one chain is queued at a time, and
     * onPause removes it.
     */
    public final Runnable refreshTicker = new Runnable() {
        @Override
        public final void run() {
            YoutubePlayerActivity.this.renderLiveInfo();
            YoutubePlayerActivity.this.mainHandler.postDelayed(this, 15000L);
        }
    };

    // Encodes today's date as year * 1000 + day of year.
    public static int currentDayKey() {
        Calendar calendar = Calendar.getInstance();
        // A day of year never exceeds 366, so no two days
        // share a key: day 45 of year N gives N * 1000 + 45. Compared against "lastFetchDay" to
        // fetch once per day.
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Returns the trimmed String stored at the key, or "" when the map is null, the key is absent,
     * the value is not a String, or the value is blank or "null". For example, " abc " gives "abc"
     * and an Integer 5 gives "".
     */
    public static String getMapString(String str, HashMap map) {
        Object value = map == null ? null : map.get(str);
        return value instanceof String ? trimOrEmpty((String) value) : "";
    }

    public static boolean isBlank(String str) {
        return trimOrEmpty(str).isEmpty();
    }

    /**
     * Treats null, whitespace only and the word "null" in any case as missing, so callers only
     * need isEmpty. For example, "  NULL " gives "" and " x " gives "x".
     */
    public static String trimOrEmpty(String str) {
        if (str == null) {
            return "";
        }
        String trim = str.trim();
        return (trim.isEmpty() || "null".equalsIgnoreCase(trim)) ? "" : trim;
    }

    /**
     * Reads the Madina or the Makkah key depending on isMadina. It goes through activeInstance, so
     * it only works once onCreate has set that field.
     */
    public final String getPrimaryUrl() {
        return trimOrEmpty(PrefsStore.getValue(this.activeInstance, this.isMadina ? ApiKeyNames.MADINA_LIVE_URL : ApiKeyNames.MAKKAH_LIVE_URL));
    }

    public final String getBackupUrl() {
        return trimOrEmpty(PrefsStore.getValue(this.activeInstance, this.isMadina ? ApiKeyNames.MADINA_LIVE_URL_BACKUP : ApiKeyNames.MAKKAH_LIVE_URL_BACKUP));
    }

    /**
     * Converts dp to pixels without uiScale. It is used for minimum heights, elevations and font
     * bounds that should not grow with the scale; at density 2.0, 40 dp gives 80 px.
     */
    public final int dpToPx(float f) {
        return Math.round(f * getResources().getDisplayMetrics().density);
    }

    /**
     * Converts dp with uiScale applied. With uiScale 1.245 and density 2.0, 10 dp gives
     * round(24.9) = 25 px.
     */
    public final int dp(float f) {
        return Math.round(f * this.uiScale * getResources().getDisplayMetrics().density);
    }

    public static LinearLayout.LayoutParams matchWrapLayoutParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Width 0 with weight 1 makes the buttons in a row share its width equally. boolRef adds a 6
     * dp start margin; createShareRow passes true for every button except the first.
     */
    public final LinearLayout.LayoutParams weightedParams(boolean boolRef) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        if (boolRef) {
            params.setMarginStart(dp(6.0f));
        }
        return params;
    }

    /**
     * Radius and stroke width are in dp scaled by uiScale. A strokeColor of 0 means no stroke at
     * all, and any stroke is at least 1 px even if the scaled width rounds to 0.
     */
    public final GradientDrawable roundedBackground(int fillColor, int strokeColor, float radius, float strokeDp) {
        GradientDrawable background = ShapeAndPrefs.filledShape(fillColor);
        background.setCornerRadius(dp(radius));
        if (strokeColor != 0) {
            background.setStroke(Math.max(1, dp(strokeDp)), strokeColor);
        }
        return background;
    }

    /**
     * The ripple color depends on the theme. When there is no content drawable, a ColorDrawable is
     * passed as the mask, which keeps the ripple inside the view's bounds instead of spreading
     * past them.
     */
    public final RippleDrawable rippleBackground(GradientDrawable gradientDrawable) {
        return new RippleDrawable(ColorStateList.valueOf(this.isDark ? 587202559 : 335544320), gradientDrawable, gradientDrawable == null ? new ColorDrawable(-1) : null);
    }

    /**
     * The "makkah_live" file holds lastFetchDay, forcedRefreshAt, lastMosque and stopsNoteShown.
     * cacheLiveUrls opens the same file by its literal name, so both names must stay equal.
     */
    public final SharedPreferences getLivePrefs() {
        return getSharedPreferences("makkah_live", Context.MODE_PRIVATE);
    }

    /**
     * orientationId is Configuration.orientation, where 2 is ORIENTATION_LANDSCAPE. The v2 screen
     * delegates to applyFullscreenLayout. The plain layout hides its action bar in landscape and
     * sets the player to MATCH_PARENT (-1) there, or to WRAP_CONTENT (-2) in portrait.
     */
    public final void applyOrientation(int orientationId) {
        boolean isLandscape = orientationId == 2;
        if (this.useLiveV2) {
            applyFullscreenLayout(isLandscape);
            return;
        }
        View actionBar = this.actionBarLayout;
        if (actionBar != null) {
            actionBar.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        }
        View youtubeView = this.youtubePlayerView;
        if (youtubeView != null) {
            ViewGroup.LayoutParams layoutParams = youtubeView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = isLandscape ? -1 : -2;
                this.youtubePlayerView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * The size is in sp multiplied by uiScale, so 10 becomes 12.45 sp at the default scale. Style
     * 1 is Typeface.BOLD. Start alignment follows the layout direction, which the v2 root sets to
     * RTL when needed.
     */
    public final AppCompatTextView createText(CharSequence charSequence, float scale, int color, boolean bold) {
        AppCompatTextView textView = new AppCompatTextView(this, null);
        textView.setText(charSequence);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scale * this.uiScale);
        textView.setTypeface(Typeface.DEFAULT, bold ? 1 : 0);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        return textView;
    }

    /**
     * Keeps the text to one line and lets it shrink by 1 px steps; the final 0 is the pixel unit.
     * The upper bound is the current size, but never below 8 dp in pixels. The lower bound is the
     * smaller of that minus 1 and 7 dp, so it always stays below the upper bound, which the
     * autosize call requires. At density 2, a 31 px text ranges from 14 to 31 px.
     */
    public final void fitText(TextView textView) {
        textView.setMaxLines(1);
        if (CalendarText.isCjkLocale()) {
            textView.setSingleLine(true);
        }
        int textSizePx = Math.max(dpToPx(8.0f), Math.round(textView.getTextSize()));
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, Math.min(textSizePx - 1, dpToPx(7.0f)), textSizePx, 1, 0);
    }

    /**
     * Each tab passes its madina flag into a SwitchClickListener. The padding scales with uiScale,
     * while the 40 dp minimum height does not.
     */
    public final TextView createTabView(String str, boolean madina) {
        TextView tabView = new TextView(this);
        tabView.setText(str);
        tabView.setGravity(Gravity.CENTER);
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.uiScale * 12.5f);
        tabView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        tabView.setMaxLines(1);
        tabView.setEllipsize(TextUtils.TruncateAt.END);
        tabView.setPadding(dp(4.0f), dp(7.0f), dp(4.0f), dp(7.0f));
        tabView.setMinHeight(dpToPx(40.0f));
        tabView.setOnClickListener(new SwitchClickListener(this, madina, 0));
        return tabView;
    }

    /**
     * Needs both tabs to exist, which holds only after the v2 branch of onCreate. The selected tab
     * gets a filled background and, in the light theme only, a 1 dp elevation; the other tab gets
     * a ripple with a mask.
     */
    public final void updateTabStyles() {
        TextView[] tabs = { this.makkahTab, this.madinaTab };
        for (int i = 0; i < 2; i++) {
            TextView tab = tabs[i];
            // This reads as (tab == madinaTab) == isMadina. With isMadina false, makkahTab gives
            // false == false, so it is selected, and madinaTab gives true == false, so it is not.
            boolean selected = tab == this.madinaTab == this.isMadina;
            tab.setTextColor(selected ? this.primaryTextColor : this.switchTextColor);
            float selectedElevation = 0.0f;
            if (selected) {
                tab.setBackground(roundedBackground(this.selectedTabColor, 0, 99.0f, 0.0f));
                if (!this.isDark) {
                    selectedElevation = dpToPx(1.0f);
                }
                tab.setElevation(selectedElevation);
            } else {
                tab.setBackground(rippleBackground(null));
                tab.setElevation(0.0f);
            }
            tab.setSelected(selected);
            tab.setContentDescription(tab.getText());
        }
    }

    /**
     * Builds a button with the card color, a border and a 15 dp icon tinted to the primary text
     * color. The label is autosized by fitText, and the whole layout is the click target, with the
     * label as its content description.
     */
    public final LinearLayout createActionButton(int iconRes, String label, View.OnClickListener listener) {
        LinearLayout buttonLayout = new LinearLayout(this);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER);
        GradientDrawable backgroundDrawable = roundedBackground(this.cardColor, this.borderColor, 99.0f, 1.0f);
        buttonLayout.setBackground(rippleBackground(backgroundDrawable));
        int verticalPadding = dp(7.0f);
        buttonLayout.setPadding(dp(4.0f), verticalPadding, dp(4.0f), verticalPadding);
        buttonLayout.setMinimumHeight(dpToPx(40.0f));

        ImageView iconView = new ImageView(this);
        iconView.setImageResource(iconRes);
        iconView.setColorFilter(this.primaryTextColor, PorterDuff.Mode.SRC_IN);
        buttonLayout.addView(iconView, new LinearLayout.LayoutParams(dp(15.0f), dp(15.0f)));

        AppCompatTextView textView = createText(label, 10.5f, this.primaryTextColor, true);
        fitText(textView);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.setMarginStart(dp(5.0f));
        buttonLayout.addView(textView, textParams);
        buttonLayout.setContentDescription(label);
        buttonLayout.setOnClickListener(listener);
        return buttonLayout;
    }

    /**
     * Three buttons split the row equally, and only the first has no start margin. Its margins are
     * 10 dp on each side and 8 dp on top, with none at the bottom.
     */
    public final LinearLayout createShareRow() {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.addView(createActionButton(R.drawable.ml_ic_share, getString(R.string.live_share), new ShortcutClickListener(this, 1)), weightedParams(false));
        row.addView(createActionButton(R.drawable.ml_ic_yt, getString(R.string.live_youtube), new NavigationClickListener(this, 1)), weightedParams(true));
        row.addView(createActionButton(R.drawable.ml_ic_full, getString(R.string.live_full_screen), new ActivityClickListener(this, 2)), weightedParams(true));

        LinearLayout.LayoutParams rowParams = matchWrapLayoutParams();
        rowParams.setMargins(dp(10.0f), dp(8.0f), dp(10.0f), 0);
        row.setLayoutParams(rowParams);
        return row;
    }

    /**
     * Removes all views and rebuilds llLiveUnder on every call, so it can run again after any
     * state change. It shows a dot and the live label, the stream name in the weighted middle, and
     * an optional toggle button.
     */
    public final void renderUnderBar() {
        LinearLayout container = (LinearLayout) findViewById(R.id.llLiveUnder);
        container.removeAllViews();
        ColorDrawable whiteDrawable = new ColorDrawable(this.underBarColor);
        ColorDrawable strokeDrawable = new ColorDrawable(this.buttonBgColor);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{whiteDrawable, strokeDrawable});
        // The buttonBgColor layer is inset at least 1 px from the bottom. This leaves the
        // underBarColor layer showing as a thin line along the bottom edge.
        layerDrawable.setLayerInset(1, 0, 0, 0, Math.max(1, dpToPx(1.0f)));
        container.setBackground(layerDrawable);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setPadding(dp(10.0f), dp(7.0f), dp(10.0f), dp(7.0f));
        LinearLayout dotRow = new LinearLayout(this);
        dotRow.setGravity(Gravity.CENTER_VERTICAL);
        View dot = new View(this);
        GradientDrawable dotDrawable = new GradientDrawable();
        // Shape 1 is GradientDrawable.OVAL, which draws the 7 dp dot as a circle.
        dotDrawable.setShape(1);
        dotDrawable.setColor(-1754827);
        dot.setBackground(dotDrawable);
        dotRow.addView(dot, new LinearLayout.LayoutParams(dp(7.0f), dp(7.0f)));
        AppCompatTextView liveText = createText(getString(R.string.live_label), 10.0f, this.liveLabelColor, true);
        if (!this.isRtl) {
            liveText.setLetterSpacing(0.05f);
        }
        LinearLayout.LayoutParams liveParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        liveParams.setMarginStart(dp(4.0f));
        dotRow.addView(liveText, liveParams);
        container.addView(dotRow);
        // With streamAttempt 0 or 1 the current stream is labeled stream 1 and the toggle offers
        // stream 2. From 2 upward the two labels swap.
        boolean isStream2 = this.streamAttempt >= 2;
        String baseStreamName = getString(this.isMadina ? R.string.live_madina : R.string.live_makkah);
        int stream1 = R.string.live_stream_1;
        String streamTitle = CalendarFormat.combineTitle(baseStreamName, getString(isStream2 ? R.string.live_stream_2 : R.string.live_stream_1));
        AppCompatTextView streamName = createText(streamTitle, 10.5f, this.secondaryTextColor, false);
        streamName.setMaxLines(1);
        streamName.setEllipsize(TextUtils.TruncateAt.END);
        streamName.setPaddingRelative(dp(6.0f), 0, dp(6.0f), 0);
        WeightedLayoutHelper.addWeighted(0, -2, 1.0f, container, streamName);
        String primaryUrl = getPrimaryUrl();
        String backupUrl = getBackupUrl();
        // The toggle needs two different, non-blank values. For example, a primary "abc" and a
        // backup "abc" give no button, and so does a blank backup. The button is also hidden while
        // the offline panel is flagged.
        boolean canToggle = !isBlank(primaryUrl) && !isBlank(backupUrl) && !primaryUrl.equals(backupUrl);
        if (canToggle && !this.streamErrorShown) {
            AppCompatTextView switchBtn = createText(getString(isStream2 ? stream1 : R.string.live_stream_2), 10.5f, this.primaryTextColor, true);
            switchBtn.setMaxLines(1);
            GradientDrawable switchDrawable = roundedBackground(this.buttonBgColor, this.buttonStrokeColor, 99.0f, 1.5f);
            switchBtn.setBackground(rippleBackground(switchDrawable));
            int switchHorizontalPadding = dp(9.0f);
            int switchVerticalPadding = dp(3.0f);
            switchBtn.setPadding(switchHorizontalPadding, switchVerticalPadding, switchHorizontalPadding, switchVerticalPadding);
            switchBtn.setGravity(Gravity.CENTER);
            switchBtn.setMinHeight(dpToPx(32.0f));
            switchBtn.setOnClickListener(new QuaternaryActionClickListener(this, 2));
            container.addView(switchBtn);
        }
    }

    /**
     * Runs only on v2 and rebuilds llLiveInfo completely each time it is called. The children are
     * added in this order: the card, the five prayer cells, an optional Friday note, an optional
     * Ramadan note, and then the share row. If the prayer computation throws, only the share row
     * is added.
     */
    public final void renderLiveInfo() {
        if (!this.useLiveV2) {
            return;
        }
        LinearLayout infoLayout = (LinearLayout) findViewById(R.id.llLiveInfo);
        infoLayout.removeAllViews();
        infoLayout.setPadding(0, 0, 0, dp(10.0f));
        long now = System.currentTimeMillis();
        PrayerTimeCalculator.PrayerTimesResult result;
        try {
            // The mosque index passed here is 1 for Madina and 0 for Makkah.
            result = PrayerTimeCalculator.computeTimes(now, this.isMadina ? 1 : 0, PrayerTimeCalculator.DEFAULT_CHECKER);
        } catch (Throwable t) {
            infoLayout.addView(createShareRow());
            return;
        }

        LinearLayout heroCard = new LinearLayout(this);
        heroCard.setOrientation(LinearLayout.VERTICAL);
        int[] gradientColors = this.isDark ? new int[]{ -15785700, -15321299 } : new int[]{ -15520987, -14857667 };
        GradientDrawable heroDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, gradientColors);
        heroDrawable.setCornerRadius(dp(16.0f));
        if (this.isDark) {
            heroDrawable.setStroke(Math.max(1, dp(1.0f)), -14012885);
        }
        heroCard.setBackground(heroDrawable);
        int cardPadding = dp(12.0f);
        heroCard.setPadding(cardPadding, dp(11.0f), cardPadding, dp(11.0f));

        AppCompatTextView liveNowText = createText(getString(this.isMadina ? R.string.live_now_in_madina : R.string.live_now_in_makkah), 10.0f, -1591984, true);
        if (!this.isRtl) {
            LocaleUtils.applyLabelStyle(liveNowText);
            liveNowText.setLetterSpacing(0.06f);
        }
        heroCard.addView(liveNowText);

        LinearLayout clockRow = new LinearLayout(this);
        clockRow.setOrientation(LinearLayout.HORIZONTAL);
        clockRow.setGravity(Gravity.BOTTOM);
        AppCompatTextView clockText = createText(TrackerStore.formatTime(this, result.minutesOfDay), 28.0f, -1, true);
        clockText.setIncludeFontPadding(false);
        clockText.setMaxLines(1);
        clockRow.addView(clockText);

        // clear() drops the current time fields, leaving only the set date at 12:00. The month
        // argument is 0-based, so result.requestMonth - 1 is passed.
        Calendar today = Calendar.getInstance();
        today.clear();
        today.set(result.requestYear, result.requestMonth - 1, result.requestDay, 12, 0, 0);
        String gregorianDate = CalendarFormat.formatWeekdayDate(today, false);
        int year = result.requestYear;
        int month = result.requestMonth;
        int day = result.requestDay;
        // Umm al-Qura Hijri date (year, month, day) for the displayed Gregorian day in Saudi time.
        int[] hijri;
        try {
            hijri = new int[3];
            // Both calendars share the fixed GMT+03:00 zone. The Hijri fields are therefore read
            // at the same instant and zone as the Gregorian noon that was set.
            TimeZone saudiZone = TimeZone.getTimeZone("GMT+03:00");
            android.icu.util.Calendar gregorian = new GregorianCalendar(saudiZone);
            gregorian.clear();
            gregorian.set(year, month - 1, day, 12, 0, 0);
            IslamicCalendar islamic = new IslamicCalendar(saudiZone);
            islamic.setCalculationType(IslamicCalendar.CalculationType.ISLAMIC_UMALQURA);
            islamic.setTimeInMillis(gregorian.getTimeInMillis());
            // MONTH is 0-based, hence the + 1. Any
            // failure here falls back to showing the Gregorian date alone.
            hijri[0] = islamic.get(IslamicCalendar.YEAR);
            hijri[1] = islamic.get(IslamicCalendar.MONTH) + 1;
            hijri[2] = islamic.get(IslamicCalendar.DAY_OF_MONTH);
        } catch (Throwable t) {
            hijri = null;
        }
        // When the Hijri fields were computed, the date line combines the Gregorian and Hijri
        // dates. Otherwise it shows the weekday and Gregorian date alone.
        String datesText = hijri != null ? CalendarFormat.combineTitle(gregorianDate, CalendarFormat.formatHijriDate(this, hijri[2], hijri[1], 0)) : gregorianDate;
        AppCompatTextView datesView = createText(datesText, 10.5f, -5191488, false);
        LinearLayout.LayoutParams datesParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        datesParams.setMarginStart(dp(10.0f));
        datesParams.bottomMargin = dp(3.0f);
        clockRow.addView(datesView, datesParams);

        LinearLayout.LayoutParams clockRowParams = matchWrapLayoutParams();
        clockRowParams.topMargin = dp(3.0f);
        heroCard.addView(clockRow, clockRowParams);

        LinearLayout nextRow = new LinearLayout(this);
        nextRow.setOrientation(LinearLayout.HORIZONTAL);
        nextRow.setGravity(Gravity.CENTER_VERTICAL);
        nextRow.setBackground(roundedBackground(352321535, 0, 11.0f, 0.0f));
        int nextRowPadding = dp(9.0f);
        int verticalPadding = dp(7.0f);
        nextRow.setPadding(nextRowPadding, verticalPadding, nextRowPadding, verticalPadding);

        ImageView clockIcon = new ImageView(this);
        clockIcon.setImageResource(R.drawable.ml_ic_clock);
        clockIcon.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
        nextRow.addView(clockIcon, new LinearLayout.LayoutParams(dp(14.0f), dp(14.0f)));

        SpannableStringBuilder nextBuilder = new SpannableStringBuilder();
        String countdownLabel;
        long countdownTimestamp;
        // When isNextDay is set, the row shows the taraweeh line with the time after isha
        // (minutes[4]), and the countdown label says it is on now, using nextTime. Otherwise it
        // shows the next prayer at result.index and the time remaining until result.time.
        if (result.isNextDay) {
            nextBuilder.append(getString(R.string.live_taraweeh)).append(' ');
            String timeText = getString(R.string.live_after_isha, TrackerStore.formatTime(this, result.minutes[4]));
            int boldStart = nextBuilder.length();
            nextBuilder.append(timeText);
            nextBuilder.setSpan(new StyleSpan(Typeface.BOLD), boldStart, nextBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            countdownLabel = getString(R.string.live_on_now);
            countdownTimestamp = result.nextTime;
        } else {
            String nextLabel = getString(prayerNameRes[result.index]).trim();
            nextBuilder.append(getString(R.string.live_next, nextLabel)).append(' ');
            String nextTime = TrackerStore.formatTime(this, result.minutes[result.index]);
            int boldStart = nextBuilder.length();
            nextBuilder.append(nextTime);
            nextBuilder.setSpan(new StyleSpan(Typeface.BOLD), boldStart, nextBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // result.time - now is in milliseconds, the same unit the zone offset passes to
            // formatRemaining below.
            countdownLabel = getString(R.string.live_in, TrackerStore.formatRemaining(this, result.time - now));
            countdownTimestamp = result.time;
        }

        AppCompatTextView nextTimeView = createText(nextBuilder, 11.0f, -1, false);
        nextTimeView.setPaddingRelative(dp(8.0f), 0, dp(8.0f), 0);
        WeightedLayoutHelper.addWeighted(0, -2, 1.5f, nextRow, nextTimeView);

        AppCompatTextView countdownView = createText(TrackerStore.toLocalDigits(countdownLabel), 12.5f, -1591984, true);
        countdownView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        countdownView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
        fitText(countdownView);
        nextRow.addView(countdownView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

        LinearLayout.LayoutParams nextRowParams = matchWrapLayoutParams();
        nextRowParams.topMargin = dp(9.0f);
        heroCard.addView(nextRow, nextRowParams);

        // The countdown instant is shown on the device clock as minutes since local midnight,
        // using the default zone.
        java.util.TimeZone tz = java.util.TimeZone.getDefault();
        Calendar zoneCal = Calendar.getInstance(tz);
        zoneCal.setTimeInMillis(countdownTimestamp);
        // HOUR_OF_DAY and MINUTE give minutes since local midnight.
        String localTime = TrackerStore.formatTime(this, zoneCal.get(Calendar.HOUR_OF_DAY) * 60 + zoneCal.get(Calendar.MINUTE));
        double[] latitudes = PrayerTimeCalculator.LATITUDES;
        // Difference in minutes between the local zone and Saudi time (UTC+3).
        int offsetMins = tz.getOffset(countdownTimestamp) / 60000 - 180;
        String zoneLabel;
        if (offsetMins == 0) {
            zoneLabel = getString(R.string.live_same_time);
        } else {
            // offsetMins compares the device zone with UTC+3. A device at UTC+5:30 gives 330 - 180
            // = 150, so it shows as ahead by 150 minutes; a device at UTC gives -180, so it shows
            // as behind by 3 hours. Spaces become non-breaking spaces so the duration is not split
            // across lines.
            String durStr = TrackerStore.formatRemaining(this, Math.abs(offsetMins) * 60000L).replace(' ', '\u00a0');
            zoneLabel = getString(offsetMins > 0 ? R.string.live_ahead : R.string.live_behind, durStr);
        }

        // A place name is added only when saved coordinates exist; otherwise the line shows only
        // the zone difference.
        String place = PrayerSettings.hasCoordinates() ? PrayerSettings.cityName.trim() : "";
        String yourTimeText = place.isEmpty() ? zoneLabel : getString(R.string.live_place_and, place, zoneLabel);
        String fullYourTime = getString(R.string.live_your_time, localTime, yourTimeText);
        AppCompatTextView yourTimeView = createText(TrackerStore.toLocalDigits(fullYourTime), 10.0f, -5191488, false);
        LinearLayout.LayoutParams ytParams = matchWrapLayoutParams();
        ytParams.topMargin = dp(6.0f);
        heroCard.addView(yourTimeView, ytParams);

        ViewGroup.MarginLayoutParams heroParams = matchWrapLayoutParams();
        heroParams.setMargins(dp(10.0f), dp(10.0f), dp(10.0f), 0);
        heroCard.setLayoutParams(heroParams);
        infoLayout.addView(heroCard);

        LinearLayout prayerRow = new LinearLayout(this);
        prayerRow.setOrientation(LinearLayout.HORIZONTAL);
        // Builds five equal-weight cells in prayerNameRes order. The cell at result.index gets the
        // highlight fill, a 2 dp accent border and the primary text color, and every cell after
        // the first has a 4 dp start margin.
        for (int i = 0; i < 5; i++) {
            boolean isNext = i == result.index;
            LinearLayout cell = new LinearLayout(this);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int cellBg = isNext ? this.highlightBgColor : this.cardColor;
            int cellBorder = isNext ? -12671644 : this.borderColor;
            float cellStroke = isNext ? 2.0f : 1.0f;
            cell.setBackground(roundedBackground(cellBg, cellBorder, 11.0f, cellStroke));
            cell.setPadding(dp(2.0f), dp(6.0f), dp(2.0f), dp(6.0f));

            AppCompatTextView nameText = createText(getString(prayerNameRes[i]).trim(), 9.5f, this.secondaryTextColor, false);
            nameText.setGravity(Gravity.CENTER);
            nameText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            fitText(nameText);
            cell.addView(nameText, matchWrapLayoutParams());

            int timeColor = isNext ? this.primaryTextColor : this.titleColor;
            AppCompatTextView timeText = createText(TrackerStore.formatClock(result.minutes[i]), 11.5f, timeColor, true);
            timeText.setGravity(Gravity.CENTER);
            timeText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            fitText(timeText);
            cell.addView(timeText, matchWrapLayoutParams());

            LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            if (i > 0) {
                cellParams.setMarginStart(dp(4.0f));
            }
            prayerRow.addView(cell, cellParams);
        }

        ViewGroup.MarginLayoutParams prayerRowParams = matchWrapLayoutParams();
        prayerRowParams.setMargins(dp(10.0f), dp(8.0f), dp(10.0f), 0);
        prayerRow.setLayoutParams(prayerRowParams);
        infoLayout.addView(prayerRow);

        if (result.isFriday) {
            String head = getString(this.isMadina ? R.string.live_jumuah_head_madina : R.string.live_jumuah_head_makkah);
            int jumuahMinutes = result.minutes[1];
            String cityTime = TrackerStore.formatTime(this, jumuahMinutes);
            // Convert the Jumuah time from the mosque's zone to the device's zone.
            Calendar cityDay = Calendar.getInstance(PrayerTimeCalculator.GMT_ZONE);
            cityDay.clear();
            cityDay.set(result.gregorianYear, result.gregorianMonth - 1, result.gregorianDay, 0, 0, 0);
            // The prayer minutes are added to the midnight of the Gregorian date in GMT_ZONE using
            // long arithmetic. The resulting instant is then read back on the device clock.
            long jumuahAt = jumuahMinutes * 60000L + cityDay.getTimeInMillis();
            Calendar localCal = Calendar.getInstance(java.util.TimeZone.getDefault());
            localCal.setTimeInMillis(jumuahAt);
            String localJumuahTime = TrackerStore.formatTime(this, localCal.get(Calendar.HOUR_OF_DAY) * 60 + localCal.get(Calendar.MINUTE));
            String jumuahBody = getString(R.string.live_jumuah_body, cityTime, localJumuahTime);
            String cleanJumuah = TrackerStore.toLocalDigits(jumuahBody);
            SpannableStringBuilder bodySpan = new SpannableStringBuilder(cleanJumuah);
            // The bold span runs from '=' up to the first '.' after it. If there is none, it ends
            // at the first character 1748, then at the first character 2404, and finally at the
            // end of the text. For "12:30 = 9:30 your time." it bolds "= 9:30 your time" and
            // leaves out the period.
            int eqIdx = cleanJumuah.indexOf('=');
            if (eqIdx >= 0) {
                int endBold = cleanJumuah.indexOf('.', eqIdx);
                if (endBold < 0) endBold = cleanJumuah.indexOf((char) 1748, eqIdx);
                if (endBold < 0) endBold = cleanJumuah.indexOf((char) 2404, eqIdx);
                if (endBold < 0) endBold = cleanJumuah.length();
                bodySpan.setSpan(new StyleSpan(Typeface.BOLD), eqIdx, endBold, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            infoLayout.addView(createNoteBox(bodySpan, head));
        }

        // The Ramadan note uses the same box as the Friday note, without any bold span in its
        // body.
        if (result.isRamadan) {
            String head = getString(R.string.live_ramadan_head);
            String body = getString(this.isMadina ? R.string.live_ramadan_body_madina : R.string.live_ramadan_body_makkah);
            infoLayout.addView(createNoteBox(new SpannableStringBuilder(TrackerStore.toLocalDigits(body)), head));
        }
        infoLayout.addView(createShareRow());
        // makkahTab is set only in the v2 branch of onCreate. This guard keeps renderUnderBar from
        // running before the live bar's tabs and colors are ready.
        if (this.makkahTab != null) {
            renderUnderBar();
        }
    }

    /**
     * The heading is bold and in the highlight color, followed by a space and then the body.
     * Appending the body to a SpannableStringBuilder brings its StyleSpans along. Each bold range
     * is then also colored at an offset of bodyStart: with the heading "Friday", bodyStart is 7,
     * so body span 10..20 becomes 17..27. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    public final AppCompatTextView createNoteBox(SpannableStringBuilder bodyText, String headText) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int headStart = builder.length();
        builder.append(headText);
        builder.setSpan(new StyleSpan(Typeface.BOLD), headStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(this.noteHighlightColor), headStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(' ');
        int bodyStart = builder.length();
        builder.append(bodyText);
        for (StyleSpan bodySpan : bodyText.getSpans(0, bodyText.length(), StyleSpan.class)) {
            builder.setSpan(new ForegroundColorSpan(this.noteHighlightColor),
                bodyStart + bodyText.getSpanStart(bodySpan), bodyStart + bodyText.getSpanEnd(bodySpan), 33);
        }

        AppCompatTextView noteView = createText(builder, 10.5f, this.noteTextColor, false);
        noteView.setBackground(roundedBackground(this.noteBgColor, this.noteStrokeColor, 14.0f, 1.0f));
        int hPad = dp(11.0f);
        int vPad = dp(8.0f);
        noteView.setPadding(hPad, vPad, hPad, vPad);

        ViewGroup.MarginLayoutParams params = matchWrapLayoutParams();
        params.setMargins(dp(10.0f), dp(8.0f), dp(10.0f), 0);
        noteView.setLayoutParams(params);
        return noteView;
    }

    /**
     * boolRef true selects the offline variant: a wifi icon, the no-internet texts and no
     * open-in-YouTube button. false selects the unavailable variant: an info icon, texts saying
     * both streams were tried, and the button shown. Shape 1 makes the 40 dp icon frame a circle.
     */
    public final void styleStreamError(boolean boolRef) {
        this.streamErrorLayout.setBackgroundColor(boolRef ? -14734811 : -16777216);
        FrameLayout iconFrame = (FrameLayout) findViewById(R.id.flStreamErrorIcon);
        GradientDrawable iconDrawable = new GradientDrawable();
        iconDrawable.setShape(1);
        iconDrawable.setColor(536870911);
        iconFrame.setBackground(iconDrawable);

        ViewGroup.LayoutParams frameParams = iconFrame.getLayoutParams();
        frameParams.width = frameParams.height = dp(40.0f);
        iconFrame.setLayoutParams(frameParams);

        ImageView iconView = (ImageView) findViewById(R.id.imgStreamErrorIcon);
        iconView.setImageResource(boolRef ? R.drawable.ml_ic_wifi : R.drawable.ml_ic_info);
        iconView.setColorFilter(-1, PorterDuff.Mode.SRC_IN);

        TextView errorTitle = (TextView) findViewById(R.id.lblStreamErrorTitle);
        errorTitle.setText(boolRef ? R.string.txt_noInternet_connection : R.string.live_stream_unavailable);
        errorTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.uiScale * 12.5f);

        TextView errorBody = (TextView) findViewById(R.id.lblStreamErrorBody);
        errorBody.setText(boolRef ? R.string.live_needs_internet : R.string.live_tried_both);
        errorBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.uiScale * 10.0f);

        TextView retryBtn = (TextView) this.retryButton;
        retryBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.uiScale * 10.5f);
        GradientDrawable retryDrawable = roundedBackground(-12671644, 0, 99.0f, 0.0f);
        retryBtn.setBackground(rippleBackground(retryDrawable));
        int retryHPad = dp(12.0f);
        int retryVPad = dp(6.0f);
        retryBtn.setPadding(retryHPad, retryVPad, retryHPad, retryVPad);

        TextView openYtBtn = (TextView) this.openYoutubeButton;
        openYtBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.uiScale * 10.5f);
        GradientDrawable openYtDrawable = roundedBackground(0, -2130706433, 99.0f, 1.5f);
        openYtBtn.setBackground(rippleBackground(openYtDrawable));
        int openYtHPad = dp(12.0f);
        int openYtVPad = dp(6.0f);
        openYtBtn.setPadding(openYtHPad, openYtVPad, openYtHPad, openYtVPad);
        openYtBtn.setVisibility(boolRef ? View.GONE : View.VISIBLE);
    }

    /**
     * Called when there is no value to play. On v2 it shows the unavailable variant and hides the
     * live bar. Unlike showStreamErrorNow, it leaves streamErrorShown as it was.
     */
    public final void showErrorLayoutIfLive() {
        if (this.streamErrorLayout != null) {
            if (this.useLiveV2) {
                styleStreamError(false);
                findViewById(R.id.llLiveUnder).setVisibility(View.GONE);
            }
            this.streamErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One shared instance is posted 5 seconds after each switched toast. Because it is the same
     * object, removeCallbacks can cancel a pending one, so every new toast gets its full 5
     * seconds.
     */
    public final DeferredActionRunnable2 toastHider = new DeferredActionRunnable2(this, 0);

    /**
     * Runs only on v2 when a backup value exists. The toast is made visible only outside
     * fullscreen, and on phones only in portrait, while the hide timer is restarted in every case.
     */
    public final void showSwitchedToast() {
        if (!this.useLiveV2 || isBlank(getBackupUrl())) {
            return;
        }
        TextView toastView = (TextView) findViewById(R.id.lblLiveToast);
        toastView.setText(R.string.live_switched);
        boolean showToast = !this.isFullscreen && (this.isTablet || getResources().getConfiguration().orientation != 2);
        toastView.setVisibility(showToast ? View.VISIBLE : View.GONE);
        this.mainHandler.removeCallbacks(this.toastHider);
        this.mainHandler.postDelayed(this.toastHider, 5000L);
    }

    /**
     * Blank values are skipped, so a field missing from the fetched map does not overwrite a value
     * already stored.
     */
    public static void saveUrlIfPresent(YoutubePlayerActivity youtubePlayerActivity, ApiKeyNames apiKeyNames, String str) {
        if (!isBlank(str)) {
            PrefsStore.setValue(youtubePlayerActivity.activeInstance, apiKeyNames, str);
        }
    }

    /**
     * Does the same as the fetch callback for any Context: it stores each non-blank field, then
     * stamps lastFetchDay with today's key in the same "makkah_live" file.
     */
    public static void cacheLiveUrls(Context context, HashMap map) {
        String makkahUrl = getMapString("makkahUrl", map);
        if (!isBlank(makkahUrl)) {
            PrefsStore.setValue(context, ApiKeyNames.MAKKAH_LIVE_URL, makkahUrl);
        }
        String madinaUrl = getMapString("madinaUrl", map);
        if (!isBlank(madinaUrl)) {
            PrefsStore.setValue(context, ApiKeyNames.MADINA_LIVE_URL, madinaUrl);
        }
        String makkahBackup = getMapString("makkahUrlBackup", map);
        if (!isBlank(makkahBackup)) {
            PrefsStore.setValue(context, ApiKeyNames.MAKKAH_LIVE_URL_BACKUP, makkahBackup);
        }
        String madinaBackup = getMapString("madinaUrlBackup", map);
        if (!isBlank(madinaBackup)) {
            PrefsStore.setValue(context, ApiKeyNames.MADINA_LIVE_URL_BACKUP, madinaBackup);
        }
        context.getSharedPreferences("makkah_live", Context.MODE_PRIVATE).edit().putInt("lastFetchDay", currentDayKey()).apply();
    }

    /**
     * forceRefresh records forcedRefreshAt, which needsRefresh reads. dayKey is taken before the
     * asynchronous call, so the stamp marks the day the request began. The runnable runs once,
     * after completion whether it succeeded or not, or at once if starting the request throws.
     * Task listeners added without an executor run on the main thread, so the runnable may touch
     * views.
     */
    public final void fetchLiveUrls(boolean forceRefresh, final Runnable runnable) {
        if (forceRefresh) {
            getLivePrefs().edit().putLong("forcedRefreshAt", System.currentTimeMillis()).apply();
        }
        final int dayKey = currentDayKey();
        try {
            FirebaseFirestore.getInstance().a("generalsettingsdroid").a("paramvalues").d(qf.u_2.DEFAULT).addOnCompleteListener(new OnCompleteListener<qf.f_2>() {
                @Override
                public final void onComplete(Task<qf.f_2> task) {
                    YoutubePlayerActivity activity = YoutubePlayerActivity.this;
                    try {
                        // The values are stored only when the task succeeded, its result is
                        // non-null and b() returns true. In any other case lastFetchDay is not
                        // stamped, so the next onCreate while online tries again.
                        if (task.isSuccessful() && task.getResult() != null && task.getResult().b()) {
                            HashMap result = task.getResult().f();
                            saveUrlIfPresent(activity, ApiKeyNames.MAKKAH_LIVE_URL, getMapString("makkahUrl", result));
                            saveUrlIfPresent(activity, ApiKeyNames.MADINA_LIVE_URL, getMapString("madinaUrl", result));
                            saveUrlIfPresent(activity, ApiKeyNames.MAKKAH_LIVE_URL_BACKUP, getMapString("makkahUrlBackup", result));
                            saveUrlIfPresent(activity, ApiKeyNames.MADINA_LIVE_URL_BACKUP, getMapString("madinaUrlBackup", result));
                            activity.getLivePrefs().edit().putInt("lastFetchDay", dayKey).apply();
                        } else {
                            task.getException();
                        }
                    } catch (Throwable unused) {
                    }
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            });
        } catch (Throwable th) {
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Returns true when no refresh was ever forced (0), when the stored time is in the future
     * because the clock moved back, or when an hour or more has passed. A refresh forced at 10:00
     * gives false at 10:30 and true at 11:00.
     */
    public final boolean needsRefresh() {
        long longValue = getLivePrefs().getLong("forcedRefreshAt", 0L);
        long currentTimeMillis = System.currentTimeMillis();
        return longValue <= 0 || longValue > currentTimeMillis || currentTimeMillis - longValue >= 3600000;
    }

    /**
     * A blank value shows the error panel and leaves currentStreamUrl unchanged. Otherwise the
     * value is stored and the error state reset before loading. If the player does not exist yet,
     * the value is only stored. Redrawing the live bar updates its stream label and toggle.
     */
    public final void playStream(String str) {
        if (isBlank(str)) {
            showErrorLayoutIfLive();
            return;
        }
        this.currentStreamUrl = str;
        resetStreamState();
        if (this.player != null) {
            this.player.loadVideo(str, 0.0f);
        }
        if (this.useLiveV2) {
            renderUnderBar();
        }
    }

    /** Plays the stream again: from the primary URL, or the one playing now. */
    public final void replay(boolean fromPrimary) {
        // A blank currentStreamUrl always falls back to the primary value. replay(false) after the
        // backup was loaded replays the backup.
        playStream(fromPrimary || isBlank(this.currentStreamUrl) ? getPrimaryUrl() : this.currentStreamUrl);
    }

    /**
     * Hides the error panel and clears the offline flag. The live bar comes back only on v2,
     * outside fullscreen, and on tablets or in portrait, which is the same rule showSwitchedToast
     * uses.
     */
    public final void resetStreamState() {
        this.streamErrorShown = false;
        View view = this.streamErrorLayout;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        if (this.useLiveV2 && !this.isFullscreen && (this.isTablet || getResources().getConfiguration().orientation != 2)) {
            findViewById(R.id.llLiveUnder).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clearing the pending callback keeps a later interstitial close from calling back into this
     * activity after it has finished.
     */
    public final void finishToHome() {
        InterstitialAdManager.pendingCloseCallback = null;
        // When the FROM_ACTIVITY extra is "Firebase", HomeScreen starts with NEW_TASK | CLEAR_TASK
        // and replaces the task rather than leaving it empty after finish().
        if ("Firebase".equals(getIntent().getStringExtra("FROM_ACTIVITY"))) {
            Intent intent = new Intent(getApplicationContext(), HomeScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }

    /**
     * On phones, fullscreen requests orientation 6, SCREEN_ORIENTATION_SENSOR_LANDSCAPE, and
     * leaving it requests -1, SCREEN_ORIENTATION_UNSPECIFIED; tablets keep their orientation. The
     * system bars and the layout follow, with the layout based on the orientation reported at the
     * time of the call.
     */
    public final void playbackVisibility(boolean fullscreen) {
        this.isFullscreen = fullscreen;
        if (!this.isTablet) {
            setRequestedOrientation(fullscreen ? 6 : -1);
        }
        applySystemBars(fullscreen);
        applyFullscreenLayout(getResources().getConfiguration().orientation == 2);
    }

    /**
     * Looks up its views without null checks, so each id must exist in the current layout;
     * applyOrientation calls this only when useLiveV2 is true. On a tablet in landscape, the info
     * column stays unless fullscreen was requested.
     */
    public final void applyFullscreenLayout(boolean isLandscape) {
        // Phones in landscape and explicit fullscreen show only the player.
        boolean fullscreenLayout = this.isFullscreen || (isLandscape && !this.isTablet);
        View nativeAdContainer = findViewById(R.id.llForNative);
        // The ad's visibility is captured only when the layout enters fullscreen. A second
        // fullscreen call would otherwise record the GONE state that this method itself set.
        if (fullscreenLayout && !this.prevFullscreenLayout) {
            this.nativeAdVisible = nativeAdContainer.getVisibility() == View.VISIBLE;
        }
        this.prevFullscreenLayout = fullscreenLayout;
        int visibility = fullscreenLayout ? View.GONE : View.VISIBLE;
        this.actionBarLayout.setVisibility(visibility);
        findViewById(R.id.vLiveHeaderEdge).setVisibility(visibility);
        findViewById(R.id.flLiveSwitch).setVisibility(visibility);
        // The live bar stays hidden whenever the error panel is visible, even outside fullscreen.
        findViewById(R.id.llLiveUnder).setVisibility(this.streamErrorLayout.getVisibility() == View.VISIBLE ? View.GONE : visibility);
        findViewById(R.id.svLiveInfo).setVisibility(visibility);
        if (fullscreenLayout) {
            findViewById(R.id.lblLiveToast).setVisibility(View.GONE);
        }
        // The ad is visible only outside fullscreen, for users who have not purchased, and if it
        // was visible before fullscreen began.
        nativeAdContainer.setVisibility(!fullscreenLayout && !PrayerSettings.purchased && this.nativeAdVisible ? 0 : 8);
        LinearLayout leftColumn = (LinearLayout) findViewById(R.id.llLiveLeft);
        ViewGroup.LayoutParams leftColumnLayoutParams = leftColumn.getLayoutParams();
        // On phones the player column fills the screen with a black background in fullscreen.
        // Tablets keep the weighted side-by-side columns set in onCreate.
        if (!this.isTablet) {
            leftColumnLayoutParams.height = fullscreenLayout ? -1 : -2;
            leftColumn.setLayoutParams(leftColumnLayoutParams);
            leftColumn.setBackgroundColor(fullscreenLayout ? -16777216 : 0);
        }
        View playerBox = findViewById(R.id.flLivePlayerBox);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) playerBox.getLayoutParams();
        layoutParams2.height = fullscreenLayout ? -1 : -2;
        layoutParams2.topMargin = fullscreenLayout ? 0 : dp(8.0f);
        playerBox.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = this.youtubePlayerView.getLayoutParams();
        layoutParams3.height = fullscreenLayout ? -1 : -2;
        this.youtubePlayerView.setLayoutParams(layoutParams3);
    }

    /**
     * Chooses the insets controller by SDK level, from 35 down to the base class. Hiding also
     * makes the bars reappear on a swipe. Any Throwable is swallowed, so a failure here does not
     * stop the fullscreen switch that follows.
     */
    public final void applySystemBars(boolean hideBars) {
        try {
            Window window = getWindow();
            View rootView = getWindow().getDecorView();
            ViewWindowHelper helper = new ViewWindowHelper(rootView);
            int sdk = Build.VERSION.SDK_INT;
            BaseApiController controller;
            if (sdk >= 35) {
                controller = new Api35Controller(window, helper);
            } else if (sdk >= 30) {
                controller = new Api30Controller(window, helper);
            } else if (sdk >= 26) {
                controller = new Api26Controller(window, helper);
            } else {
                controller = new BaseApiController(window, helper);
            }
            if (hideBars) {
                controller.setTransientBarsBySwipe();
                controller.hide(7);
                return;
            }
            controller.show(7);
        } catch (Throwable th) {
        }
    }

    /**
     * Sends plain text built by ShareTextBuilder, with the mosque's live title as the subject,
     * through a system chooser.
     */
    public final void shareStream() {
        String shareLine = getString(this.isMadina ? R.string.share_madina_line : R.string.share_makkah_line);
        String baseShareText = ShareTextBuilder.build(this, shareLine);
        String subject = getString(this.isMadina ? R.string.strMadinaLive : R.string.strMakkahLive);
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("text/plain");
        shareIntent.putExtra("android.intent.extra.SUBJECT", subject);
        shareIntent.putExtra("android.intent.extra.TEXT", baseShareText);
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.popmenu_share)));
    }

    /**
     * Uses the current stream first, then the primary value, then the backup, and does nothing
     * when all are blank. The value is appended as the v= query, so stored values are used as
     * video ids. A toast appears when no app can handle the VIEW intent.
     */
    public final void openInYoutube() {
        String streamUrl = isBlank(this.currentStreamUrl) ? getPrimaryUrl() : this.currentStreamUrl;
        if (isBlank(streamUrl)) {
            streamUrl = getBackupUrl();
        }
        if (isBlank(streamUrl)) {
            return;
        }
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/watch?v=" + streamUrl)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.live_stream_unavailable), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Wraps the base context with the app language, so getString and the other resources in this
     * activity use that locale.
     */
    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.applyAppLanguage(context));
    }

    /**
     * requestWindowFeature must come before setContentView. The remote flag defaults to true, and
     * an exception while reading it also leaves it true.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activeInstance = this;
        PrayerSettings.getInstance(this);
        PrayerSettings.loadSettings();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.useLiveV2 = true;
        try {
            this.useLiveV2 = RemoteConfig.getBoolean("makkah_live_v2", true);
        } catch (Exception unused) {
        }
        setContentView(this.useLiveV2 ? R.layout.activity_youtube_player_v2 : R.layout.activity_youtube_player);
        this.backButtonLayout = (RelativeLayout) findViewById(R.id.rlbackview);
        this.shareButtonLayout = (RelativeLayout) findViewById(R.id.rlShareButton);
        this.titleView = (TextView) findViewById(R.id.lbltitle);
        this.actionBarLayout = (RelativeLayout) findViewById(R.id.rlactionbarview);
        this.streamErrorLayout = (RelativeLayout) findViewById(R.id.rlStreamError);
        this.contentLayout = (RelativeLayout) findViewById(R.id.rlContent);
        this.fullscreenContainer = (FrameLayout) findViewById(R.id.flFullscreen);
        this.retryButton = findViewById(R.id.btnStreamRetry);
        this.openYoutubeButton = findViewById(R.id.btnStreamOpenYoutube);
        this.backButtonLayout.setOnClickListener(this);
        this.shareButtonLayout.setOnClickListener(this);
        this.retryButton.setOnClickListener(this);
        this.openYoutubeButton.setOnClickListener(this);
        // On v2, without a "madina" extra, the last chosen mosque is read from preferences.
        // Otherwise the extra decides, with Makkah as the default.
        if (this.useLiveV2 && !getIntent().hasExtra("madina")) {
            this.isMadina = getLivePrefs().getInt("lastMosque", 0) == 1;
        } else {
            this.isMadina = getIntent().getBooleanExtra("madina", false);
        }
        if (!this.useLiveV2) {
            this.titleView.setText(this.isMadina ? R.string.strMadina : R.string.makkahlive);
        }
        Bundle bundle2 = new Bundle();
        bundle2.putString("screen_name", "YoutubePlayerActivity");
        FirebaseAnalytics.getInstance(this).logEvent(this.isMadina ? "AND_MadinaLive_Pg" : "AND_MakkahLive_Pg", bundle2);
        if (!NetworkUtils.isOnline(this) && !this.useLiveV2) {
            Toast.makeText(this, getString(R.string.txt_noInternet_connection), Toast.LENGTH_LONG).show();
        }
        // Fetches only when online and when today's key differs from lastFetchDay. On v2, the
        // callback starts the primary stream only if the activity is not finishing, the player
        // exists, nothing has been played yet, the offline panel is not flagged, and a primary
        // value is present.
        if (NetworkUtils.isOnline(this.activeInstance) && getLivePrefs().getInt("lastFetchDay", 0) != currentDayKey()) {
            fetchLiveUrls(false, this.useLiveV2 ? new Runnable() {
                @Override
                public final void run() {
                    YoutubePlayerActivity youtubePlayerActivity = YoutubePlayerActivity.this;
                    if (youtubePlayerActivity.isFinishing() || youtubePlayerActivity.player == null || !isBlank(youtubePlayerActivity.currentStreamUrl) || youtubePlayerActivity.streamErrorShown || isBlank(youtubePlayerActivity.getPrimaryUrl())) {
                        return;
                    }
                    youtubePlayerActivity.streamAttempt = 0;
                    youtubePlayerActivity.playStream(youtubePlayerActivity.getPrimaryUrl());
                }
            } : null);
        }
        this.youtubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_player_view);
        // Adding the view as a lifecycle observer lets it follow this activity's lifecycle events.
        getLifecycle().addObserver(this.youtubePlayerView);
        if (this.useLiveV2) {
            this.isDark = ThemeHelper.isDarkTheme(this);
            this.isRtl = NetworkUtils.isRtl();
            // A device counts as a tablet when its smallest width is 600 dp or more.
            this.isTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
            float f2 = 1.0f;
            try {
                // The ratio of the nd100dp dimension to 100 dp in pixels. A resource of 112 dp
                // gives 1.12 and a uiScale of about 1.394; 140 dp is clamped to 1.25, giving
                // 1.55625. If the lookup fails, 1.0 is kept, giving 1.245.
                f2 = getResources().getDimension(R.dimen.nd100dp) / (getResources().getDisplayMetrics().density * 100.0f);
            } catch (Throwable unused2) {
            }
            this.uiScale = Math.max(1.0f, Math.min(1.25f, f2)) * 1.245f;
            boolean dark = this.isDark;
            this.bgColor = dark ? -15592942 : -854541;
            this.cardColor = dark ? -14934243 : -1;
            this.borderColor = dark ? -14012885 : -1643801;
            this.titleColor = dark ? -2039584 : -15000805;
            this.secondaryTextColor = dark ? -6642788 : -9735552;
            this.primaryTextColor = dark ? -9448550 : -14714296;
            this.headerColor = dark ? -15328744 : -1;
            this.switchBgColor = dark ? -14934243 : -1577751;
            this.switchTextColor = dark ? -6642788 : -11840157;
            this.selectedTabColor = dark ? -14012885 : -1;
            this.buttonBgColor = dark ? -15328744 : -1;
            this.underBarColor = dark ? -14012885 : -1117713;
            this.liveLabelColor = dark ? -38037 : -3790808;
            this.buttonStrokeColor = dark ? -13678022 : -3152168;
            this.highlightBgColor = dark ? -15323105 : -918796;
            this.noteBgColor = dark ? -14015470 : -2077;
            this.noteStrokeColor = dark ? -11911396 : -1058396;
            this.noteTextColor = dark ? -1451610 : -10794478;
            this.noteHighlightColor = dark ? -661832 : -13950456;
            // Layout direction 1 is RTL. It flips start and end for every child of the v2 root.
            findViewById(R.id.rlLiveV2Root).setLayoutDirection(this.isRtl ? 1 : 0);
            this.contentLayout.setBackgroundColor(this.bgColor);
            this.actionBarLayout.setBackgroundColor(this.headerColor);
            findViewById(R.id.vLiveHeaderEdge).setBackgroundColor(this.borderColor);
            this.titleView.setTextColor(this.titleColor);
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.uiScale * 16.0f);
            fitText(this.titleView);
            ImageView backIcon = (ImageView) findViewById(R.id.imageView155);
            if (backIcon != null) {
                backIcon.setColorFilter(this.primaryTextColor, PorterDuff.Mode.SRC_IN);
            }
            ImageView shareIcon = (ImageView) findViewById(R.id.imageView156);
            if (shareIcon != null) {
                shareIcon.setColorFilter(this.primaryTextColor, PorterDuff.Mode.SRC_IN);
            }
            // Mirrors the back arrow horizontally in RTL so it points toward the start edge.
            findViewById(R.id.imageView155).setScaleX(this.isRtl ? -1.0f : 1.0f);
            try {
                Window window = getWindow();
                window.setBackgroundDrawable(new ColorDrawable(this.bgColor));
                // Clearing FLAG_TRANSLUCENT_STATUS and adding
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the bar colors set
                // below take effect.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                SystemBars.applySystemBarColor(this, this.headerColor);
                window.setNavigationBarColor(this.bgColor);
                View decorView = window.getDecorView();
                ViewWindowHelper helper = new ViewWindowHelper(decorView);
                int sdk = Build.VERSION.SDK_INT;
                // Uses the same SDK-level chain as applySystemBars. Dark status bar icons are
                // requested only in the light theme.
                BaseApiController controller = sdk >= 35 ? new Api35Controller(window, helper)
                        : sdk >= 30 ? new Api30Controller(window, helper)
                        : sdk >= 26 ? new Api26Controller(window, helper) : new BaseApiController(window, helper);
                controller.setLightStatusBars(!this.isDark);
            } catch (Throwable th) {
            }
            LinearLayout body = (LinearLayout) findViewById(R.id.llLiveBody);
            LinearLayout left = (LinearLayout) findViewById(R.id.llLiveLeft);
            View info = findViewById(R.id.svLiveInfo);
            // Tablets place the player column and the info column side by side, with weights 1.35
            // to 1.0.
            if (this.isTablet) {
                body.setOrientation(LinearLayout.HORIZONTAL);
                left.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.35f));
                left.setBackgroundColor(Color.BLACK);
                info.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
            }
            LinearLayout tabsRow = new LinearLayout(this);
            tabsRow.setOrientation(LinearLayout.HORIZONTAL);
            tabsRow.setBackground(roundedBackground(this.switchBgColor, 0, 99.0f, 0.0f));
            int tabsPadding = dp(3.0f);
            tabsRow.setPadding(tabsPadding, tabsPadding, tabsPadding, tabsPadding);
            this.makkahTab = createTabView(getString(R.string.live_makkah), false);
            this.madinaTab = createTabView(getString(R.string.live_madina), true);
            WeightedLayoutHelper.addWeighted(0, -2, 1.0f, tabsRow, this.makkahTab);
            WeightedLayoutHelper.addWeighted(0, -2, 1.0f, tabsRow, this.madinaTab);

            FrameLayout switchContainer = (FrameLayout) findViewById(R.id.flLiveSwitch);
            FrameLayout.LayoutParams switchParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            switchParams.setMargins(dp(10.0f), dp(8.0f), dp(10.0f), 0);
            switchContainer.addView(tabsRow, switchParams);
            // Must run after both tabs are assigned, because it styles makkahTab and madinaTab
            // directly.
            updateTabStyles();

            LinearLayout.LayoutParams playerBoxParams = (LinearLayout.LayoutParams) findViewById(R.id.flLivePlayerBox).getLayoutParams();
            // Changes the player box's layout params object in place. The 8 dp top margin matches
            // the margin applyFullscreenLayout restores outside fullscreen.
            playerBoxParams.topMargin = dp(8.0f);

            // The panel starts in its unavailable variant. showStreamErrorNow switches it to the
            // offline variant.
            styleStreamError(false);
            TextView liveToast = (TextView) findViewById(R.id.lblLiveToast);
            liveToast.setBackground(roundedBackground(-14734811, 0, 10.0f, 0.0f));
            liveToast.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.uiScale * 10.5f);
            int toastPadding = dp(11.0f);
            int toastVPadding = dp(7.0f);
            liveToast.setPadding(toastPadding, toastVPadding, toastPadding, toastVPadding);
            liveToast.setElevation(dpToPx(4.0f));

            LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.llForNative);
            if (PrayerSettings.purchased) {
                nativeAdContainer.setVisibility(8);
            } else {
                if (this.isDark) {
                    nativeAdContainer.setBackgroundColor(-15065829);
                }
                // The banner is loaded only for users who have not purchased. It is kept in
                // bannerAd so onDestroy can destroy it.
                bannerAd = BannerAdHelper.loadBanner(this, (FrameLayout) findViewById(R.id.fl_adplaceholder), false, false, null);
                nativeAdContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHideListener(this, nativeAdContainer));
            }

            // Saves the chosen mosque, so the next v2 launch without a "madina" extra opens the
            // same one.
            getLivePrefs().edit().putInt("lastMosque", this.isMadina ? 1 : 0).apply();
            // When offline at startup, the offline panel is shown immediately, before the player
            // is ready.
            if (!NetworkUtils.isOnline(this.activeInstance)) {
                showStreamErrorNow();
            }
        }
        YouTubePlayerView listenerView = this.youtubePlayerView;
        FullscreenListener fullscreenHandler = new FullscreenListener(this);
        listenerView.addFullscreenListener(fullscreenHandler);
        // The options turn on the player's controls and its fullscreen button.
        IFramePlayerOptions optionsBuilt = new IFramePlayerOptions.Builder().controls(1).fullscreen(1).build();
        YouTubePlayerView initView = this.youtubePlayerView;
        LivePlayerCallback playerCallback = new LivePlayerCallback(this);
        // Manual initialization throws when automatic initialization is enabled on the view, so
        // the layout must turn it off. The true argument lets the view handle network events.
        if (initView.getEnableAutomaticInitialization()) {
            throw new IllegalStateException("YouTubePlayerView: If you want to initialize this view manually, you need to set 'enableAutomaticInitialization' to false.");
        }
        initView.initialize(playerCallback, true, optionsBuilt);
        // Applies the starting orientation once, because onConfigurationChanged only runs when the
        // configuration changes later.
        applyOrientation(getResources().getConfiguration().orientation);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        applyOrientation(configuration.orientation);
    }

    /**
     * Handles back in this order: the player's exit-fullscreen action, then this activity's own
     * fullscreen, then an interstitial for users who have not purchased, which finishes when it
     * closes. If no interstitial can be shown, or the user has purchased, it finishes at once.
     */
    @Override
    public final void onBackPressed() {
        Function0<Unit> exitAction = this.exitFullscreenAction;
        if (exitAction != null) {
            exitAction.invoke();
            return;
        }
        if (this.isFullscreen) {
            playbackVisibility(false);
            return;
        }
        PrayerSettings.getInstance(this);
        if (!PrayerSettings.purchased) {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public final void onAdClosed() {
                    YoutubePlayerActivity.this.finishToHome();
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
                finishToHome();
            }
            return;
        }
        finishToHome();
    }

    /**
     * Shows the offline variant and sets streamErrorShown, which hides the stream toggle and
     * blocks the autoplay after the fetch until resetStreamState runs.
     */
    public final void showStreamErrorNow() {
        this.streamErrorShown = true;
        styleStreamError(true);
        this.streamErrorLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.llLiveUnder).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.rlbackview) {
            onBackPressed();
            return;
        }
        if (viewId == R.id.rlShareButton) {
            shareStream();
            return;
        }
        // On v2 while still offline, retry just shows the offline panel again. Otherwise it resets
        // the attempt count and the error state, then recreates the activity if v2 has no player
        // yet, or plays the primary value.
        if (viewId == R.id.btnStreamRetry) {
            if (this.useLiveV2 && !NetworkUtils.isOnline(this.activeInstance)) {
                showStreamErrorNow();
                return;
            }
            this.streamAttempt = 0;
            this.retryCount++;
            resetStreamState();
            if (this.useLiveV2 && this.player == null) {
                recreate();
                return;
            } else {
                playStream(getPrimaryUrl());
                return;
            }
        }
        if (viewId == R.id.btnStreamOpenYoutube) {
            openInYoutube();
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        if (this.useLiveV2 && this.playOnRestart) {
            this.playOnRestart = false;
            // Playback resumes only while the error panel is hidden. The note below is then shown
            // at most once per install, because its flag is saved before the dialog is built.
            if (this.player != null && this.streamErrorLayout.getVisibility() != View.VISIBLE) {
                this.player.play();
            }
            SharedPreferences prefs = getLivePrefs();
            if (!prefs.getBoolean("stopsNoteShown", false)) {
                prefs.edit().putBoolean("stopsNoteShown", true).apply();
                if (isFinishing()) {
                    return;
                }
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                LinearLayout outerContainer = new LinearLayout(this);
                outerContainer.setOrientation(LinearLayout.VERTICAL);
                GradientDrawable outerDrawable = new GradientDrawable();
                outerDrawable.setColor(this.cardColor);
                float rTop = dp(18.0f);
                // The eight radii are x and y pairs for the top-left, top-right, bottom-right and
                // bottom-left corners, so only the top corners are rounded.
                outerDrawable.setCornerRadii(new float[]{rTop, rTop, rTop, rTop, 0.0f, 0.0f, 0.0f, 0.0f});
                outerContainer.setBackground(outerDrawable);

                LinearLayout innerContainer = new LinearLayout(this);
                innerContainer.setOrientation(LinearLayout.VERTICAL);
                innerContainer.setPadding(dp(14.0f), dp(12.0f), dp(14.0f), dp(16.0f));

                AppCompatTextView title = createText(getString(R.string.live_stops_title), 14.0f, this.titleColor, true);
                innerContainer.addView(title);

                int bodyColor = this.isDark ? -5195597 : -11840157;
                AppCompatTextView body = createText(getString(R.string.live_stops_body), 11.0f, bodyColor, false);
                LinearLayout.LayoutParams bodyParams = matchWrapLayoutParams();
                bodyParams.topMargin = dp(4.0f);
                innerContainer.addView(body, bodyParams);

                AppCompatTextView ok = createText(getString(R.string.ok), 11.5f, -1, true);
                ok.setGravity(Gravity.CENTER);
                ok.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                GradientDrawable okDrawable = roundedBackground(-12671644, 0, 99.0f, 0.0f);
                ok.setBackground(rippleBackground(okDrawable));
                int okVPad = dp(8.0f);
                ok.setPadding(0, okVPad, 0, okVPad);
                ok.setMinHeight(dpToPx(44.0f));
                ok.setOnClickListener(new MainActionClickListener(dialog, 4));

                LinearLayout.LayoutParams okParams = matchWrapLayoutParams();
                okParams.topMargin = dp(10.0f);
                innerContainer.addView(ok, okParams);

                outerContainer.addView(innerContainer, matchWrapLayoutParams());
                outerContainer.setLayoutDirection(this.isRtl ? 1 : 0);
                dialog.setContentView(outerContainer);

                Window window = dialog.getWindow();
                if (window != null) {
                    // A transparent window background lets only the rounded drawable show. The
                    // sheet spans the full width, sits at the bottom and dims what is behind it.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    window.setLayout(-1, -2);
                    window.setGravity(Gravity.BOTTOM);
                    window.setDimAmount(0.45f);
                }
                dialog.show();
            }
        }
    }

    @Override
    public final void onResume() {
        // Removing the ticker before running it keeps two refresh chains from running together
        // after repeated resumes.
        super.onResume();
        if (this.useLiveV2) {
            this.mainHandler.removeCallbacks(this.refreshTicker);
            this.refreshTicker.run();
        }
    }

    @Override
    public final void onStop() {
        // The flag is set before super.onStop, and not when the activity is finishing, so only a
        // return to a live activity resumes playback.
        if (this.useLiveV2 && this.playbackActive && !isFinishing()) {
            this.playOnRestart = true;
        }
        super.onStop();
    }

    @Override
    public final void onPause() {
        // Stops the refresh chain while paused; onResume starts it again with a fresh render.
        mainHandler.removeCallbacks(this.refreshTicker);
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // Clears the static interstitial callback so it no longer refers to this activity. It then
        // removes every handler callback, destroys the banner with any exception swallowed, and
        // drops the player reference.
        InterstitialAdManager.pendingCloseCallback = null;
        this.mainHandler.removeCallbacksAndMessages(null);
        if (this.bannerAd != null) {
            try {
                this.bannerAd.destroy();
            } catch (Exception unused) {
            }
            this.bannerAd = null;
        }
        this.player = null;
        super.onDestroy();
    }
}
