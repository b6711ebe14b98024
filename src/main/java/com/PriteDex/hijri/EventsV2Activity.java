/*
 * Shows a screen of Hijri events with three tabs chosen by the index tab. Tabs 0 and 2 show one
 * Hijri year of bundled events, and tab 2 also adds the user's custom events; tab 1 lists only
 * custom events by their next or own date. onCreate builds the header, restores tab and year from
 * saved state or the launching intent, and fixes currentYear from today's Hijri date. onResume
 * then reloads EventRepository and calls renderContent, which empties and rebuilds the whole
 * content area. buildEventSection and buildEventRow turn EventOccurrence lists into cards and
 * rows, and onDestroy releases the header's banner ad.
 */
package com.PriteDex.hijri;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.credentials.playservices.s_2;
import androidx.datastore.preferences.protobuf.m1_2;

import app.analytics.PrayerTrackerHelper;
import base.BaseActivity;
import app.calendar.hijri.CalendarFormat;
import app.calendar.hijri.EventComparator;
import app.calendar.hijri.ScreenHeader;
import hijri.HijriDate;
import app.handlers.OptionClickListener;
import app.listeners.ActivityClickListener;
import app.listeners.NavigationClickListener;
import app.listeners.QuaternaryActionClickListener;
import app.listeners.ToolbarClickListener;
import app.nearby.ShareOrOpenClickListener;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import crypto.WeightedLayoutHelper;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.ActionRunnable;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;

public class EventsV2Activity extends BaseActivity {

    /**
     * Owns the content container that renderContent clears and fills, and the ad view released in
     * onDestroy.
     */
    public ScreenHeader page;
    public ViewFactory theme;
    /**
     * Replaced on every onResume; renderContent reads its bundledEvents and customEvents lists.
     */
    public EventRepository eventData;
    /**
     * Holds 0, 1 or 2, in the same order as the segment labels; saved under hv2_tab.
     */
    public int tab;
    /**
     * The Hijri year drawn on tabs 0 and 2; saved under hv2_year and defaulting to currentYear.
     */
    public int year;
    /**
     * Today's Hijri year, computed once in onCreate; compared with year to decide how sections are
     * split and dimmed.
     */
    public int currentYear;

