/*
 * Builds the Ramadan screen's content into views that its RamadanView host supplies: a phase
 * title, a today tab or a table tab, cards, buttons and a progress ring. The constructor fixes
 * theme flags, tablet text scale and colors once from the host. refreshContent is the single entry
 * point: it clears the pending tick, computes the current phase into dayState, updates the title,
 * subtitle and tab styles, empties contentLayout and rebuilds one tab, then schedules refreshTask
 * 30 seconds later on the main-thread handler. contentLayout, titleText, subtitleText, todayTab
 * and tableTab are not set here and must be assigned before showTab or refreshContent is called.
 * card, text and button add each view to its parent as soon as it is made, so the views appear in
 * the order of the calls.
 */
package com.Obritra;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.ActionClickListener4;
import com.PriteDex.ActionClickListener5;
import com.PriteDex.DispatchClickListener;
import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import java.util.Calendar;

import app.analytics.PrayerTrackerHelper;
import app.analytics.RamadanDeeds;
import app.listeners.ActionClickListener2;
import app.listeners.MainActionClickListener;
import app.listeners.SecondaryActionClickListener;
import app.listeners.ShortcutClickListener;
import app.listeners.ToolbarClickListener;
import app.quran.ui.ActionClickListener3;
import app.quran.ui.ActionRunnable3;
import app.quran.ui.TaggedClickListener;
import app.ramadan.listeners.MultiPurposeClickListener;
import app.ramadan.listeners.TrackerStore;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;
import app.settings3.ThemeHelper;

/**
 * The Ramadan screen of RamadanView: a "today" tab with the phase, suhoor and iftar times, the
 * fast and taraweeh of the day and the Ramadan shortcuts, and a "table" tab with the 30 days.
 */
public final class RamadanContent {
    /**
     * The host is the Context for every view, string, intent and store call in this class.
     */
    public final RamadanView host;
    /**
     * This flag and the colors below are fixed at construction, so a theme or configuration change
     * needs a new instance.
     */
    public final boolean isDark;
    public final boolean rtl;
    public final boolean isTablet;
    /**
     * 1.25 on large and extra-large screens, otherwise 1.0. Every text size here is multiplied by
     * it.
     */
    public final float textScale;

    public final int headerColor;
    public final int headerEdgeColor;
    public final int titleColor;
    public final int subtitleColor;
    public final int backgroundColor;
    public final int tabsBackgroundColor;
    public final int cardColor;
    public final int textColor;
    public final int mutedColor;
    public final int accentColor;
    // The fill of the buttons, under their white text.
    public final int buttonColor;

    /**
     * Public and left unset by the constructor; the host assigns these views before the first
     * refresh.
     */
    public LinearLayout contentLayout;
    public TextView titleText;
    public TextView subtitleText;
    public TextView todayTab;
    public TextView tableTab;
    public View tabsLayout;
    public View bellButton;
    public View shareButton;
    public View noAdButton;
    public AdView adView;

    /**
     * 0 is the today tab, 1 is the table tab; refreshContent builds the table for any value other
     * than 0.
     */
    public int selectedTab = 0;
    /**
     * Replaced on each refreshContent; buildToday and buildTable read only this value.
     */
    public RamadanPhase.PhaseInfo dayState;

    /**
     * Bound to the main looper, so refreshTask runs on the UI thread and may touch views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The 30-second tick of the today tab: countdown and ring, or a rebuild at a new phase or day. */
    public final Runnable refreshTask = new ActionRunnable3(this, 3);
    /** The day (TrackerStore day key) the content was built for. */
    public String todayDate;
    /** Time left to the next suhoor or iftar boundary; null on the table tab. */
    public TextView countdownView;
    /**
     * Created only when the day's progress is above 0; otherwise it stays null after a refresh.
     */
    public ProgressRing progressRing;

