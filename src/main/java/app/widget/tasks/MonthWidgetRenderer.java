/*
 * Builds the RemoteViews for the prayer and fasting month widgets and keeps each widget's month
 * offset in the "month_widgets" preferences. An offset is stored under "f_" or "p_" plus the
 * widget id, with a companion "_day" key holding the day it was saved. Arrow and title taps send
 * broadcasts from buildStepPendingIntent, which are expected to call shiftOffset and then
 * re-render. updateMonthWidgets reads each offset through getStoredOffset and pushes
 * buildMonthViews output. The offset stays between -12 and 0, and it falls back to 0 when read on
 * a day other than the one it was saved.
 */
package app.widget.tasks;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.SplashScreen;
import com.utils.widgets.FastMonthWidget;
import com.utils.widgets.PrayerMonthWidget;
import com.utils.widgets.WidgetDisplayUtils;

import app.analytics.DayTypeCalc;
import app.calendar.hijri.CalendarFormat;
import app.format.CalendarText;
import app.format2.ReminderUtils;
import app.ramadan.listeners.TrackerStore;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

// Renders the prayer and fasting month tracker widgets: a grid of up to 6 weeks of day cells
// (lblMonWC0..41) with month navigation whose offset is stored per widget for the current day.
// Tapping llMonWBody opens the app at SplashScreen.
public final class MonthWidgetRenderer {

	/**
	 * Six week rows; rows beyond the weeks the month needs are set to GONE.
	 */
	public static final int[] WEEK_ROWS = {
			R.id.llMonWR0, R.id.llMonWR1, R.id.llMonWR2,
			R.id.llMonWR3, R.id.llMonWR4, R.id.llMonWR5 };

	/**
	 * Seven weekday headers, filled starting from the configured first day of the week.
	 */
	public static final int[] DAY_NAMES = {
			R.id.lblMonWD0, R.id.lblMonWD1, R.id.lblMonWD2,
			R.id.lblMonWD3, R.id.lblMonWD4, R.id.lblMonWD5, R.id.lblMonWD6 };

	/**
	 * 42 cells, six rows of seven; cell i shows day i - firstCell + 1 when that falls inside the
	 * month.
	 */
	public static final int[] DAY_CELLS = {
			R.id.lblMonWC0, R.id.lblMonWC1, R.id.lblMonWC2, R.id.lblMonWC3, R.id.lblMonWC4, R.id.lblMonWC5, R.id.lblMonWC6,
			R.id.lblMonWC7, R.id.lblMonWC8, R.id.lblMonWC9, R.id.lblMonWC10, R.id.lblMonWC11, R.id.lblMonWC12, R.id.lblMonWC13,
			R.id.lblMonWC14, R.id.lblMonWC15, R.id.lblMonWC16, R.id.lblMonWC17, R.id.lblMonWC18, R.id.lblMonWC19, R.id.lblMonWC20,
			R.id.lblMonWC21, R.id.lblMonWC22, R.id.lblMonWC23, R.id.lblMonWC24, R.id.lblMonWC25, R.id.lblMonWC26, R.id.lblMonWC27,
			R.id.lblMonWC28, R.id.lblMonWC29, R.id.lblMonWC30, R.id.lblMonWC31, R.id.lblMonWC32, R.id.lblMonWC33, R.id.lblMonWC34,
			R.id.lblMonWC35, R.id.lblMonWC36, R.id.lblMonWC37, R.id.lblMonWC38, R.id.lblMonWC39, R.id.lblMonWC40, R.id.lblMonWC41 };

	/**
	 * The navigation range is 12 months back down to the current month, never forward.
	 */
	private static final int MAX_PAST_MONTHS = 12;

