/*
 * Shows today's moon: one MoonPosition taken from the current time drives a drawn phase, its name,
 * the percent lit and a waxing or waning line, together with today's Hijri date. Two small cards
 * below give the expected first day of the next Hijri month and the Gregorian dates of the white
 * days, which are days 13 to 15 of the current month, or of the next month other than Ramadan once
 * past mid-month or during Ramadan. Everything is rebuilt in onResume, so each return to the
 * screen reflects the current time; onCreate only sets up the header and logs the open.
 */
package com.PriteDex.hijri;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.analytics.PrayerTrackerHelper;
import base.BaseActivity;
import app.calendar.hijri.CalendarFormat;
import app.calendar.hijri.MoonPhaseView;
import app.calendar.hijri.MoonPosition;
import app.calendar.hijri.ScreenHeader;
import hijri.HijriDate;
import app.ramadan.listeners.MultiActionClickListener;
import app.ramadan.listeners.TrackerStore;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import crypto.WeightedLayoutHelper;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class MoonV2Activity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Created in onCreate; onResume fills its content, and onDestroy releases its ad view.
     */
    public ScreenHeader page;

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs ahead of the header and every Hijri lookup on this screen.
        PrayerSettings.getInstance(this).loadSettings();
        page = new ScreenHeader(this, getString(R.string.hv2_moon_title), new MultiActionClickListener(this, 5));
        page.init(0);

        PrayerTrackerHelper.logEvent(getApplicationContext(), "AND_Hijri_V2_Moon_Open");
    }

    @Override
    public final void onResume() {
        super.onResume();
        ScreenHeader header = page;
        ViewFactory theme = header.viewFactory;
        ViewGroup content = header.content;
        // The card is cleared and rebuilt on each resume, so the phase and dates never come from a
        // stale time.
        content.removeAllViews();
        LinearLayout phaseCard = theme.createRootLayout();
        int muted = theme.colorMuted;
        phaseCard.setGravity(Gravity.CENTER_HORIZONTAL);

        // A single timestamp feeds the drawing, phase name, illumination and elongation, so they
        // all agree with each other.
        MoonPosition position = MoonPosition.fromTime(System.currentTimeMillis());
        MoonPhaseView moonView = new MoonPhaseView(this, theme.isDark);
        moonView.set(position);

        LinearLayout.LayoutParams moonParams = new LinearLayout.LayoutParams(theme.scale(92), theme.scale(92));
        moonParams.topMargin = theme.scale(6);
        moonParams.gravity = Gravity.CENTER_HORIZONTAL;
        phaseCard.addView(moonView, moonParams);

        int phase = position.phase;
        TextView phaseLabel = theme.createCenteredText(CalendarFormat.moonPhaseName(this, phase), 16f, theme.colorSubtitle, true);
        phaseLabel.setPadding(0, theme.scale(8), 0, 0);
        phaseCard.addView(phaseLabel);

        int prayerOffset;
        try {
            // If PrayerSettings.getHijriDay throws anything, getPrayerOffset supplies the value
            // instead.
            prayerOffset = PrayerSettings.getHijriDay(this);
        } catch (Throwable ignored) {
            prayerOffset = PrayerTrackerHelper.getPrayerOffset(this);
        }

        // This date line uses the offset chosen just above, while the month calculations further
        // down always use getPrayerOffset.
        HijriDate h = HijriMonth.getHijriDate(prayerOffset, Calendar.getInstance());
        // illumination is scaled to a rounded whole percent, e.g. 0.734 becomes 73.
        String illLine = getString(R.string.hv2_lit, String.valueOf((int) Math.round(position.illumination * 100.0)));
        String dateLine = CalendarFormat.formatHijriDate(this, h.day, h.month, 0);
        phaseCard.addView(theme.createCenteredText(CalendarFormat.combineTitle(TrackerStore.toLocalDigits(illLine), dateLine), 11.5f, muted, false));

        // The direction line is skipped for phase values 0 and 4; otherwise an elongation below
        // 180 degrees picks the waxing text.
        if (phase != 4 && phase != 0) {
            int key = position.elongation < 180.0 ? R.string.hv2_waxing_line : R.string.hv2_waning_line;
            TextView direction = theme.createCenteredText(getString(key), 10.5f, muted, false);
            direction.setPadding(0, theme.scale(2), 0, 0);
            phaseCard.addView(direction);
        }

        int todayOffset = PrayerTrackerHelper.getPrayerOffset(this);
        HijriDate currentHijri = HijriMonth.getHijriDate(todayOffset, Calendar.getInstance());
        int currentMonth = currentHijri.month;
        int currentYear = currentHijri.year;
        // Asks for one month ahead as [year, month], so aboutMonthStart is the expected first day
        // of next Hijri month.
        int[] normalizedCurrent = HijriMonth.splitMonthOffset(currentYear, currentMonth, 1);
        GregorianCalendar aboutMonthStart = HijriMonth.findMonthStartDate(normalizedCurrent[0], normalizedCurrent[1], todayOffset);
        int jumpYear = currentYear;
        int jumpMonth = currentMonth;
        // Past mid-month or during Ramadan, show the white days of the next month (skipping Ramadan).
        if (currentHijri.day > 15 || currentMonth == 9) {
            int[] nextMonth = HijriMonth.splitMonthOffset(jumpYear, jumpMonth, 1);
            // If the next month is 9 itself, step once more: from month 8 past day 15 the white
            // days shown fall in month 10.
            if (nextMonth[1] == 9) {
                nextMonth = HijriMonth.splitMonthOffset(nextMonth[0], nextMonth[1], 1);
            }
            jumpYear = nextMonth[0];
            jumpMonth = nextMonth[1];
        }

        GregorianCalendar whiteDaysStart = HijriMonth.findMonthStartDate(jumpYear, jumpMonth, todayOffset);
        // Adding 12 to the first day gives day 13; the end date two days later is day 15.
        whiteDaysStart.add(Calendar.DAY_OF_MONTH, 12);
        GregorianCalendar whiteDaysEnd = (GregorianCalendar) whiteDaysStart.clone();
        whiteDaysEnd.add(Calendar.DAY_OF_MONTH, 2);
        // The shorter range format is used only when both dates share a Gregorian month; otherwise
        // each date is written in full with a dash between them.
        String whiteDaysText = whiteDaysStart.get(Calendar.MONTH) == whiteDaysEnd.get(Calendar.MONTH)
                ? CalendarFormat.formatDateRange(whiteDaysStart, whiteDaysEnd)
                : CalendarFormat.formatDayMonth(whiteDaysStart) + " – " + CalendarFormat.formatDayMonth(whiteDaysEnd);

        LinearLayout cards = new LinearLayout(this);
        cards.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams cardsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cardsParams.topMargin = theme.scale(10);
        // Both cards get weight 1 and zero width, so they split the row evenly, with a gap after
        // the first.
        LinearLayout.LayoutParams newMoonParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        newMoonParams.setMarginEnd(theme.scale(6));
        cards.addView(createInfoCard(theme, getString(R.string.hv2_about, CalendarFormat.formatDayMonth(aboutMonthStart)),
                getString(R.string.hv2_next_month_expected)), newMoonParams);
        WeightedLayoutHelper.addWeighted(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f, cards,
                createInfoCard(theme, whiteDaysText, getString(R.string.hv2_white_days_lower)));
        phaseCard.addView(cards, cardsParams);
        content.addView(phaseCard);

        LinearLayout noteCard = theme.createRootLayout();
        noteCard.addView(theme.createText(getString(R.string.hv2_moon_note), 11f, muted, false));
        content.addView(noteCard);
    }

    /**
     * Two centred lines, a larger title over a smaller muted caption, on a rounded panel whose
     * fill depends on theme.isDark.
     */
    public final LinearLayout createInfoCard(ViewFactory theme, String title, String description) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setBackground(theme.createRoundedBackground(10, theme.isDark ? 0xFF161A18 : 0xFFF4F7F5, 0));
        card.setPadding(theme.scale(6), theme.scale(6), theme.scale(6), theme.scale(6));
        card.addView(theme.createCenteredText(title, 13f, theme.colorSubtitle, true));
        card.addView(theme.createCenteredText(description, 9.5f, theme.colorMuted, false));
        return card;
    }

    @Override
    public final void onDestroy() {
        ScreenHeader header = page;
        if (header != null) {
            AdView adView = header.adView;
            if (adView != null) {
                // Any failure while destroying the ad is ignored so that super.onDestroy still
                // runs.
                try {
                    adView.destroy();
                } catch (Throwable ignored) {
                }
                header.adView = null;
            }
        }
        super.onDestroy();
    }
}