    public RamadanContent(RamadanView host) {
        this.host = host;
        this.isDark = ThemeHelper.isDarkTheme(host);
        // Taken from the resources' layout direction, which follows the configuration's locale.
        this.rtl = host.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // The masked size class is compared with LARGE, so both large and extra-large screens
        // count as tablets.
        this.isTablet = (host.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        this.textScale = isTablet ? 1.25f : 1.0f;
        // Light: a pale header, so the green icons RamadanView tints on it show.
        this.headerColor = isDark ? 0xFF10201A : 0xFFE3F0E8;
        this.headerEdgeColor = isDark ? 0xFF1E3A2F : 0xFFC9A227;
        this.titleColor = isDark ? 0xFFFFFFFF : 0xFF0E3B2E;
        this.subtitleColor = isDark ? 0xFFA9C2B7 : 0xFF3F5F53;
        this.backgroundColor = isDark ? 0xFF121614 : 0xFFF3F1EA;
        this.tabsBackgroundColor = isDark ? 0xFF1F2622 : 0xFFE4E0D3;
        this.cardColor = isDark ? 0xFF1C2320 : 0xFFFFFFFF;
        this.textColor = isDark ? 0xFFECEFEA : 0xFF1C2420;
        this.mutedColor = isDark ? 0xFF9AA59F : 0xFF66706B;
        this.accentColor = isDark ? 0xFF6FCF97 : 0xFF0E7A57;
        // In the light theme the button fill equals accentColor; in the dark theme it is a darker
        // green.
        this.buttonColor = isDark ? 0xFF1B7A55 : 0xFF0E7A57;
    }

    public final int dp(float value) {
        // applyDimension returns a float and the cast cuts off the fraction. For example, dp(12)
        // at density 2.75 gives 33.0 → 33, and dp(0.5) at density 1.5 gives 0.75 → 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                host.getResources().getDisplayMetrics());
    }

    public final Drawable roundedBackground(int color, float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(radiusDp));
        return drawable;
    }

    public final void openActivity(Class<?> activityClass) {
        // Started from the host, so the new screen goes onto the host's task.
        host.startActivity(new Intent(host, activityClass));
    }

    public final void openUpgradeScreen() {
        openActivity(UpgradeInAppActivity.class);
    }

    public final void showTab(int tab) {
        // Returning on the same tab skips the rebuild and leaves the running tick as it is.
        if (selectedTab == tab) return;
        selectedTab = tab;
        refreshContent();
    }

    /** Logs the fast of the given day (TrackerStore day key), keeping a stored fast type. */
    public final void logFast(String day) {
        // The stored row is read first so its third field carries over into the write below.
        int[] fast = TrackerStore.fastRow(host, day);
        // Writes 1 to the first field and 0 to the second and keeps the stored third field. The
        // today tab shows a check mark when the first field is 1.
        TrackerStore.writeFast(host, day, 1, 0, fast[2]);
        // The event is logged on every call, even when the day was already logged.
        PrayerTrackerHelper.logEvent(host.getApplicationContext(), "AND_Fast_Log");
    }

    /** Computes the day's phase again and rebuilds the selected tab. */
    public final void refreshContent() {
        // Cancelling first keeps a single tick chain, since both showTab and the tick itself can
        // call here.
        handler.removeCallbacks(refreshTask);
        dayState = RamadanPhase.computePhase(host, System.currentTimeMillis());
        todayDate = TrackerStore.formatDay(PrayerTimeUtils.getLocalCalendar(host));
        // Both are cleared so a tick never updates views left over from the previous build. The
        // table tab leaves them null.
        countdownView = null;
        progressRing = null;
        // Uses the calendar's Hijri year; when there is no calendar info, dayState.hijriDay is
        // shown instead.
        int year = dayState.calendarInfo != null ? dayState.calendarInfo.hijriYear : dayState.hijriDay;
        titleText.setText(host.getString(R.string.ramadan) + " " + year);
        subtitleText.setText(phaseText(dayState));
        styleTab(todayTab, selectedTab == 0);
        styleTab(tableTab, selectedTab == 1);
        // All cards are removed, because the build methods only ever append.
        contentLayout.removeAllViews();
        if (selectedTab == 0) {
            buildToday();
        } else {
            buildTable();
        }
        // The next tick is scheduled only after the new views exist.
        handler.postDelayed(refreshTask, 30_000L);
    }

