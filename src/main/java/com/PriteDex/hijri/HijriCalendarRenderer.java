/*
 * Builds the Hijri calendar screen inside the activity's container and rebuilds it whenever the
 * month or mode changes. refresh clears container.content and builds a HijriMonth: a Hijri month
 * when ledMode is set, otherwise a Gregorian one. It then assembles a top card with today's dates
 * and the moon, the navigation header with the month grid, the month's event list and an optional
 * widget card, in one column on phones or two on large screens. shiftMonth changes the year and
 * month fields and calls refresh again. Views are given listener objects that hold this renderer
 * and a numeric code, and purchasers skip the interstitial in runWhenReady and handleBack.
 */
package com.PriteDex.hijri;

import app.quran.ui.ActionClickListener4;
import app.quran.ui.ClickActionListener2;
import app.quran.ui.MultiCallback;

import dramerex.ButtonActionListener;
import dramerex.PostedActionRunnable;

import app.moon.LocationSettings;
import app.moon.MoonCalc;
import app.moon.MoonUtils;
import app.moon.MoonView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listeners.ActionClickListener2;
import app.listeners.ActivityClickListener;
import app.listeners.MainActionClickListener;
import app.listeners.MultiActionClickListener;
import app.listeners.ShareClickListener;

import app.nearby.DialogActionClickListener;
import app.nearby.SwitchClickListener;

import app.handlers.AdCallbackListener;

import app.format.CalendarText;
import app.analytics.PrayerTrackerHelper;
import app.ramadan.listeners.TrackerStore;
import app.widget.tasks.WidgetPinner;
import app.settings3.PrayerSettings;
import app.config.RemoteConfig;
import app.calendar.hijri.CalendarFormat;
import app.calendar.hijri.IntentLauncher;
import app.calendar.hijri.MoonPhaseView;
import app.calendar.hijri.MoonPosition;
import app.calendar.hijri.ScreenHeader;
import app.calendar.hijri.SwipeGestureListener;
import app.calendar.hijri.TouchForwarder;

import app.calendar.hijri.EventComparator;

import hijri.HijriDate;

import app.strings.LinkLabels;

import app.widget.StyledTextView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.ActionClickListener3;
import com.PriteDex.DispatchClickListener;
import com.PriteDex.Hijricalender;
import com.PriteDex.moon.MoonActivity;
import com.utils.InterstitialAdManager;
import com.utils.widgets.HijriMonthWidget;
import com.utils.widgets.NextEventWidget;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashSet;

/** Builds the Hijri calendar screen: top card, month grid, event list and widget card. */
public final class HijriCalendarRenderer {
	/**
	 * Host activity, used as the Context for every view and for strings, preferences and launches.
	 */
	public final Hijricalender activity;
	/**
	 * Work run by runWhenReady, either at once or after the interstitial closes.
	 */
	public final PostedActionRunnable callback;
	/**
	 * Supplies views, colours, dp scaling and the isRtl, isDark and isLargeScreen flags; it must
	 * be assigned before refresh.
	 */
	public ViewFactory styler;
	/**
	 * The grid treats a null source as a day with no flags, while buildEventList reads its event
	 * lists directly.
	 */
	public EventRepository eventSource;

	/**
	 * Its content group is emptied and refilled on every refresh.
	 */
	public ScreenHeader container;
	/**
	 * Replaced on every buildHeader with a swipe listener bound to this renderer; grid cells
	 * forward their touches through TouchForwarder.
	 */
	public GestureDetector gestureDetector;
	/**
	 * The Hijri month shown when ledMode is set; shiftMonth moves it with splitMonthOffset.
	 */
	public int hijriYear, hijriMonth;
	/**
	 * The Gregorian month shown when ledMode is clear, handed to buildGregorianMonth, which dayAt
	 * calls with a 1-based month.
	 */
	public int gregorianYear, gregorianMonth;
	/**
	 * When true the grid is a Hijri month, the mode control selects index 1, the "today" legend
	 * item is left out and the led note is added.
	 */
	public boolean ledMode;

	/**
	 * Only the activity and callback are set here; styler, eventSource and container are assigned
	 * later.
	 */
	public HijriCalendarRenderer(Hijricalender activity, PostedActionRunnable callback) {
		this.activity = activity;
		this.callback = callback;
	}