	/**
	 * navOffset counts months from the current one; the views are only returned, and callers push
	 * them to the widget.
	 */
	public static RemoteViews buildMonthViews(Context context, Context langctx, boolean isFast, int widgetId, int navOffset) {
		Locale locale = langctx.getResources().getConfiguration().locale;
		Calendar showMonth = Calendar.getInstance();
		// Setting day 1 first makes showMonth the month's first day, which both the range start
		// and firstCell's weekday rely on.
		showMonth.set(Calendar.DAY_OF_MONTH, 1);
		showMonth.add(Calendar.MONTH, navOffset);
		Calendar last = (Calendar) showMonth.clone();
		int days = showMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
		last.set(Calendar.DAY_OF_MONTH, days);
		String str = TrackerStore.formatDay(showMonth);
		String str2 = TrackerStore.formatDay(last);
		// Only the map for the active mode is loaded; the other stays null and is read only in the
		// other branch.
		Map<String, int[]> prayerRange = !isFast ? TrackerStore.prayerRange(context, str, str2) : null;
		Map<String, int[]> fastRange = isFast ? TrackerStore.fastRange(context, str, str2) : null;
		String today = TrackerStore.today();
		// Today's prayer flags come from a separate lookup, and today's cell uses them instead of
		// the range map.
		int[] todayRow = !isFast ? TrackerStore.prayerRow(context, today) : null;
		int firstDay = CalendarFormat.firstDayOfWeek();
		// Example: the week starts on Monday (2) and the month starts on Wednesday (4), so (4 - 2
		// + 7) % 7 = 2 and cells 0 and 1 stay blank.
		int firstCell = (showMonth.get(Calendar.DAY_OF_WEEK) - firstDay + 7) % 7;
		// This rounds (firstCell + days) / 7 up. With firstCell 2 and 31 days, (2 + 31 + 6) / 7 =
		// 5 rows; with firstCell 6 it gives 43 / 7 = 6.
		int weeksShown = (firstCell + days + 6) / 7;
		Calendar labelDay = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(CalendarText.localizePattern("LLL yyyy"), locale);
		String header = ReminderUtils.localizeText(sdf.format(showMonth.getTime()));
		RemoteViews rv = new RemoteViews(context.getPackageName(),
				DayNames.pickLayout(R.layout.month_tracker_widget, R.layout.month_tracker_widget_rtl));
		rv.setTextViewText(R.id.lblMonWTitle,
				langctx.getString(isFast ? R.string.widget_name_fast_month : R.string.widget_name_prayer_month));
		rv.setTextViewText(R.id.lblMonWMonth, header);
		for (int i = 0; i < 7; i++) {
			// Maps column i to a Calendar weekday from 1 to 7. With firstDay 7 (Saturday), i = 1
			// gives ((7 - 1 + 1) % 7) + 1 = 1, Sunday.
			labelDay.set(Calendar.DAY_OF_WEEK, ((firstDay - 1 + i) % 7) + 1);
			rv.setTextViewText(DAY_NAMES[i], WidgetDisplayUtils.getWeekdayLabel(labelDay));
		}
		for (int w = 0; w < 6; w++) {
			rv.setViewVisibility(WEEK_ROWS[w], w < weeksShown ? View.VISIBLE : View.GONE);
		}
		int tally = 0;
		for (int i = 0; i < DAY_CELLS.length; i++) {
			int dayNum = i - firstCell + 1;
			if (dayNum >= 1 && dayNum <= days) {
				Calendar cellDate = (Calendar) showMonth.clone();
				cellDate.set(Calendar.DAY_OF_MONTH, dayNum);
				String key = TrackerStore.formatDay(cellDate);
				// Future and today are decided by comparing formatDay strings with
				// TrackerStore.today() as text.
				boolean future = key.compareTo(today) > 0;
				boolean isToday = key.equals(today);
				int shade;
				String suffix;
				boolean disabled;
				if (isFast) {
					// state 1 is counted and locks the cell, 2 is marked with ×, 3 with –
					int[] row = fastRange.get(key);
					// A day with no stored row is treated as state 0.
					int st = row == null ? 0 : row[0];
					if (st == 1) {
						tally++;
					}
					disabled = st == 1;
					suffix = "";
					if (st == 2) {
						suffix = " ×";
						shade = isToday ? R.drawable.wv2_shade_x_today : R.drawable.wv2_shade_x;
					} else if (st == 3) {
						suffix = " –";
						shade = WidgetDisplayUtils.getShadeResId(future ? 0 : 1, isToday);
					} else {
						// Shade type 5 marks a counted day, 0 a future day and 1 a past one; the
						// prayer branch also uses 5 for counted days.
						int type = disabled ? 5 : (future ? 0 : 1);
						shade = WidgetDisplayUtils.getShadeResId(type, isToday);
					}
				} else {
					int[] flags = isToday ? todayRow : prayerRange.get(key);
					int type = DayTypeCalc.classify(flags);
					if (type == 5) {
						tally++;
					}
					disabled = type == 5;
					// A future day always gets the type 0 shade, but it is still counted and
					// disabled if classify returns 5.
					shade = WidgetDisplayUtils.getShadeResId(future ? 0 : type, isToday);
					suffix = "";
				}
				CharSequence text = ReminderUtils.formatNumberByLocale(dayNum) + suffix;
				SpannableString cellText = new SpannableString(text);
				if (isToday || disabled || !suffix.isEmpty()) {
					// bold today, completed days and marked days
					cellText.setSpan(new StyleSpan(Typeface.BOLD), 0, cellText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				if (future) {
					// Future days are drawn in partly transparent white on top of any bold span.
					cellText.setSpan(new ForegroundColorSpan(0xB3FFFFFF), 0, cellText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				rv.setTextViewText(DAY_CELLS[i], cellText);
				// Counted days are disabled; blank cells outside the month are reset to enabled
				// with no text and no background.
				rv.setBoolean(DAY_CELLS[i], "setEnabled", !disabled);
				rv.setInt(DAY_CELLS[i], "setBackgroundResource", shade);
			} else {
				rv.setTextViewText(DAY_CELLS[i], "");
				rv.setInt(DAY_CELLS[i], "setBackgroundResource", 0);
				rv.setBoolean(DAY_CELLS[i], "setEnabled", true);
			}
		}
		// The footer shows the tally of counted days, using the fasted or full-days string by
		// mode.
		String footText = isFast ? langctx.getString(R.string.tracker_month_fasted, ReminderUtils.formatNumberByLocale(tally)) : langctx.getString(R.string.tracker_full_days, ReminderUtils.formatNumberByLocale(tally));
		rv.setTextViewText(R.id.lblMonWFoot, footText);
		Class<?> provider = isFast ? FastMonthWidget.class : PrayerMonthWidget.class;
		boolean rtl = DayNames.isRtl();
		// In RTL the arrow glyphs are swapped so that "previous" still points backward on screen.
		rv.setTextViewText(R.id.lblMonWPrev, rtl ? "›" : "‹");
		rv.setTextViewText(R.id.lblMonWNext, rtl ? "‹" : "›");
		// At -12 the previous arrow is disabled but keeps its intent; shiftOffset clamps the value
		// in any case.
		rv.setBoolean(R.id.lblMonWPrev, "setEnabled", navOffset > -MAX_PAST_MONTHS);
		rv.setOnClickPendingIntent(R.id.lblMonWPrev, buildStepPendingIntent(context, provider, widgetId, -1));
		// At offset 0 the next arrow is INVISIBLE, so it keeps its space in the layout.
		rv.setViewVisibility(R.id.lblMonWNext, !(navOffset < 0) ? View.INVISIBLE : View.VISIBLE);
		rv.setOnClickPendingIntent(R.id.lblMonWNext, buildStepPendingIntent(context, provider, widgetId, 1));
		// Tapping the month title sends step 0, which shiftOffset turns into a jump back to the
		// current month.
		rv.setOnClickPendingIntent(R.id.lblMonWMonth, buildStepPendingIntent(context, provider, widgetId, 0));
		Intent open = new Intent(context, SplashScreen.class);
		open.putExtra("ACTIONCUSTOM", isFast ? "fastmonth" : "prayermonth");
		open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// Different request codes for fast and prayer keep these two PendingIntents apart, since
		// they target the same activity and differ only in extras.
		rv.setOnClickPendingIntent(R.id.llMonWBody,
				PendingIntent.getActivity(context, isFast ? 0x1C3 : 0x1C2, open,
						PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		return rv;
    }

	/**
	 * A null array is ignored; for each id, both the offset and its day stamp are removed.
	 */
	public static void clearPrefs(Context context, boolean isFast, int[] ids) {
		if (ids == null) return;
		SharedPreferences.Editor ed = context.getSharedPreferences("month_widgets", Context.MODE_PRIVATE).edit();
		for (int id : ids) {
			String key = (isFast ? "f_" : "p_") + id;
			ed.remove(key).remove(key + "_day");
		}
		ed.apply();
	}

	public static int getStoredOffset(int widgetId, Context context, boolean fast) {
		SharedPreferences prefs = context.getSharedPreferences("month_widgets", Context.MODE_PRIVATE);
		String key = (fast ? "f_" : "p_") + widgetId;
		// A stored offset counts only on the day it was saved; with no stamp or another day, 0 is
		// returned.
		if (!TrackerStore.today().equals(prefs.getString(key + "_day", ""))) return 0;
		int value = prefs.getInt(key, 0);
		// Clamps to the range -12 to 0; for example, a stored 3 becomes 0 and -20 becomes -12.
		return Math.max(-MAX_PAST_MONTHS, Math.min(0, value));
	}

	public static void updateMonthWidgets(Context context, AppWidgetManager wm, int[] ids, boolean isFast) {
		if (ids == null || ids.length == 0) {
			return;
		}
		try {
			// Settings are loaded before the context is wrapped in the configured language.
			PrayerSettings.getInstance(context);
			PrayerSettings.loadSettings();
			Context localeContext = LocaleHelper.wrapContext(context, PrayerSettings.languageType);
			for (int id : ids) {
				// Each widget has its own try, so one failing widget does not stop the rest.
				try {
					int offset = getStoredOffset(id, context, isFast);
					wm.updateAppWidget(id, buildMonthViews(context, localeContext, isFast, id, offset));
				}
				catch (Throwable th) {
					Log.e("MonthWidgets", "month widget " + id + " failed", th);
				}
			}
		}
		catch (Throwable th2) {
			Log.e("MonthWidgets", "month widget update failed", th2);
		}
	}

	public static void updateAllMonthWidgets(Context context, Class<?> cls, boolean isFast) {
		try {
			AppWidgetManager wm = AppWidgetManager.getInstance(context);
			// Redraws every widget id registered for the provider class cls.
			updateMonthWidgets(context, wm, wm.getAppWidgetIds(new ComponentName(context, cls)), isFast);
		}
		catch (Throwable th) {
			Log.e("MonthWidgets", "renderAll failed", th);
		}
	}

	public static void shiftOffset(int widgetId, int direction, Context context, boolean fast) {
		int offset = getStoredOffset(widgetId, context, fast);
		// Examples: offset -12 with direction -1 gives -13, clamped to -12; direction 0 always
		// resets to 0.
		int next = direction == 0 ? 0 : Math.max(-MAX_PAST_MONTHS, Math.min(0, offset + direction));
		String key = (fast ? "f_" : "p_") + widgetId;
		// Today's stamp is saved with the offset so getStoredOffset honours it; the views are not
		// redrawn here.
		context.getSharedPreferences("month_widgets", Context.MODE_PRIVATE)
				.edit().putInt(key, next)
				.putString(key + "_day", TrackerStore.today())
				.apply();
    }

	public static PendingIntent buildStepPendingIntent(Context context, Class<?> provider, int widgetId, int direction) {
		Intent i = new Intent(context, provider);
		i.setAction("com.SydaTro.IslamicCalFree.MonthWidget.MONTH");
		i.putExtra("month_widget_id", widgetId);
		i.putExtra("month_widget_step", direction);
		i.setData(Uri.parse("monthwidget://" + widgetId + "/" + direction));
		return PendingIntent.getBroadcast(context, 0x1C4, i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