    /** Keeps the text on one line, shrinking it down to 8sp when it is too wide. */
    public final void fitTextSize(TextView view) {
        view.setMaxLines(1);
        // Converts the current pixel size back to sp and keeps it at least 9, so the auto-size
        // maximum always stays above the minimum of 8. For example, 22sp × 1.25 = 27.5sp rounds to
        // 28, giving a range of 8 to 28sp in 1sp steps.
        int size = Math.max(9, Math.round(view.getTextSize() / host.getResources().getDisplayMetrics().scaledDensity));
        androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(view, 8, size, 1, TypedValue.COMPLEX_UNIT_SP);
    }

    public final String phaseText(RamadanPhase.PhaseInfo info) {
        switch (info.phase) {
            case RamadanPhase.PHASE_BEFORE:
                // Before Ramadan the subtitle reads the Sha'ban label, a dot, the number of days
                // away and the days word.
                return host.getString(R.string.rm_shaban) + " · " + info.daysAway + " " + host.getString(R.string.rm_days_word);
            case RamadanPhase.PHASE_SAHUR:
            case RamadanPhase.PHASE_FAST:
            case RamadanPhase.PHASE_NO_TIMES:
                // The first entry of todayTimes fills the day number of rm_day_n.
                return host.getString(R.string.rm_day_n, String.valueOf(info.todayTimes[0]));
            case RamadanPhase.PHASE_LAST10:
            case RamadanPhase.PHASE_LAST10_DAY:
                return host.getString(R.string.rm_last10) + " · " + host.getString(R.string.rm_day_n, String.valueOf(info.todayTimes[0]));
            case RamadanPhase.PHASE_OTHER_MONTH:
                return host.getString(R.string.rm_eid_mubarak);
            case RamadanPhase.PHASE_ALL_DONE:
                return host.getString(R.string.rm_shawwal);
            default:
                // Any other phase shows the day count only when it is positive; otherwise the
                // subtitle is empty.
                return info.daysAway > 0 ? info.daysAway + " " + host.getString(R.string.rm_days_word) : "";
        }
    }

    public final void styleTab(TextView tab, boolean selected) {
        // The selected tab gets a cardColor pill; the other tab's background is cleared, so the
        // tab strip behind shows through.
        tab.setBackground(selected ? roundedBackground(cardColor, 99.0f) : null);
        tab.setTextColor(selected ? accentColor : mutedColor);
        tab.setTypeface(Typeface.DEFAULT, selected ? Typeface.BOLD : Typeface.NORMAL);
    }