    @Override
    public final void attachBaseContext(Context base) {
        // Hands the framework the context returned by LocaleHelper.applyAppLanguage, so every
        // resource lookup in this activity goes through it.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs first, ahead of the header and every Hijri conversion in this activity.
        PrayerSettings.getInstance(this).loadSettings();

        page = new ScreenHeader(this, getString(R.string.hv2_events_title), new QuaternaryActionClickListener(this, 11));
        theme = page.viewFactory;
        page.init(0);

        // Saved state wins over the intent, so a rotation keeps the tab the user picked rather
        // than the one the screen was opened with.
        tab = savedInstanceState != null ? savedInstanceState.getInt("hv2_tab", 0)
                : getIntent().getIntExtra("hv2_tab", 0);

        Calendar today = Calendar.getInstance();
        HijriDate currentHijri = HijriMonth.getHijriDate(PrayerTrackerHelper.getPrayerOffset(this), today);
        currentYear = currentHijri.year;
        // After recreation the year being browsed is kept; a fresh launch always starts on the
        // current Hijri year.
        year = savedInstanceState != null ? savedInstanceState.getInt("hv2_year", currentYear) : currentYear;

        PrayerTrackerHelper.logEvent(getApplicationContext(), "AND_Hijri_V2_Events_Open");

        // Logged only on a fresh launch, so a recreation does not count the widget open a second
        // time.
        if (savedInstanceState == null && "nextevent".equals(getIntent().getStringExtra("ACTIONCUSTOM"))) {
            PrayerTrackerHelper.logEvent(getApplicationContext(), "AND_Widget_Open_nextevent");
        }

        // Read only on a fresh launch, so recreating the activity does not replay the add request;
        // anything other than a three-element array is ignored.
        int[] addHijri = (savedInstanceState == null) ? getIntent().getIntArrayExtra("hv2_add_hijri") : null;
        if (addHijri != null && addHijri.length == 3) {
            // Switch to the user's events tab and defer the rest until after the first layout pass.
            tab = 1;
            // Because tab is already 1, onResume's first renderContent draws the custom-events tab
            // before this posted action runs.
            getWindow().getDecorView().post(new ActionRunnable(2, this, addHijri));
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putInt("hv2_tab", tab);
        outState.putInt("hv2_year", year);
    }

    @Override
    public final void onBackPressed() {
        m1_2.i(this, null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading on every resume picks up events that were added, edited or removed while
        // another screen was in front.
        reloadEvents();
    }

    public final void reloadEvents() {
        eventData = EventRepository.load(this);
        renderContent();
    }

    public final void renderContent() {
        ScreenHeader header = page;
        ViewFactory theme = this.theme;
        ViewGroup content = header.content;
        // Everything is rebuilt from scratch, so renderContent can run again after a tab, year or
        // data change without leaving duplicate views.
        content.removeAllViews();

        LinearLayout segmentRow = theme.createSegmentedControl(new String[]{
                getString(R.string.hv2_tab_islamic),
                getString(R.string.hv2_tab_mine),
                getString(R.string.hv2_tab_all)
        }, tab, new s_2(this));
        LinearLayout.LayoutParams segmentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        segmentParams.setMargins(theme.scale(10), theme.scale(10), theme.scale(10), 0);
        content.addView(segmentRow, segmentParams);

        int prayerOffset = PrayerTrackerHelper.getPrayerOffset(this);
        if (tab == 1) {
            ArrayList<EventRepository.EventOccurrence> occurrences = new ArrayList<>();
            // Midnight-aligned so that daysFromToday counts whole calendar days rather than
            // elapsed hours.
            GregorianCalendar today = EventRepository.toDayStart(Calendar.getInstance());
            // Yearly events show their next occurrence within 360 days; one-off events show their own date.
            for (EventRepository.HijriEvent event : eventData.customEvents) {
                if (event.hijriMonth > 0) {
                    // Cloned because add changes the calendar in place, and today is reused for
                    // every later event.
                    GregorianCalendar end = (GregorianCalendar) today.clone();
                    end.add(Calendar.DAY_OF_MONTH, 360);
                    ArrayList<EventRepository.EventOccurrence> next = EventRepository.collectOccurrences(
                            Collections.singletonList(event), today, end, prayerOffset);
                    // A yearly event with no occurrence inside the window is left out of the list.
                    if (!next.isEmpty()) {
                        occurrences.add(next.get(0));
                    }
                    continue;
                }
                // One-off events store a Gregorian date with a 1-based month, hence the -1 for
                // GregorianCalendar; the Hijri day and month shown come from converting it.
                GregorianCalendar date = new GregorianCalendar(event.gregYear, event.gregMonth - 1, event.gregDay);
                HijriDate hijri = HijriMonth.getHijriDate(prayerOffset, date);
                int hijriMonth = hijri.month;
                int hijriDay = hijri.day;
                Calendar todayStart = EventRepository.toDayStart(today);
                // The midnight-to-midnight difference is divided by 86,400,000 ms per day and
                // rounded, which absorbs daylight-saving shifts: a span containing one 23-hour day
                // gives 0.958, which rounds to 1. Past dates come out negative.
                int daysFromToday = (int) Math.round((EventRepository.toDayStart(date).getTimeInMillis()
                        - todayStart.getTimeInMillis()) / 8.64E07);
                occurrences.add(new EventRepository.EventOccurrence(event, date, hijriMonth, hijriDay, daysFromToday));
            }
            Collections.sort(occurrences, new EventComparator(0));

            if (!occurrences.isEmpty()) {
                LinearLayout card = theme.createRootLayout();
                for (int i = 0; i < occurrences.size(); i++) {
                    if (i > 0) {
                        card.addView(theme.createDivider());
                    }
                    // recurring is true so yearly events get the every-year subtitle; a row is
                    // dimmed only when its date lies before today.
                    card.addView(buildEventRow(occurrences.get(i), true, occurrences.get(i).daysFromToday < 0));
                }
                content.addView(card);
            } else {
                LinearLayout card = theme.createRootLayout();
                card.addView(theme.createText(getString(R.string.hv2_no_mine), 11.5f, theme.colorMuted, false));
                content.addView(card);
            }

            TextView addBtn = theme.createCenteredText("+  " + getString(R.string.hv2_add_my_event_btn), 11.5f, -1, true);
            addBtn.setBackground(theme.createRippleDrawable(theme.createRoundedBackground(99, 0xFF3EA564, 0)));
            LinearLayout.LayoutParams addParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, theme.dpToPx(48));
            addParams.setMargins(theme.scale(10), theme.scale(10), theme.scale(10), 0);
            addBtn.setOnClickListener(new NavigationClickListener(this, 7));
            addBtn.setId(R.id.hv2_add_event);
            content.addView(addBtn, addParams);
            // Returning here keeps the year bar and the bundled list below from being drawn on tab
            // 1.
            return;
        }

        LinearLayout yearCard = theme.createRootLayout();
        yearCard.setPadding(theme.scale(8), theme.scale(6), theme.scale(8), theme.scale(6));
        LinearLayout yearBar = new LinearLayout(this);
        yearBar.setOrientation(LinearLayout.HORIZONTAL);
        yearBar.setGravity(Gravity.CENTER_VERTICAL);

        FrameLayout prevBtn = theme.createIconButton(18, R.drawable.hv2_ic_back, theme.colorSelectedText, getString(R.string.hv2_prev_year));
        // The icon is mirrored (scale -1) when theme.useUppercase is true; nextBtn below applies
        // the same rule with the test reversed.
        prevBtn.getChildAt(0).setScaleX(theme.useUppercase ? -1 : 1);
        prevBtn.setId(R.id.hv2_prev);
        prevBtn.setOnClickListener(new ActivityClickListener(this, 8));

        FrameLayout nextBtn = theme.createIconButton(18, R.drawable.hv2_ic_chev, theme.colorSelectedText, getString(R.string.hv2_next_year));
        nextBtn.getChildAt(0).setScaleX(!theme.useUppercase ? 1 : -1);
        nextBtn.setId(R.id.hv2_next);
        nextBtn.setOnClickListener(new ToolbarClickListener(this, 9));

        LinearLayout yearLabel = new LinearLayout(this);
        yearLabel.setOrientation(LinearLayout.VERTICAL);
        yearLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        yearLabel.addView(theme.createCenteredText(getString(R.string.hv2_year_ah, CalendarFormat.toLocalDigits(year)), 14f, theme.colorSubtitle, true));
        Calendar yearStart = HijriMonth.findMonthStartDate(year, 1, prayerOffset);
        // The start of the next Hijri year minus one day is the last day of year. The Gregorian
        // years of that day and of the first day form the subtitle, so a Hijri year spanning two
        // Gregorian years shows both.
        Calendar yearEnd = HijriMonth.findMonthStartDate(year + 1, 1, prayerOffset);
        yearEnd.add(Calendar.DAY_OF_MONTH, -1);
        String startYear = CalendarFormat.toLocalDigits(yearStart.get(Calendar.YEAR));
        String endYear = CalendarFormat.toLocalDigits(yearEnd.get(Calendar.YEAR));
        yearLabel.addView(theme.createCenteredText(startYear + (theme.useUppercase ? " — " : " – ") + endYear, 10.5f, theme.colorSelectedText, true));

        yearBar.addView(prevBtn);
        // Zero width with weight 1 makes the label fill the space between the two fixed-size
        // buttons.
        WeightedLayoutHelper.addWeighted(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f, yearBar, yearLabel);
        yearBar.addView(nextBtn);
        yearCard.addView(yearBar);
        content.addView(yearCard);

        // Copied, so adding the custom events for tab 2 leaves eventData.bundledEvents untouched.
        ArrayList<EventRepository.HijriEvent> list = new ArrayList<>(eventData.bundledEvents);
        if (tab == 2) {
            list.addAll(eventData.customEvents);
        }

        // This is the same first-to-last-day range as the label, computed afresh because add
        // changes yearEnd in place.
        GregorianCalendar rangeStart = HijriMonth.findMonthStartDate(year, 1, prayerOffset);
        GregorianCalendar rangeEnd = HijriMonth.findMonthStartDate(year + 1, 1, prayerOffset);
        rangeEnd.add(Calendar.DAY_OF_MONTH, -1);
        ArrayList<EventRepository.EventOccurrence> occurrences = EventRepository.collectOccurrences(list, rangeStart, rangeEnd, prayerOffset);
        ArrayList<EventRepository.EventOccurrence> upcoming = new ArrayList<>();
        ArrayList<EventRepository.EventOccurrence> passed = new ArrayList<>();
        // An occurrence falling today (daysFromToday 0) counts as upcoming.
        for (EventRepository.EventOccurrence occurrence : occurrences) {
            (occurrence.daysFromToday >= 0 ? upcoming : passed).add(occurrence);
        }

        // Only the current year is split into titled sections. Any other year is one untitled
        // section, dimmed when it lies before currentYear.
        if (year == currentYear) {
            if (!upcoming.isEmpty()) {
                content.addView(buildEventSection(getString(R.string.hv2_coming_up), upcoming, false));
            }
            if (!passed.isEmpty()) {
                content.addView(buildEventSection(getString(R.string.hv2_earlier_in, CalendarFormat.toLocalDigits(year)), passed, true));
            }
        } else if (!occurrences.isEmpty()) {
            content.addView(buildEventSection(null, occurrences, year < currentYear));
        }

        // This tests occurrences rather than the sections, so a year with no events on tab 0 or 2
        // gets the no-events card.
        if (occurrences.isEmpty()) {
            LinearLayout card = theme.createRootLayout();
            card.addView(theme.createText(getString(R.string.hv2_no_events), 11.5f, theme.colorMuted, false));
            content.addView(card);
        }
    }

    public final LinearLayout buildEventSection(String title, ArrayList<EventRepository.EventOccurrence> occurrences, boolean passed) {
        LinearLayout card = theme.createRootLayout();
        if (title != null) {
            card.addView(theme.createHeaderText(title));
        }
        for (int i = 0; i < occurrences.size(); i++) {
            // When there is a title, a divider also separates the header from the first row;
            // without one, dividers go only between rows.
            if (i > 0 || title != null) {
                card.addView(theme.createDivider());
            }
            card.addView(buildEventRow(occurrences.get(i), false, passed));
        }
        return card;
    }

    public final LinearLayout buildEventRow(EventRepository.EventOccurrence occurrence, boolean recurring, boolean passed) {
        String subtitle;
        // Yearly events shown with recurring set get their date plus an every-year note. All other
        // rows get the date plus a relative label built from daysFromToday.
        if (recurring && occurrence.event.hijriMonth > 0) {
            subtitle = CalendarFormat.combineTitle(CalendarFormat.formatWeekdayDate(occurrence.date, true), getString(R.string.hv2_every_hijri_year));
        } else {
            subtitle = CalendarFormat.combineTitle(CalendarFormat.formatWeekdayDate(occurrence.date, true),
                    CalendarFormat.relativeDayLabel(this, occurrence.daysFromToday));
        }

        LinearLayout row = theme.createDetailRow(CalendarFormat.toLocalDigits(occurrence.hijriDay),
                CalendarFormat.hijriMonthName(this, occurrence.hijriMonth),
                occurrence.event.title, subtitle);

        if (passed) {
            row.setAlpha(0.6f);
        }

        boolean custom = occurrence.event.isCustom;
        // Only bundled events with a description that is not blank get a read button; the trim
        // also rules out whitespace-only text.
        if (!custom && occurrence.event.description != null && !occurrence.event.description.trim().isEmpty()) {
            FrameLayout readBtn = theme.createIconButton(26, R.drawable.event_read_arrow, 0,
                    getString(R.string.hv2_read_about, occurrence.event.title));
            ImageView arrow = (ImageView) readBtn.getChildAt(0);
            // The dark theme tints the arrow a fixed light grey; the light theme clears any tint
            // so the drawable's own colours show.
            if (theme.isDark) {
                arrow.setColorFilter(0xFFC9CFCB, PorterDuff.Mode.SRC_IN);
            } else {
                arrow.clearColorFilter();
            }
            readBtn.setOnClickListener(new OptionClickListener(3, this, occurrence));
            row.addView(readBtn);
        }

        // Added to every row; ReminderViews makes it invisible when the event has no id.
        row.addView(ReminderViews.createReminderButton(this, theme, occurrence.event));

        if (custom) {
            // Only custom rows get a ripple background and a click handler.
            row.setBackground(theme.createRippleDrawable(null));
            row.setOnClickListener(new ShareOrOpenClickListener(this, occurrence, 1));
        }

        return row;
    }

    @Override
    public final void onDestroy() {
        ScreenHeader header = page;
        if (header != null) {
            AdView adView = header.adView;
            if (adView != null) {
                // Any failure while destroying the ad is ignored so that super.onDestroy still
                // runs, and the reference is then dropped.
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