	/** The day of the Gregorian month grid that holds the given date. */
	public static HijriMonth.DayInfo dayAt(int hijriCorrection, Calendar calendar) {
		// Builds the whole Gregorian month and picks the entry at DAY_OF_MONTH - 1, so days must
		// begin at the 1st, with leading blanks counted apart in startWeekdayOffset. For 15 March
		// the call is buildGregorianMonth(year, 3, ...) followed by days.get(14).
		return HijriMonth.buildGregorianMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
				hijriCorrection, CalendarFormat.firstDayOfWeek(), Calendar.getInstance())
				.days.get(calendar.get(Calendar.DAY_OF_MONTH) - 1);
	}

	/** Year-first month range, e.g. for East Asian titles; parts shared by both ends are written once. */
	public static String formatRange(String startYear, String startMonth, String endYear, String endMonth,
			boolean sameYear, boolean sameMonth) {
		// Same year and month: only the start is written, so years A and B with months X and X
		// give "AX".
		if (sameYear && sameMonth) {
			return startYear + startMonth;
		}
		if (sameYear) {
			// Same year but different months: the year appears once, so A, X, A, Y gives "AX – Y",
			// joined by an en dash.
			return startYear + startMonth + " \u2013 " + endMonth;
		}
		// Different years: both ends are written in full, giving "AX – BY".
		return startYear + startMonth + " \u2013 " + endYear + endMonth;
	}

	/** Appends a coloured dot and its label to the legend. */
	public static void appendLegendItem(SpannableStringBuilder legend, int color, String label) {
		// Three spaces go only between items, so the first item has no leading gap.
		if (legend.length() > 0) {
			legend.append("   ");
		}
		int start = legend.length();
		// The coloured span covers only the one-character dot, so the label keeps the TextView's
		// own colour.
		legend.append("\u25cf");
		legend.setSpan(new ForegroundColorSpan(color), start, start + 1, 0);
		// The non-breaking spaces keep each dot and every word of its label together, so a line
		// can wrap only at the three-space separators.
		legend.append("\u00a0").append(label.replace(" ", "\u00a0"));
	}

	/** Runs the callback directly, or through the interstitial gate when ads apply. */
	public final void runWhenReady() {
		// Purchasers never see the interstitial; the callback runs at once.
		if (PrayerSettings.purchased) {
			callback.run();
			return;
		}
		// The callback is registered before the show attempt so that closing the ad can run it.
		InterstitialAdManager.pendingCloseCallback = new AdCallbackListener(callback, 2);
		if (!InterstitialAdManager.tryShowInterstitial(activity, activity)) {
			// No interstitial was shown, so the registration is removed before running the
			// callback directly and is not left pending.
			InterstitialAdManager.pendingCloseCallback = null;
			callback.run();
		}
	}

	/** Rebuilds the screen's content for the current month and mode. */
	public final void refresh() {
		Hijricalender a = activity;
		try {
			// Clearing first keeps repeated refreshes from stacking blocks; if a later step
			// throws, the content stays empty.
			ViewGroup root = container.content;
			root.removeAllViews();

			Calendar today = Calendar.getInstance();
			CalendarFormat.toLocalDigits(today.get(Calendar.DAY_OF_YEAR));
			// The day offset applied to Hijri dates; the same value feeds the month build, the
			// event searches and the click targets.
			int hijriCorrection = PrayerTrackerHelper.getPrayerOffset(a);

			// Both builders take the same offset, first weekday and today, which they use to mark
			// the isToday cell.
			HijriMonth month = ledMode
					? HijriMonth.buildHijriMonth(hijriYear, hijriMonth, hijriCorrection, CalendarFormat.firstDayOfWeek(), today)
					: HijriMonth.buildGregorianMonth(gregorianYear, gregorianMonth, hijriCorrection, CalendarFormat.firstDayOfWeek(), today);

			// All four blocks are built before placement; buildWidgetCard may return null, which
			// both layouts check for.
			LinearLayout card = buildTopCard(today);
			LinearLayout header = buildHeader(month);
			LinearLayout events = buildEventList(month, today);
			LinearLayout widget = buildWidgetCard();

			// On large screens the grid goes in the left column and the top card, events and
			// widget card are stacked in the right one.
			if (styler.isLargeScreen) {
				// Large screens: the calendar on the left, the other cards on the right.
				LinearLayout row = new LinearLayout(a);
				row.setOrientation(LinearLayout.HORIZONTAL);
				
				LinearLayout col1 = new LinearLayout(a);
				col1.setOrientation(LinearLayout.VERTICAL);
				
				LinearLayout col2 = new LinearLayout(a);
				col2.setOrientation(LinearLayout.VERTICAL);
				
				col1.addView(header);
				col2.addView(card);
				col2.addView(events);
				if (widget != null) col2.addView(widget);
				
				// Zero width with weights 52 and 48 splits the row's width between the columns in
				// that ratio.
				row.addView(col1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 52f));
				row.addView(col2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 48f));
				
				root.addView(row);
			} else {
				// Phones: keep the standard single-column vertical list
				root.addView(card);
				root.addView(header);
				root.addView(events);
				if (widget != null) root.addView(widget);
			}
		} catch (Throwable t) {
			Log.e("HijriV2", "bind", t);
		}
	}

	/** Layout params for a day cell (fixed height with margins) or a weekday label (wrap height). */
	public final LinearLayout.LayoutParams cellParams(boolean dayCell) {
		// Zero width and weight 1 give each of the seven views in a row an equal share. Day cells
		// are 42 scaled units high with 1.5 margins, and weekday labels wrap their text.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				0, dayCell ? styler.scale(42) : ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
		if (dayCell) lp.setMargins(styler.scale(1.5f), styler.scale(1.5f), styler.scale(1.5f), styler.scale(1.5f));
		return lp;
	}

	// ====================================================================
	// Next Event / This-Month rows
	// ====================================================================
	public final LinearLayout buildEventRow(EventRepository.EventOccurrence occurrence, boolean nextFallback) {
		// Left column: the Hijri day in local digits and the Hijri month name. Then the event
		// title, then a subtitle joining the weekday date with a relative label such as days from
		// today.
		EventRepository.HijriEvent e = occurrence.event;
		GregorianCalendar d = occurrence.date;
		Hijricalender a = activity;
		String title = e.title;
		// Used for the fallback row, where the title is placed into the hv2_next_event format
		// string.
		if (nextFallback) {
			title = a.getString(R.string.hv2_next_event, title);
		}
		String sub = CalendarFormat.combineTitle(
				CalendarFormat.formatWeekdayDate(d, true),
				CalendarFormat.relativeDayLabel(a, occurrence.daysFromToday));
		String day = CalendarFormat.toLocalDigits(occurrence.hijriDay);
		LinearLayout row = styler.createDetailRow(day,
				CalendarFormat.hijriMonthName(a, occurrence.hijriMonth), title, sub);
		row.addView(EventBadge.create(a, styler, occurrence.event));
		// The Gregorian grid day for the event's date, found with the current offset, so the click
		// target carries both calendars' fields.
		HijriMonth.DayInfo target = dayAt(PrayerTrackerHelper.getPrayerOffset(a), d);
		row.setOnClickListener(new DialogActionClickListener(2, this, target));
		return row;
	}

	// ====================================================================
	// Calendar block (header + mode toggle + grid)
	// ====================================================================
	public final LinearLayout buildHeader(HijriMonth month) {
		ArrayList<HijriMonth.DayInfo> days = month.days;
		LinearLayout block = styler.createRootLayout();
		Hijricalender a = activity;

		// Navigation row
		LinearLayout navRow = new LinearLayout(a);
		navRow.setOrientation(LinearLayout.HORIZONTAL);
		navRow.setGravity(Gravity.CENTER_VERTICAL);
		// Both arrows are mirrored with scaleX -1 in right-to-left layouts so they point the way
		// the text reads.
		FrameLayout prevBtn = styler.createIconButton(18, R.drawable.hv2_ic_back, styler.colorSelectedText, a.getString(R.string.hv2_prev_month));
		prevBtn.getChildAt(0).setScaleX(styler.isRtl ? -1f : 1f);
		prevBtn.setOnClickListener(new ActionClickListener4(this, 7));
		prevBtn.setId(R.id.hv2_prev);
		FrameLayout nextBtn = styler.createIconButton(18, R.drawable.hv2_ic_chev, styler.colorSelectedText, a.getString(R.string.hv2_next_month_btn));
		nextBtn.getChildAt(0).setScaleX(styler.isRtl ? -1f : 1f);
		nextBtn.setOnClickListener(new MainActionClickListener(this, 12));
		nextBtn.setId(R.id.hv2_next);

		LinearLayout titles = new LinearLayout(a);
		titles.setOrientation(LinearLayout.VERTICAL);
		titles.setGravity(Gravity.CENTER_HORIZONTAL);

		// The first and last days of the month give the other calendar's span for the subtitle
		// line.
		HijriMonth.DayInfo firstDay = days.get(0);
		boolean isHijri = month.isHijri;
		int monthNum = month.month;
		int year = month.year;
		HijriMonth.DayInfo lastDay = month.getLastDay();
		String line0, line1;

		// Year-first titles: line0 is year + suffix + month, and line1 is built through
		// formatRange.
		if (CalendarText.isAsianLocale()) {
			// Year-first titles with a year suffix
			String yearSuffix;
			// Korean uses the 년 suffix, Malayalam a plain space, and the other year-first locales
			// use 年.
			if (CalendarText.isKorean()) yearSuffix = "년 ";
			else if (CalendarText.isMalayalam()) yearSuffix = " ";
			else yearSuffix = "年";

			int hStartYear = firstDay.hijriYear;
			int gStartYear = firstDay.gregorianYear;
			int hStartMonth = firstDay.hijriMonth;
			int gStartMonth = firstDay.gregorianMonth;

			int hLastYear = lastDay.hijriYear;
			int gLastYear = lastDay.gregorianYear;
			int hLastMonth = lastDay.hijriMonth;
			int gLastMonth = lastDay.gregorianMonth;

			String dateStartHYear = CalendarFormat.toLocalDigits(hStartYear) + yearSuffix;
			String dateStartGYear = CalendarFormat.toLocalDigits(gStartYear) + yearSuffix;
			String dateStartHMonth = CalendarFormat.hijriMonthName(a, hStartMonth);
			String dateStartGMonth = CalendarFormat.gregorianMonthName(a, gStartMonth);

			String dateEndHYear = CalendarFormat.toLocalDigits(hLastYear) + yearSuffix;
			String dateEndGYear = CalendarFormat.toLocalDigits(gLastYear) + yearSuffix;
			String dateEndHMonth = CalendarFormat.hijriMonthName(a, hLastMonth);
			String dateEndGMonth = CalendarFormat.gregorianMonthName(a, gLastMonth);

			// Each flag compares only the month field or only the year field, and formatRange
			// combines them to decide which parts are written once.
			boolean monthSameHijri = (hStartMonth == hLastMonth);
			boolean yearSameHijri = (hStartYear == hLastYear);
			boolean monthSameGreg = (gStartMonth == gLastMonth);
			boolean yearSameGreg = (gStartYear == gLastYear);

			String stringgreg = formatRange(dateStartGYear, dateStartGMonth, dateEndGYear, dateEndGMonth, yearSameGreg, monthSameGreg);
			String stringhijri = formatRange(dateStartHYear, dateStartHMonth, dateEndHYear, dateEndHMonth, yearSameHijri, monthSameHijri);

			// line0: the shown month, line1: the other calendar's range
			if (isHijri) {
				line0 = CalendarFormat.toLocalDigits(year) + yearSuffix + CalendarFormat.hijriMonthName(a, monthNum);
				line1 = stringgreg;
			} else {
				line0 = CalendarFormat.toLocalDigits(year) + yearSuffix + CalendarFormat.gregorianMonthName(a, monthNum);
				line1 = stringhijri;
			}

		} else {
			// Month-first titles. line1 is one month when both ends share a month, "M0 – M1 Y"
			// when they share a year, and both months with their years otherwise.
			if (isHijri) {
				line0 = CalendarFormat.hijriMonthName(a, monthNum) + " " + CalendarFormat.toLocalDigits(year);
				int m0 = firstDay.gregorianMonth;
				int y0 = firstDay.gregorianYear;
				int m1 = lastDay.gregorianMonth;
				int y1 = lastDay.gregorianYear;
				if (m0 == m1) {
					line1 = CalendarFormat.gregorianMonthName(a, m0) + " " + CalendarFormat.toLocalDigits(y0);
				} else if (y0 == y1) {
					line1 = CalendarFormat.gregorianMonthName(a, m0) + " – " + CalendarFormat.gregorianMonthName(a, m1) + " " + CalendarFormat.toLocalDigits(y1);
				} else {
					// For example, a Hijri month from 20 December 2024 to 18 January 2025 differs
					// in both month and year, so the line names December 2024 – January 2025.
					line1 = CalendarFormat.gregorianMonthName(a, m0) + " " + CalendarFormat.toLocalDigits(y0)
							+ " – " + CalendarFormat.gregorianMonthName(a, m1) + " " + CalendarFormat.toLocalDigits(y1);
				}
			} else {
				line0 = CalendarFormat.gregorianMonthName(a, monthNum) + " " + CalendarFormat.toLocalDigits(year);
				int h0 = firstDay.hijriMonth;
				int y0 = firstDay.hijriYear;
				int h1 = lastDay.hijriMonth;
				int y1 = lastDay.hijriYear;
				if (h0 == h1) {
					line1 = CalendarFormat.hijriMonthName(a, h0) + " " + CalendarFormat.toLocalDigits(y0);
				} else if (y0 == y1) {
					line1 = CalendarFormat.hijriMonthName(a, h0) + " – " + CalendarFormat.hijriMonthName(a, h1) + " " + CalendarFormat.toLocalDigits(y1);
				} else {
					line1 = CalendarFormat.hijriMonthName(a, h0) + " " + CalendarFormat.toLocalDigits(y0)
							+ " – " + CalendarFormat.hijriMonthName(a, h1) + " " + CalendarFormat.toLocalDigits(y1);
				}
			}
			// Right-to-left layouts get an em dash instead of the en dash, and only in this
			// month-first branch.
			if (styler.isRtl) line1 = line1.replace(" – ", " — ");
		}

		titles.addView(styler.createCenteredText(line0, 14, styler.colorTitle, true));
		titles.addView(styler.createCenteredText(line1, 10.5f, styler.colorSelectedText, true));

		navRow.addView(prevBtn);
		navRow.addView(titles, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		navRow.addView(nextBtn);
		block.addView(navRow);

		// Mode control: Gregorian / Hijri
		String[] modes = {
			a.getString(R.string.hv2_greg_months),
			a.getString(R.string.hv2_hijri_months)
		};
		// Index 1 is the Hijri months segment; the selection is passed to MultiCallback with code
		// 5.
		int activeMode = ledMode ? 1 : 0;
		LinearLayout seg = styler.createSegmentedControl(modes, activeMode, new MultiCallback(this, 5));
		LinearLayout.LayoutParams segLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		segLp.topMargin = styler.scale(8);
		block.addView(seg, segLp);

		// Month grid
		LinearLayout gridBlock = new LinearLayout(a);
		gridBlock.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams gridLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		gridLp.topMargin = styler.scale(8);
		gridBlock.setLayoutParams(gridLp);

		int firstDayOfWeek = CalendarFormat.firstDayOfWeek();

		// Header row
		LinearLayout weekdayRow = new LinearLayout(a);
		weekdayRow.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < 7; i++) {
			// Maps position i to Calendar's 1–7 weekday numbers starting at the locale's first
			// day. With firstDayOfWeek 7: i=0 gives 7, i=1 gives (7 % 7) + 1 = 1, and i=6 gives
			// (12 % 7) + 1 = 6.
			int day = (firstDayOfWeek - 1 + i) % 7 + 1;
			TextView wd = styler.createCenteredText(CalendarFormat.shortWeekdayName(day), 9.5f, styler.colorMuted, true);
			wd.setMaxLines(1);
			wd.setMinHeight(styler.scale(18));
			weekdayRow.addView(wd, cellParams(false));
		}
		gridBlock.addView(weekdayRow);

		// Pre-build cells
		ArrayList<View> cells = new ArrayList<>();
		// Empty views fill the weekdays before the 1st so each day lands under its weekday label.
		for (int lead = 0; lead < month.startWeekdayOffset; lead++) {
			View space = new View(a);
			cells.add(space);
		}
		// Makes the first grid cell name its month even when it is not the 1st; it is cleared
		// after the first cell.
		boolean firstOfGrid = true;
		for (HijriMonth.DayInfo dayInfo : days) {
			FrameLayout cell = new FrameLayout(a);
			LinearLayout content = new LinearLayout(a);
			content.setOrientation(LinearLayout.VERTICAL);
			content.setGravity(Gravity.CENTER);

			// The large number follows the shown calendar and the small one the other calendar.
			int primaryNumber = isHijri ? dayInfo.hijriDay : dayInfo.gregorianDay;
			boolean today = dayInfo.isToday;
			int primaryColor = today ? Color.WHITE : styler.colorTitle;
			TextView primary = styler.createCenteredText(CalendarFormat.toLocalDigits(primaryNumber),
					isHijri ? 13 : 12.5f, primaryColor, true);
			primary.setIncludeFontPadding(false);
			content.addView(primary);

			StyledTextView secondary;
			if (isHijri) {
				// Gregorian day; the grid's first day and each 1st also name the month
				String dayText;
				// Plain day numbers, except on Gregorian day 1 and on the grid's first cell, where
				// the month name is added in the locale's order.
				if (dayInfo.gregorianDay != 1 && !firstOfGrid) {
					dayText = CalendarFormat.toLocalDigits(dayInfo.gregorianDay);
				}
				else if (CalendarText.isJapaneseOrChinese()) {
					dayText = CalendarFormat.shortMonthName(dayInfo.toGregorianCalendar()) + CalendarFormat.toLocalDigits(dayInfo.gregorianDay) + '日';
				}
				else if (CalendarText.isKorean()) {
					dayText = CalendarFormat.shortMonthName(dayInfo.toGregorianCalendar()) + " " + CalendarFormat.toLocalDigits(dayInfo.gregorianDay) + '일';
				}
				else if (PrayerSettings.languageType == 22) {
					dayText = CalendarFormat.shortMonthName(dayInfo.toGregorianCalendar()) + " " + CalendarFormat.toLocalDigits(dayInfo.gregorianDay);
				} else {
					// Default order: day, then the locale's abbreviation suffix, then the short
					// month name.
					dayText = CalendarFormat.toLocalDigits(dayInfo.gregorianDay) + CalendarText.abbreviationSuffix() + " " + CalendarFormat.shortMonthName(dayInfo.toGregorianCalendar());
				}
				secondary = styler.createCenteredText(dayText, 9,
						today ? 0xFFCFEBDA : styler.colorMuted, false);
			} else {
				// The first day of a Hijri month gets a coloured badge.
				if (dayInfo.hijriDay == 1) {
					secondary = styler.createCenteredText(CalendarFormat.toLocalDigits(1), 9, today ? styler.colorHighlight : Color.WHITE, true);
					secondary.setBackground(styler.createRoundedBackground(99, today ? Color.WHITE : styler.colorHighlight, 0));
					secondary.setPadding(styler.scale(4), 0, styler.scale(4), 0);
				} else {
					secondary = styler.createCenteredText(CalendarFormat.toLocalDigits(dayInfo.hijriDay), 9,
							today ? 0xFFCFEBDA : styler.colorSelectedText, true);
				}
			}
			secondary.setMaxLines(1);
			secondary.setIncludeFontPadding(false);
			LinearLayout.LayoutParams secondaryLp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			secondaryLp.topMargin = styler.scale(1);
			content.addView(secondary, secondaryLp);

			// Event indicator dot
			int events = eventSource == null ? 0 : eventSource.getDayFlags(dayInfo);
			View eventDot = new View(a);
			if (events != 0) {
				int eventColor;
				if (today) {
					eventColor = Color.WHITE;
				} else {
					// Flags 1 and 4 use the event colour, the rest the fasting colour.
					eventColor = (events & 5) != 0
							? styler.colorEvent : styler.colorFasting;
				}
				eventDot.setBackground(styler.createRoundedBackground(99, eventColor, 0));
			}
			LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(styler.scale(5), styler.scale(5));
			dotLp.topMargin = styler.scale(1.5f);
			content.addView(eventDot, dotLp);

			cell.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

			// Only today's cell gets this id and the highlight; the other cells get a ripple on a
			// null base.
			if (today) {
				cell.setId(R.id.hv2_today_cell);
				cell.setBackground(styler.createRoundedBackground(10, styler.colorHighlight, 0));
			} else {
				cell.setBackground(styler.createRippleDrawable(null));
			}
			// Accessibility text reads both full dates, so screen readers do not depend on the two
			// small numbers.
			String a11y = CalendarFormat.formatFullDate(dayInfo.toGregorianCalendar())
					+ ", " + CalendarFormat.formatHijriDate(a, dayInfo.hijriDay, dayInfo.hijriMonth, dayInfo.hijriYear);
			cell.setContentDescription(a11y);
			// A tap passes this cell's DayInfo to SwitchClickListener with code 1; touches also go
			// to TouchForwarder for swiping.
			cell.setOnClickListener(new SwitchClickListener(1, this, dayInfo));
			cell.setOnTouchListener(new TouchForwarder(this));
			cells.add(cell);
			firstOfGrid = false;
		}

		LinearLayout currentRow = null;
		// Starts a new horizontal row at every multiple of seven cells.
		for (int idx = 0; idx < cells.size(); idx++) {
			if (idx % 7 == 0) {
				currentRow = new LinearLayout(a);
				currentRow.setOrientation(LinearLayout.HORIZONTAL);
				gridBlock.addView(currentRow);
			}
			currentRow.addView(cells.get(idx), cellParams(true));
		}
		// currentRow stays null only when there are no cells at all.
		if (currentRow != null) {
			// Pads the last row so its cells keep one-seventh width. For example, 3 blanks + 30
			// days = 33 cells, 33 % 7 = 5, so 2 blanks are added; 35 cells give remainder 0, which
			// is set to 7, so nothing is added.
			int remainder = cells.size() % 7;
			if (remainder == 0) remainder = 7;
			while (remainder < 7) {
				View space = new View(a);
				currentRow.addView(space, cellParams(true));
				remainder++;
			}
		}

		// Rebuilt with each header so swipes act on the grid currently shown.
		gestureDetector = new GestureDetector(a, new SwipeGestureListener(this));

		block.addView(gridBlock);

		// Legend
		SpannableStringBuilder legend = new SpannableStringBuilder();
		// The "today" legend entry appears only in Gregorian mode; the event and fasting entries
		// always appear.
		if (!ledMode)
			appendLegendItem(legend, styler.colorHighlight, a.getString(R.string.hv2_today_word));
		appendLegendItem(legend, styler.colorEvent, a.getString(R.string.hv2_islamic_event));
		appendLegendItem(legend, styler.colorFasting, a.getString(R.string.hv2_sunnah_fast));
		TextView legendTv = styler.createText(legend, 9.5f, styler.colorMuted, false);
		legendTv.setPadding(0, styler.scale(6), 0, 0);
		block.addView(legendTv);

		if (ledMode) {
			TextView note = styler.createText(a.getString(R.string.hv2_hijri_led_note), 9.5f, styler.colorMuted, false);
			note.setPadding(0, styler.scale(3), 0, 0);
			block.addView(note);
		}

		return block;
	}

	// ====================================================================
	// Conversion tool (Hijri ↔ Gregorian)
	// ====================================================================
	public final void openConverter(GregorianCalendar prefill) {
		Intent launched = new Intent(activity, DateConverterV2Activity.class);
		if (prefill != null) {
			int eventValue = prefill.get(Calendar.YEAR) * 10000
					+ (prefill.get(Calendar.MONTH) + 1) * 100
					+ prefill.get(Calendar.DAY_OF_MONTH);
			launched.putExtra("hv2_greg", eventValue);
		}
		IntentLauncher.launchActivity(activity, launched);
	}

	// ====================================================================
	// Moon screen
	// ====================================================================
	public final void openMoonScreen() {
        Class<?> WSTv2Activity = RemoteConfig.isMoonEnabled() 
                ? MoonActivity.class 
                : MoonV2Activity.class;
		IntentLauncher.launchActivity(activity, new Intent(activity, WSTv2Activity));
	}

	/** Pill-shaped button for the widget card; filled when selected. */
	public final StyledTextView makeChipButton(String text, boolean selected) {
		StyledTextView t = styler.createCenteredText(text, 11.5f,
				selected ? Color.WHITE : styler.colorSelectedText, true);
		styler.fitTextSize(t, 11.5f);
		t.setPadding(styler.scale(6), 0, styler.scale(6), 0);
		t.setBackground(styler.createRippleDrawable(selected
				? styler.createRoundedBackground(99, 0xFF3EA564, 0)
				: styler.createRoundedBackground(99, styler.colorSurface, styler.colorSecondarySurface)));
		return t;
	}

	/**
	 * Back from the calendar: purchasers leave at once; others see the interstitial first when
	 * one is ready, and leave when it closes.
	 */
	public final void handleBack() {
		final Hijricalender a = activity;
		if (PrayerSettings.purchased) {
			a.openSourceActivity();
			return;
		}
		com.utils.InterstitialAdManager.pendingCloseCallback = a::openSourceActivity;
		if (!com.utils.InterstitialAdManager.tryShowOnBackPress(a, a)) {
			com.utils.InterstitialAdManager.pendingCloseCallback = null;
			a.openSourceActivity();
		}
	}

	/** Moves the shown month by delta, in the Hijri or the Gregorian calendar. */
	public final void shiftMonth(int delta) {
		if (ledMode) {
			int[] n = HijriMonth.splitMonthOffset(hijriYear, hijriMonth, delta);
			hijriYear = n[0];
			hijriMonth = n[1];
		} else {
			int[] n = HijriMonth.splitMonthOffset(gregorianYear, gregorianMonth, delta);
			gregorianYear = n[0];
			gregorianMonth = n[1];
		}
		refresh();
	}

	// ====================================================================
	// This month's events
	// ====================================================================
	public final LinearLayout buildEventList(HijriMonth month, Calendar now) {
		ArrayList<HijriMonth.DayInfo> days = month.days;
		LinearLayout block = styler.createRootLayout();
		Hijricalender a = activity;

		// Title row with the "All events" link
		LinearLayout titleRow = new LinearLayout(a);
		titleRow.setOrientation(LinearLayout.HORIZONTAL);
		titleRow.setGravity(Gravity.CENTER_VERTICAL);
		titleRow.addView(styler.createHeaderText(a.getString(R.string.hv2_this_month)),
				new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		LinearLayout allLink = new LinearLayout(a);
		allLink.setOrientation(LinearLayout.HORIZONTAL);
		allLink.setGravity(Gravity.CENTER_VERTICAL);
		allLink.setMinimumHeight(styler.dpToPx(40));
		allLink.setPaddingRelative(styler.scale(8), 0, 0, 0);
		allLink.addView(styler.createText(a.getString(R.string.hv2_all_events), 10.5f, styler.colorSelectedText, true));
		View chevron = styler.createIcon(12, R.drawable.hv2_ic_chev, styler.colorSelectedText);
		chevron.setScaleX(styler.isRtl ? -1f : 1f);
		allLink.addView(chevron);
		allLink.setOnClickListener(new ActivityClickListener(this, 9));
		allLink.setId(R.id.hv2_all_events);
		titleRow.addView(allLink);
		block.addView(titleRow);

		int hijriCorrection = PrayerTrackerHelper.getPrayerOffset(a);
		// The search runs over the month's own days, from its first to its last, leaving out the
		// blank cells.
		GregorianCalendar rangeStart = days.get(0).toGregorianCalendar();
		GregorianCalendar rangeEnd = month.getLastDay().toGregorianCalendar();
		// Bundled and custom events are gathered separately, merged into one list, then sorted
		// with EventComparator(1).
		ArrayList<EventRepository.EventOccurrence> occurrences = new ArrayList<>(
				EventRepository.collectOccurrences(eventSource.bundledEvents, rangeStart, rangeEnd, hijriCorrection));
		occurrences.addAll(EventRepository.collectOccurrences(eventSource.customEvents, rangeStart, rangeEnd, hijriCorrection));
		Collections.sort(occurrences, new EventComparator(1));

		ArrayList<View> rows = new ArrayList<>();

		// Hijri months whose 13th-15th fall in the grid; month 9 is skipped.
		ArrayList<int[]> whiteDayMonths = new ArrayList<>();
		HashSet<Integer> seen = new HashSet<>();
		for (HijriMonth.DayInfo dayInfo : days) {
			int hijriDay = dayInfo.hijriDay;
			int year = dayInfo.hijriYear;
			int monthNum = dayInfo.hijriMonth;
			if (hijriDay >= 13 && hijriDay <= 15 && monthNum != 9 && seen.add(year * 100 + monthNum)) {
				whiteDayMonths.add(new int[]{year, monthNum});
			}
		}
		for (int[] ym : whiteDayMonths) {
			// findMonthStartDate gives the month's 1st; adding 12 days reaches the 13th, and a
			// clone plus 2 days reaches the 15th without changing first.
			GregorianCalendar first = HijriMonth.findMonthStartDate(ym[0], ym[1], hijriCorrection);
			first.add(Calendar.DAY_OF_MONTH, 12);
			GregorianCalendar last = (GregorianCalendar) first.clone();
			last.add(Calendar.DAY_OF_MONTH, 2);
			String dayRange = CalendarFormat.toLocalDigits(13) + "\u2013" + CalendarFormat.toLocalDigits(15);
			// If the 13th and 15th share a Gregorian month one range format is used; otherwise two
			// day-month strings are joined with an en dash.
			String sub = CalendarFormat.combineTitle(first.get(Calendar.MONTH) == last.get(Calendar.MONTH)
					? CalendarFormat.formatDateRange(first, last)
					: CalendarFormat.formatDayMonth(first) + " \u2013 " + CalendarFormat.formatDayMonth(last),
					a.getString(R.string.hv2_sunnah_fast_lower));
			View row = styler.createDetailRow(dayRange, CalendarFormat.hijriMonthName(a, ym[1]),
					a.getString(R.string.hv2_white_days), sub);
			// Tapping the white-days row opens the grid day of the 13th.
			HijriMonth.DayInfo target = dayAt(hijriCorrection, first);
			row.setOnClickListener(new DialogActionClickListener(2, this, target));
			rows.add(row);
		}

		boolean hasUpcoming = false;
		for (EventRepository.EventOccurrence occurrence : occurrences) {
			// Only holiday events on or after today count as upcoming; earlier or non-holiday
			// events still get rows.
			hasUpcoming |= occurrence.event.isHoliday && occurrence.daysFromToday >= 0;
			rows.add(buildEventRow(occurrence, false));
		}
		// Nothing ahead in this month: offer the next event within 360 days after it.
		if (!hasUpcoming && !rangeEnd.before(EventRepository.toDayStart(now))) {
			// The search starts the day after whichever is later, now or the month's last day. For
			// the current month that is the day after its end, and it looks 360 days ahead from
			// there.
			GregorianCalendar from = EventRepository.toDayStart(!rangeEnd.after(now) ? now : rangeEnd);
			from.add(Calendar.DAY_OF_MONTH, 1);
			GregorianCalendar to = (GregorianCalendar) from.clone();
			to.add(Calendar.DAY_OF_MONTH, 360);
			ArrayList<EventRepository.EventOccurrence> upcoming =
					EventRepository.collectOccurrences(eventSource.allEvents(), from, to, hijriCorrection);
			if (!upcoming.isEmpty()) {
				// Only the first occurrence of the returned list is shown, marked as the next
				// event.
				rows.add(buildEventRow(upcoming.get(0), true));
			}
		}

		// Dividers go between rows and never before the first one.
		for (int i = 0; i < rows.size(); i++) {
			if (i > 0) {
				block.addView(styler.createDivider());
			}
			block.addView(rows.get(i));
		}
		// With no white days, no events and no fallback, a single muted line takes the rows'
		// place.
		if (rows.isEmpty()) {
			TextView empty = styler.createText(a.getString(R.string.hv2_no_events_month), 11, styler.colorMuted, false);
			empty.setPadding(0, styler.scale(8), 0, styler.scale(4));
			block.addView(empty);
		}
		return block;
	}

	// ====================================================================
	// Top card: today's dates and the moon
	// ====================================================================
	public final LinearLayout buildTopCard(Calendar now) {
		LinearLayout card = styler.createRootLayout();
		Hijricalender a = activity;
		int dayT;
		try {
			// The day for today's Hijri date comes from PrayerSettings.getHijriDay, with the
			// prayer offset as the fallback if that call throws.
			dayT = PrayerSettings.getHijriDay(a);
		} catch (Throwable t) {
			dayT = PrayerTrackerHelper.getPrayerOffset(a);
		}
		HijriDate hd = HijriMonth.getHijriDate(dayT, now);
		LinearLayout infoRow = new LinearLayout(a);
		infoRow.setOrientation(LinearLayout.HORIZONTAL);
		infoRow.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout info = new LinearLayout(a);
		info.setOrientation(LinearLayout.VERTICAL);
		TextView hijri = styler.createText(CalendarFormat.formatHijriDate(a, hd.day, hd.month, hd.year), 15, styler.colorSelectedText, true);
		info.addView(hijri);
		int dayHs;
		try {
			dayHs = PrayerSettings.getHijriDay(a);
		} catch (Throwable t) {
			dayHs = PrayerTrackerHelper.getPrayerOffset(a);
		}
		// When the two values differ, the Gregorian line goes into the hv2_since_sunset format
		// string instead of standing alone.
		boolean HshowSg = (dayHs != PrayerTrackerHelper.getPrayerOffset(a));
		String greg = CalendarFormat.formatFullDate(now);
		TextView gregT = styler.createText(HshowSg ? a.getString(R.string.hv2_since_sunset, greg) : greg,
				11, styler.colorMuted, false);
		info.addView(gregT);

		StyledTextView moon = styler.createText(a.getString(R.string.moonphase).trim() + " " + LinkLabels.suffix(), 11, styler.colorSelectedText, true);
		moon.setMinHeight(styler.dpToPx(32));
		moon.setGravity(Gravity.CENTER_VERTICAL);
		TypedValue tv = new TypedValue();
		// The theme's selectableItemBackground gives the moon link a touch highlight, and it is
		// applied only if the attribute resolves.
		if (a.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, tv, true)) {
			moon.setBackgroundResource(tv.resourceId);
		}
		moon.setOnClickListener(new ButtonActionListener(this, 6));
		moon.setId(R.id.hv2_moon_link);
		info.addView(moon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		infoRow.addView(info, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

		// The phase and illumination come from MoonPosition at the current time. Its phase also
		// names the phase for both drawn views, even when MoonView is bound to MoonCalc's age.
		MoonPosition moonPos = MoonPosition.fromTime(System.currentTimeMillis());
        int safha = moonPos.phase;
		View moonView;
        // RemoteConfig picks a MoonView bound to the moon age and the stored hemisphere, or a
        // MoonPhaseView given moonPos; the same flag picks the moon screen's class.
        if (RemoteConfig.isMoonEnabled()) {
			MoonCalc.MoonAge age = MoonCalc.moonAgeApprox(MoonUtils.currentTimeMillisDebuggable(a));
			MoonView mv = new MoonView(a);
			moonView = mv;
			mv.bind(age, LocationSettings.load(a).isSouthern(), false);
		} else {
			MoonPhaseView mpv = new MoonPhaseView(a, styler.isDark);
			moonView = mpv;
			mpv.set(moonPos);
		}
		moonView.setContentDescription(CalendarFormat.moonPhaseName(a, safha));
		moonView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
		infoRow.addView(moonView, new LinearLayout.LayoutParams(styler.scale(46), styler.scale(46)));
		moonView.setOnClickListener(new MultiActionClickListener(this, 9));

		card.addView(infoRow);

		// At least 1 pixel high, in case one dp converts to zero.
		LinearLayout.LayoutParams divLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, styler.dpToPx(1f)));
		divLp.topMargin = styler.scale(10);
		card.addView(styler.createDivider(), divLp);

		// Phase name, illumination and the start of the next Hijri month
		SpannableStringBuilder moonLine = new SpannableStringBuilder();
		String name = CalendarFormat.moonPhaseName(a, safha);
		moonLine.append(name);
		moonLine.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), 0);
		moonLine.setSpan(new ForegroundColorSpan(styler.colorTitle), 0, name.length(), 0);
		// The illumination fraction becomes a whole percent: 0.487 × 100 = 48.7, which rounds to
		// 49.
		int litPct = (int) Math.round(moonPos.illumination * 100.0);
		String detail = CalendarFormat.combineTitle(
				"",
				TrackerStore.toLocalDigits(a.getString(R.string.hv2_lit, String.valueOf(litPct))));
		GregorianCalendar nextNewMoon = null;
		try {
			Calendar nowigain = Calendar.getInstance();
			// The next month is found from today's Hijri date with the prayer offset, moved one
			// month ahead, then mapped to its first Gregorian day.
			HijriDate hdnow = HijriMonth.getHijriDate(PrayerTrackerHelper.getPrayerOffset(a), nowigain);
			int[] ym = HijriMonth.splitMonthOffset(hdnow.year, hdnow.month, 1);
			nextNewMoon = HijriMonth.findMonthStartDate(ym[0], ym[1], PrayerTrackerHelper.getPrayerOffset(a));
		} catch (Throwable ignored) {
			// The line is shown without the next month's date.
		}
		if (nextNewMoon != null) {
			String nextMonthInfo = a.getString(R.string.hv2_next_month, CalendarFormat.formatDayMonth(nextNewMoon));
			detail = CalendarFormat.combineTitle(detail, nextMonthInfo);
		}
		// The phase name is followed by the detail text, joined by an em dash or a middle dot
		// depending on the locale.
		moonLine.append(CalendarFormat.usesEmDashSeparator() ? " — " : " · ").append(detail);
		StyledTextView moonInfo = styler.createText(moonLine, 11,
				styler.isDark ? 0xFFC9CFCB : 0xFF374151,
				false);
		moonInfo.setPadding(0, styler.scale(8), 0, 0);
		moonInfo.setOnClickListener(new ShareClickListener(this, 9));
		moonInfo.setId(R.id.hv2_moonline);
		card.addView(moonInfo);

		// Note on whose dates are shown, with an "Adjust" link
		LinearLayout notice = new LinearLayout(a);
		notice.setOrientation(LinearLayout.HORIZONTAL);
		notice.setGravity(Gravity.CENTER_VERTICAL);
		notice.setPadding(0, styler.scale(6), 0, 0);
		notice.addView(styler.createIcon(13, R.drawable.hv2_ic_info, styler.colorMuted));
		// An empty country name selects the general dates text instead of the per-country one.
		String countryName = CalendarFormat.countryName(PrayerSettings.countryCode);
		String infoText = countryName.isEmpty() ? a.getString(R.string.hv2_dates_general)
				: a.getString(R.string.hv2_dates_for, countryName);
		TextView noticeText = styler.createText(infoText, 10.5f, styler.colorMuted, false);
		noticeText.setPaddingRelative(styler.scale(6), 0, styler.scale(6), 0);
		notice.addView(noticeText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		TextView adjust = styler.createText(a.getString(R.string.hv2_adjust), 10.5f, styler.colorSelectedText, true);
		adjust.setPadding(styler.scale(6), styler.scale(6), 0, styler.scale(6));
		// The 48dp minimum width keeps the short "Adjust" link easy to tap.
		adjust.setMinWidth(styler.dpToPx(48));
		adjust.setGravity(Gravity.CENTER);
		adjust.setOnClickListener(new ActionClickListener2(this, 8));
		adjust.setId(R.id.hv2_adjust_link);
		notice.addView(adjust);
		card.addView(notice);

		return card;
	}

	// Card offering the home-screen widgets. Hidden when both widgets are
	// placed, or until the time stored after "Not now" ("hijri_v2" preferences).
	public final LinearLayout buildWidgetCard() {
		// Returns null, and refresh then leaves the card out, when both widgets are placed, while
		// the stored hide time is still ahead, or if any check throws.
		Hijricalender a = activity;
		boolean hasMonth;
		boolean hasEvents;
		try {
			hasMonth = WidgetPinner.hasWidgets(a, HijriMonthWidget.class);
			hasEvents = WidgetPinner.hasWidgets(a, NextEventWidget.class);
			if (hasMonth && hasEvents) return null;
			// A missing key reads as 0, so the card shows unless a later time was stored; the
			// value is compared against currentTimeMillis.
			long hiddenUntil = a.getSharedPreferences("hijri_v2", Context.MODE_PRIVATE)
					.getLong("widget_card_hidden_until", 0);
			if (System.currentTimeMillis() < hiddenUntil) return null;
		} catch (Throwable t) {
			return null;
		}

		LinearLayout card = styler.createRootLayout();

		// Icon + title row
		LinearLayout head = new LinearLayout(a);
		head.setOrientation(LinearLayout.HORIZONTAL);
		head.setGravity(Gravity.CENTER_VERTICAL);

		FrameLayout iconBox = new FrameLayout(a);
		iconBox.setBackground(styler.createRoundedBackground(11, styler.colorCardBorder, 0));
		iconBox.addView(styler.createIcon(18, R.drawable.hv2_ic_widget, styler.colorSelectedText),
				new FrameLayout.LayoutParams(styler.scale(18), styler.scale(18), Gravity.CENTER));
		head.addView(iconBox, new LinearLayout.LayoutParams(styler.scale(36), styler.scale(36)));

		LinearLayout texts = new LinearLayout(a);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setPaddingRelative(styler.scale(10), 0, 0, 0);
		texts.addView(styler.createText(a.getString(R.string.hv2_widget_title), 12, styler.colorTitle, true));
		// General text when neither widget is placed, the month widget's description when only it
		// is missing, and otherwise the next-event description.
		TextView sub = styler.createText(a.getString(!hasMonth && !hasEvents ? R.string.hv2_widget_sub
				: !hasMonth ? R.string.widget_desc_hijri_month : R.string.widget_desc_next_event),
				10.5f, styler.colorMuted, false);
		texts.addView(sub);
		head.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		card.addView(head);

		if (WidgetPinner.isPinSupported(a)) {
			LinearLayout actions = new LinearLayout(a);
			actions.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams actLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			actLp.topMargin = styler.scale(10);
			// The month button is always filled. The countdown button is filled only when the
			// month widget exists, that is, when it is the only button shown.
			StyledTextView btnMonth = makeChipButton(a.getString(R.string.hv2_add_month), true);
			StyledTextView btnNext = makeChipButton(a.getString(R.string.hv2_add_countdown), hasMonth);
			btnMonth.setId(R.id.hv2_add_month);
			btnNext.setId(R.id.hv2_add_countdown);
			btnMonth.setOnClickListener(new DispatchClickListener(this, 8));
			btnNext.setOnClickListener(new ClickActionListener2(this, 7));
			LinearLayout.LayoutParams lMain = new LinearLayout.LayoutParams(
					0, styler.dpToPx(44), 1f);
			// The gap is added only when both buttons share the row.
			if (!hasMonth && !hasEvents) {
				lMain.setMarginEnd(styler.scale(6));
			}
			if (!hasMonth) {
				actions.addView(btnMonth, lMain);
			}
			if (!hasEvents) {
				actions.addView(btnNext, new LinearLayout.LayoutParams(
						0, styler.dpToPx(44), 1f));
			}
			card.addView(actions, actLp);
		} else {
			// Pinning not supported: show the manual steps instead.
			TextView howto = styler.createText(a.getString(R.string.hv2_widget_howto), 10.5f, styler.colorMuted, false);
			howto.setPadding(0, styler.scale(8), 0, 0);
			card.addView(howto);
		}

		StyledTextView noThanks = styler.createText(a.getString(R.string.hv2_not_now), 10.5f, styler.colorMuted, false);
		noThanks.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
		noThanks.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
		noThanks.setMinHeight(styler.dpToPx(40));
		noThanks.setId(R.id.hv2_not_now);
		// "Not now" goes to ActionClickListener3 with code 8; this method only reads the
		// widget_card_hidden_until value.
		noThanks.setOnClickListener(new ActionClickListener3(this, 8));
		card.addView(noThanks, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return card;
	}
}