    public final LinearLayout card() {
        LinearLayout card = new LinearLayout(host);
        card.setOrientation(LinearLayout.VERTICAL);
        // The card is added to contentLayout at once, with 10dp above and no bottom margin, so
        // cards stack in call order.
        card.setBackground(roundedBackground(cardColor, 16.0f));
        card.setPadding(dp(16), dp(14), dp(16), dp(14));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp(12), dp(10), dp(12), 0);
        contentLayout.addView(card, params);
        return card;
    }

    public final TextView text(LinearLayout parent, CharSequence value, float sizeSp, int color, boolean bold) {
        TextView view = new TextView(host);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp * textScale);
        view.setTextColor(color);
        view.setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
        // The view is appended to the parent and also returned, so callers can adjust it further,
        // as buildToday does with the countdown.
        parent.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public final TextView button(LinearLayout parent, CharSequence label, View.OnClickListener listener) {
        TextView view = new TextView(host);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFFFFFFFF);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f * textScale);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setBackground(roundedBackground(buttonColor, 12.0f));
        view.setPadding(dp(12), dp(10), dp(12), dp(10));
        view.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(8);
        parent.addView(view, params);
        return view;
    }

    public final void timeRow(LinearLayout parent, String label, String value) {
        LinearLayout row = new LinearLayout(host);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, dp(6), 0, dp(6));
        TextView name = new TextView(host);
        name.setText(label);
        name.setTextColor(mutedColor);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f * textScale);
        // The label takes the free width with weight 1, which pushes the bold time to the row's
        // end.
        row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        TextView time = new TextView(host);
        time.setText(value);
        time.setTextColor(textColor);
        time.setTypeface(Typeface.DEFAULT_BOLD);
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f * textScale);
        row.addView(time, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        parent.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /** Today: the phase, today's suhoor and iftar, the fast and taraweeh, and the shortcuts. */
    public final void buildToday() {
        RamadanPhase.PhaseInfo info = dayState;
        LinearLayout hero = card();
        text(hero, phaseText(info), 18.0f, textColor, true);
        // The percent text and the ring appear only above 0%; the ring's value is also clamped to
        // 0 to 100.
        if (info.progressPercent > 0) {
            text(hero, info.progressPercent + "%", 12.0f, mutedColor, false);
            progressRing = new ProgressRing(host, accentColor, tabsBackgroundColor);
            progressRing.progressPercent = Math.max(0, Math.min(100, info.progressPercent));
            LinearLayout.LayoutParams ringParams = new LinearLayout.LayoutParams(dp(72), dp(72));
            ringParams.gravity = Gravity.CENTER_HORIZONTAL;
            ringParams.topMargin = dp(8);
            hero.addView(progressRing, ringParams);
        }
        if (info.nextBoundaryMillis > 0) {
            // The remaining time is computed once here; the periodic tick keeps it current
            // afterwards.
            countdownView = text(hero, TrackerStore.formatRemaining(host, info.nextBoundaryMillis - System.currentTimeMillis()), 22.0f, accentColor, true);
            countdownView.setGravity(Gravity.CENTER);
            fitTextSize(countdownView);
        }
        RamadanTimeTable.DayEntry today = null;
        // today stays null unless todayIndex is a valid position in the days list.
        if (info.calendarInfo != null && info.todayIndex >= 0 && info.todayIndex < info.calendarInfo.days.size()) {
            today = info.calendarInfo.days.get(info.todayIndex);
        }
        // Without saved coordinates, a message and a set-city button replace the times. With
        // coordinates but no entry for today, no time rows are shown.
        if (!PrayerSettings.hasCoordinates()) {
            text(hero, host.getString(R.string.no_time_text), 14.0f, mutedColor, false);
            button(hero, host.getString(R.string.rm_set_city), new ShortcutClickListener(this, 2));
        } else if (today != null) {
            timeRow(hero, host.getString(R.string.rm_col_suhoor), today.firstTimeText);
            timeRow(hero, host.getString(R.string.rm_col_iftar), today.secondTimeText);
        }

        // The day key for today's fast and taraweeh rows comes from Calendar.getInstance.
        String dayKey = TrackerStore.formatDay(Calendar.getInstance());
        // The deeds card appears only when the phase reports itself as active.
        if (info.isActivePhase()) {
            LinearLayout deeds = card();
            int[] fast = TrackerStore.fastRow(host, dayKey);
            // A check mark prefix shows when the stored first field is 1. The listener gets that
            // value in a one-element array along with the day key.
            button(deeds, (fast[0] == 1 ? "\u2713 " : "") + host.getString(R.string.tracker_fast_did),
                    new MultiPurposeClickListener(0, this, new int[]{fast[0]}, dayKey));
            int[] done = RamadanDeeds.loadDeeds(host, dayKey);
            button(deeds, (done[0] == 1 ? "\u2713 " : "") + host.getString(R.string.rm_taraweeh),
                    new ActionClickListener3(1, this, dayKey, new int[]{done[0]}));
        }

        // The shortcuts card is built in every phase.
        LinearLayout links = card();
        button(links, host.getString(R.string.hv2_adjust_title), new app.listeners.MultiActionClickListener(this, 3));
        button(links, host.getString(R.string.rm_share_title), new ToolbarClickListener(this, 1));
        button(links, host.getString(R.string.rm_export_pdf), new ActionClickListener2(this, 4));
        button(links, host.getString(R.string.ramadan_times), new DispatchClickListener(this, 1));
        button(links, host.getString(R.string.khatam_ramadan_title), new ActionClickListener5(this, 1));
        button(links, host.getString(R.string.cards_g_ramadan), new ActionClickListener4(this, 3));
        button(links, host.getString(R.string.dv2_todays_ramadan_dua), new MainActionClickListener(this, 5));
        button(links, host.getString(R.string.live_ramadan_head), new SecondaryActionClickListener(this, 3));
        button(links, host.getString(R.string.support_our_work_ramadan), new TaggedClickListener(this, 5));
    }

    /** The 30 days of Ramadan with their suhoor and iftar times. */
    public final void buildTable() {
        RamadanPhase.PhaseInfo info = dayState;
        LinearLayout table = card();
        LinearLayout head = new LinearLayout(host);
        head.setOrientation(LinearLayout.HORIZONTAL);
        addCell(head, host.getString(R.string.rm_col_day), 1.2f, mutedColor, true);
        addCell(head, host.getString(R.string.rm_col_suhoor), 1.0f, mutedColor, true);
        addCell(head, host.getString(R.string.rm_col_iftar), 1.0f, mutedColor, true);
        table.addView(head, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // With no calendar info or an empty day list, the table shows only its header, a message
        // and a set-city button; the export button is not added.
        if (info.calendarInfo == null || info.calendarInfo.days.isEmpty()) {
            text(table, host.getString(R.string.no_time_text), 14.0f, mutedColor, false);
            button(table, host.getString(R.string.rm_set_city), new ShortcutClickListener(this, 2));
            return;
        }
        for (int i = 0; i < info.calendarInfo.days.size(); i++) {
            RamadanTimeTable.DayEntry day = info.calendarInfo.days.get(i);
            LinearLayout row = new LinearLayout(host);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(0, dp(8), 0, dp(8));
            // Today's row gets a tinted rounded background and bold accent-colored text.
            boolean isToday = i == info.todayIndex;
            if (isToday) {
                row.setBackground(roundedBackground(tabsBackgroundColor, 8.0f));
            }
            int color = isToday ? accentColor : textColor;
            // A day's subtitle, when present, goes on a second line of the first cell.
            addCell(row, day.title + (day.subtitle != null ? "\n" + day.subtitle : ""), 1.2f, color, isToday);
            addCell(row, day.firstTimeText, 1.0f, color, isToday);
            addCell(row, day.secondTimeText, 1.0f, color, isToday);
            table.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // The export button sits below the last row.
        button(table, host.getString(R.string.rm_export_pdf), new ActionClickListener2(this, 4));
    }

    public final void addCell(LinearLayout row, String value, float weight, int color, boolean bold) {
        TextView cell = new TextView(host);
        cell.setText(value);
        cell.setTextColor(color);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f * textScale);
        cell.setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
        cell.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        // Zero width with weights shares the row's width in proportion: 1.2 : 1 : 1 gives the day
        // column 1.2 / 3.2 = 37.5% and each time column 31.25%.
        row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight));
    }

    /** A ring filled clockwise from the top by progressPercent (0 to 100). */
    public static final class ProgressRing extends View {
        /**
         * Not clamped here; buildToday clamps the value before it is set.
         */
        public int progressPercent;
        public final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final RectF bounds = new RectF();

        public ProgressRing(Context context, int color, int trackColor) {
            super(context);
            // The stroke is 6dp converted to pixels with the display density and is not truncated.
            float stroke = 6 * context.getResources().getDisplayMetrics().density;
            track.setStyle(Paint.Style.STROKE);
            track.setStrokeWidth(stroke);
            track.setColor(trackColor);
            fill.setStyle(Paint.Style.STROKE);
            fill.setStrokeWidth(stroke);
            // Only the filled arc gets round caps; the track is a full circle and has no ends.
            fill.setStrokeCap(Paint.Cap.ROUND);
            fill.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // A stroke is centered on its path, so insetting by half the stroke width keeps the
            // outer edge of the ring inside the view.
            float inset = track.getStrokeWidth() / 2;
            bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            canvas.drawOval(bounds, track);
            // The arc starts at -90 degrees, the top, and a positive sweep runs clockwise. For
            // example, 25% gives 360 × 25 / 100 = 90 degrees, a quarter ring.
            canvas.drawArc(bounds, -90, 360f * progressPercent / 100f, false, fill);
        }
    }
}
