/*
 * Renders the home-screen widget's RemoteViews from a Ramadan phase computed once per refresh, and
 * keeps a stored set of placed widget ids so that placing and removing widgets can be logged to
 * analytics. System broadcasts, resizes and updates are handed to background tasks through
 * goAsync. updateWidgets loads settings, computes the phase and records the ids, then calls
 * buildViews for each id. buildViews turns the phase into labels, a countdown or fixed value, a
 * progress bar and fast-tracker dots.
 */
package com.utils.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.SydaTro.IslamicCalFree.R;
import com.Obritra.RamadanPhase;
import com.Obritra.RamadanView;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.backpress.DuaVersesLoader;
import app.cards3.MultiActionRunnable;
import app.format.CalendarText;
import app.format2.ReminderUtils;
import app.ramadan.listeners.TrackerStore;
import app.settings3.LocaleHelper;
import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;
import app.widget.tasks.DayNames;
import app.widget.tasks.FastTrackerOrRamadanTask;
import app.widget.tasks.WidgetRefresher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/** Home-screen widget showing the current Ramadan phase: labels, countdown, progress and fast-tracker dots. */
public class RamadanWidget extends AppWidgetProvider {
	public static final int DEFAULT_FLAG = 0;

	/**
	 * Boot, clock and timezone broadcasts start a background refresh and return early, so the base
	 * class does not dispatch them; the pin action only logs an event. A null intent gives a null
	 * action, which matches none of the checks and falls through to the base class.
	 */
	@Override public final void onReceive(Context context, Intent intent) {
		String action = intent == null ? null : intent.getAction();
		if (Intent.ACTION_BOOT_COMPLETED.equals(action)
				|| Intent.ACTION_TIME_CHANGED.equals(action)
				|| Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
			// goAsync keeps the broadcast alive until the task passed to WidgetRefresher finishes.
			WidgetRefresher.runAsyncWithResult(goAsync(), new FastTrackerOrRamadanTask(context.getApplicationContext(), 1));
			return;
		}
		if ("com.utils.widgets.RamadanWidget.PINNED".equals(action)) {
			Context ctx = context.getApplicationContext();
			try { FirebaseAnalytics.getInstance(ctx).logEvent("widget_ramadan_pinned", null); } catch (Throwable ignored) {}
			return;
		}
		// Update, delete and options broadcasts reach the overridden callbacks below only through
		// this base dispatch.
		super.onReceive(context, intent);
	}

	/** Re-renders the widget after a resize. */
	@Override public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
	                                                       int appWidgetId, Bundle newOptions) {
		Context ctx = context.getApplicationContext();
		// Only the resized widget's id is passed, so the other widgets are not re-rendered.
		WidgetRefresher.runAsyncWithResult(goAsync(), new DuaVersesLoader(ctx, appWidgetId, 1, appWidgetManager));
	}

	/** True when this widget is too small for the full layout. */
	public static boolean isSmallWidget(AppWidgetManager mgr, int id) {
		try {
			Bundle o = mgr.getAppWidgetOptions(id);
			// If the options carry no size, the defaults 250 and 110 apply, which classify the
			// widget as full size.
			int w = o.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 250);
			int h = o.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 110);
			// For example 180x120 is small because the width is under 200, and 250x80 is small
			// because the height is under 90. A zero or negative size gives false, as does any
			// exception.
			return w > 0 && h > 0 && (w < 200 || h < 90);
		} catch (Throwable t) { return false; }
	}

	// region persistence
	public static void saveWidgetIds(Context context, int[] ids) {
		try {
			SharedPreferences prefs = context.getSharedPreferences("ramadan_widget", Context.MODE_PRIVATE);
			// The set from getStringSet is copied, because Android does not allow the returned
			// instance to be modified.
			Set<String> existing = new HashSet<>(prefs.getStringSet("ids", new HashSet<>()));
			boolean changed = false;
			// Only ids not already stored log an "added" event. Because updateWidgets calls this
			// on every render, each id logs that event once until onDeleted removes it.
			for (int id : ids)
				if (existing.add(String.valueOf(id))) {
					Context ctx = context.getApplicationContext();
					try { FirebaseAnalytics.getInstance(ctx).logEvent("widget_ramadan_added", null); } catch (Throwable ignored) {}
					changed = true;
				}
			if (changed)
				prefs.edit().putStringSet("ids", existing).apply();
		} catch (Throwable ignored) {}
	}

	@Override public final void onDeleted(Context context, int[] appWidgetIds) {
		try {
			SharedPreferences prefs = context.getSharedPreferences("ramadan_widget", Context.MODE_PRIVATE);
			Set<String> existing = new HashSet<>(prefs.getStringSet("ids", new HashSet<>()));
			// Only ids that were stored log a removal event. The set is written back even if
			// nothing changed.
			for (int id : appWidgetIds)
				if (existing.remove(String.valueOf(id))) {
					Context ctx = context.getApplicationContext();
					try { FirebaseAnalytics.getInstance(ctx).logEvent("widget_ramadan_removed", null); } catch (Throwable ignored) {}
				}
			prefs.edit().putStringSet("ids", existing).apply();
		} catch (Throwable ignored) {}
	}
	// endregion

	// region updateWidgets
	@Override public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		Context ctx = context.getApplicationContext();
		// The async task is started with goAsync before WidgetMinuteTick is asked to refresh.
		WidgetRefresher.runAsyncWithResult(goAsync(), new MultiActionRunnable(ctx, appWidgetManager, appWidgetIds));
		WidgetMinuteTick.refreshWidgets(ctx);
	}

	public static void updateAll(Context context) {
		AppWidgetManager mgr = AppWidgetManager.getInstance(context);
		int[] appWidgetIds = mgr.getAppWidgetIds(new ComponentName(context, RamadanWidget.class));
		// Nothing is rendered when no widget of this provider is placed.
		if (appWidgetIds != null && appWidgetIds.length > 0)
			updateWidgets(context, mgr, appWidgetIds);
	}

	public static void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] widgetIds) {
		if (widgetIds == null || widgetIds.length == 0) return;
		try {
			// Settings load first, because the localized context and later label formatting read
			// PrayerSettings.languageType.
			PrayerSettings.getInstance(context).loadSettings();
			Context localized = LocaleHelper.wrapContext(context, PrayerSettings.languageType);
			long nowMillis = System.currentTimeMillis();
			// The phase and the single nowMillis are computed once, so every widget in this pass
			// shows the same state.
			RamadanPhase.PhaseInfo info = RamadanPhase.computePhase(localized, nowMillis);
			saveWidgetIds(context, widgetIds);
			for (int widgetId : widgetIds) {
				// Each widget has its own catch, so one failed render does not stop the others.
				// The outer catch covers failures in settings, locale or phase work.
				try {
					RemoteViews views = buildViews(context, localized, info, nowMillis, isSmallWidget(appWidgetManager, widgetId));
					// Full-size layout: tighter padding and text when the widget is short.
					if (!isSmallWidget(appWidgetManager, widgetId)) {
						boolean shortH = false;
						try {
							Bundle o = appWidgetManager.getAppWidgetOptions(widgetId);
							int h = o.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 0);
							// A height of 0 means unknown and keeps the normal sizes.
							if (h > 0 && h < 120) shortH = true;
						} catch (Throwable ignored) {}
						float density = context.getResources().getDisplayMetrics().density;
						int p = Math.round(14 * density);
						// For example, at density 2.0 the side padding is 28 px, and the vertical
						// padding is 16 px when short or 24 px otherwise.
						int v = Math.round((shortH ? 8 : 12) * density);
						views.setViewPadding(R.id.llRwRoot, p, v, p, v);
						views.setTextViewTextSize(R.id.lblRwBig, TypedValue.COMPLEX_UNIT_SP, shortH ? 22 : 28);
						views.setTextViewTextSize(R.id.lblRwSmall, TypedValue.COMPLEX_UNIT_SP, shortH ? 11 : 12);
						views.setTextViewTextSize(R.id.lblRwSub, TypedValue.COMPLEX_UNIT_SP, shortH ? 10 : 11);
					}
					appWidgetManager.updateAppWidget(widgetId, views);
				} catch (Throwable t) { Log.e("RamadanWidget", "render " + widgetId, t); }
			}
		} catch (Throwable t) { Log.e("RamadanWidget", "render failed", t); }
	}
	// endregion

	// region helpers
	/**
	 * During Shawwal, counts the days the tracker marks as fasted from the
	 * second of Shawwal up to today. 0 outside Shawwal or on any failure.
	 */
	public static int countFastDays(Context context, RamadanPhase.PhaseInfo info) {
		try {
			// todayTimes is read as day, month and a third value. Month 10 is Shawwal, as the
			// labels in buildViews show.
			if (info.todayTimes == null || info.todayTimes[1] != 10) return 0;
			java.util.Calendar end = java.util.Calendar.getInstance();
			java.util.Calendar start = (java.util.Calendar) end.clone();
			// The start moves back by day minus 2. On 5 Shawwal it moves back 3 days, so the range
			// covers the 2nd through the 5th.
			start.add(java.util.Calendar.DAY_OF_YEAR, -(info.todayTimes[0] - 2));
			String from = TrackerStore.formatDay(start);
			String to = TrackerStore.formatDay(end);
			int n = 0;
			for (int[] s : TrackerStore.fastRange(context, from, to).values())
				if (s[0] == 1) n++;
			return n;
		} catch (Throwable ignored) { return 0; }
	}

	/** Time and date helpers for the widget's countdowns and labels. */
	public static final class RamadanTimeHelper {
		/**
		 * Both helpers pass the same offset and a local calendar; they differ only in the second
		 * argument to minuteToMillis, 0 here and 1 in getEndMillis.
		 */
		public static long getStartMillis(int offsetMinutes) {
			return RamadanPhase.minuteToMillis(offsetMinutes, 0, PrayerTimeUtils.getLocalCalendar(null));
		}
		public static long getEndMillis(int offsetMinutes) {
			return RamadanPhase.minuteToMillis(offsetMinutes, 1, PrayerTimeUtils.getLocalCalendar(null));
		}
		public static String formatTime(Context ctx, int minute) {
			return TrackerStore.formatTime(ctx, minute);
		}
		public static String localizeDate(String source) {
			return TrackerStore.toLocalDigits(source);
		}
	}
	// endregion

	// region build
	public static RemoteViews buildViews(Context context, Context localized, RamadanPhase.PhaseInfo info, long nowMillis, boolean small) {
		// pickLayout chooses between the left-to-right and right-to-left variant of the small or
		// full layout.
		RemoteViews views = new RemoteViews(context.getPackageName(), DayNames.pickLayout(
				small ? R.layout.ramadan_widget_small : R.layout.ramadan_widget,
				small ? R.layout.ramadan_widget_small_rtl : R.layout.ramadan_widget_rtl));

		// The app's chosen language, not the device locale, drives uppercasing and date
		// formatting.
		java.util.Locale ulocale = java.util.Locale.forLanguageTag(NetworkUtils.toLanguageTag(PrayerSettings.languageType));
		String location = PrayerSettings.getLocationName(context);
		boolean isRtl = DayNames.isRtl();

		int phase = info.phase;
		ArrayList<Calendar> days = info.days;
		int day = info.subPhase;
		// Phase 3 resolves by tomorrow's month: still Ramadan (9) means a night phase, otherwise Eid.
		if (phase == 3) {
			if (info.tomorrowTimes != null && info.tomorrowTimes[1] == 9) {
				day = info.tomorrowTimes[0];
				phase = day >= 21 ? 5 : 4;
			} else {
				phase = 6;
			}
		}

		String sep = " \u00b7 ";
		String big = null;
		// A target of 0 means no countdown, so the big text falls back to big or "--".
		long countdownTarget = 0;

		// Every case assigns these five values, which Java requires before they are read after the
		// switch.
		String head;
		String smallLabel;
		String sub;
		boolean disabled;
		boolean showDots;

		switch (phase) {
			case 1:
				head = localized.getString(R.string.rm_shaban) + " " + ReminderUtils.formatNumberByLocale(info.todayTimes[2]);
				// The small layout shows a bare number and moves the day wording into the small
				// label. The full layout uses the plural resource instead.
				big = small ? ReminderUtils.formatNumberByLocale(info.daysAway)
						: localized.getResources().getQuantityString(R.plurals.rm_days_n, info.daysAway, ReminderUtils.formatNumberByLocale(info.daysAway));
				smallLabel = small ? CalendarText.pluralizeDaysLeft(info.daysAway, localized.getString(R.string.rm_days_word))
						: localized.getString(R.string.rw_to_ramadan);
				int owed = TrackerStore.fastsOwed(context);
				// The subtitle mentions owed fasts only when TrackerStore reports more than zero.
				sub = owed > 0
						? localized.getResources().getQuantityString(R.plurals.rw_get_ready_owed, owed, ReminderUtils.formatNumberByLocale(owed))
						: localized.getString(R.string.rw_get_ready);
				disabled = true;
				showDots = false;
				break;

			case 2:
				String dayLine = localized.getString(R.string.ramadan) + (isRtl ? " \u2014 " : sep)
						+ localized.getString(R.string.rm_day_n, ReminderUtils.formatNumberByLocale(day));
				head = small ? localized.getString(R.string.rm_iftar) : dayLine;
				// If this target has already passed, big stays null and the widget shows "--".
				countdownTarget = RamadanTimeHelper.getStartMillis(info.sunriseMinute);
				smallLabel = !small
						? localized.getString(R.string.rw_to_iftar, RamadanTimeHelper.formatTime(localized, info.sunriseMinute))
						: dayLine;
				showDots = !small;
				disabled = false;
				sub = "";
				break;

			case 4:
			case 5:
				boolean isLast10 = phase == 5;
				disabled = false;
				Calendar now = PrayerTimeUtils.calendarAt(context, nowMillis);
				int currentMinOfDay = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
				// Pre-Fajr needs today's month to be 9 and a known Fajr offset (0 or more). For
				// example, at 03:10 the minute of day is 190, which is before an offset of 270.
				boolean isPreFajr = info.todayTimes[1] == 9 && info.fajrOffset >= 0 && currentMinOfDay < info.fajrOffset;

				// Before Fajr count down to today's Fajr, otherwise to the end of the next Suhoor.
				int suhoorTime = isPreFajr ? info.fajrOffset : info.nextFajrOffset;
				countdownTarget = isPreFajr ? RamadanTimeHelper.getStartMillis(info.fajrOffset) : RamadanTimeHelper.getEndMillis(info.nextFajrOffset);

				head = small
						? localized.getString(R.string.rw_suhoor)
						: isLast10 ? localized.getString(R.string.rm_last10) + (isRtl ? " \u2014 " : " \u00b7 ") + ReminderUtils.formatNumberByLocale(day)
						: localized.getString(R.string.rm_night_of, ReminderUtils.formatNumberByLocale(day));

				smallLabel = small ? "" : localized.getString(R.string.rw_to_suhoor_end, RamadanTimeHelper.formatTime(localized, suhoorTime));
				sub = isLast10 ? localized.getString(R.string.rw_seek_qadr)
						: localized.getString(R.string.rm_taraweeh) + (isRtl ? " \u2014 " : sep) + localized.getString(R.string.rm_after_isha);

				showDots = !small;
				break;

			case 6:
				head = localized.getString(R.string.rm_eid_mubarak);
				// In the Eid phase the right-hand slot shows the Hijri date, such as the day
				// number followed by Shawwal, instead of the location name.
				location = info.todayTimes == null ? "" : (ReminderUtils.formatNumberByLocale(info.todayTimes[0]) + " " + (info.todayTimes[1] == 10 ? localized.getString(R.string.rm_shawwal) : localized.getString(R.string.ramadan)));
				sub = small ? "" : localized.getString(R.string.rw_then_shawwal, ReminderUtils.formatNumberByLocale(countFastDays(context, info)));
				// This fixed text becomes the big value, because no countdown target is set in
				// this phase.
				big = "\u062a\u064e\u0642\u064e\u0628\u064e\u0651\u0644\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u064f";
				disabled = true;
				smallLabel = "";
				showDots = false;
				break;
			case 7:
				head = localized.getString(R.string.rm_shawwal) + " " + ReminderUtils.formatNumberByLocale(info.todayTimes[2]);
				// The count is capped, so 8 recorded Shawwal fasts display as 6.
				big = localized.getString(R.string.rm_of_six, ReminderUtils.formatNumberByLocale(Math.min(6, countFastDays(context, info))));
				smallLabel = small ? "" : localized.getString(R.string.rm_shawwal_fasts);
				disabled = true;
				sub = "";
				showDots = false;
				break;
			case 8:
				head = localized.getString(R.string.ramadan) + (isRtl ? " \u2014 " : sep)
						+ localized.getString(R.string.rm_day_n, ReminderUtils.formatNumberByLocale(day));
				smallLabel = localized.getString(R.string.rm_set_city);
				// Without a city there is no countdown, so the big value is a plain placeholder.
				big = "--";
				sub = "";
				disabled = false;
				showDots = false;
				break;
			default:
				head = small ? localized.getString(R.string.ramadan)
						: localized.getString(R.string.ramadan) + " " + ReminderUtils.formatNumberByLocale(info.hijriDay);
				big = small ? ReminderUtils.formatNumberByLocale(info.daysAway)
						: localized.getResources().getQuantityString(R.plurals.rm_days_n, info.daysAway, ReminderUtils.formatNumberByLocale(info.daysAway));
				smallLabel = small ? CalendarText.pluralizeDaysLeft(info.daysAway, localized.getString(R.string.rm_days_word))
						: localized.getString(R.string.rw_to_go);
				// The subtitle shows the first entry of info.days as the expected date, formatted
				// in the app's locale with localized digits.
				if (!days.isEmpty()) {
					java.text.SimpleDateFormat labelFmt
							= new java.text.SimpleDateFormat(CalendarText.localizePattern("EEE d MMM yyyy"), ulocale);
					sub = localized.getString(R.string.rw_expected_short,
							RamadanTimeHelper.localizeDate(labelFmt.format(days.get(0).getTime())));
				} else {
					sub = "";
				}
				disabled = true;
				showDots = false;
				break;
		}

		views.setTextViewText(R.id.lblRwHead,
				head == null ? "" : head.toUpperCase(ulocale));
		// Phases marked disabled pass false to setEnabled, letting the layout style the heading
		// differently.
		views.setBoolean(R.id.lblRwHead, "setEnabled", !disabled);
		// The right-hand label and subtitle are written only in the full layout.
		if (!small) {
			views.setTextViewText(R.id.lblRwRight, location == null ? "" : location);
			views.setTextViewText(R.id.lblRwSub, sub);
			views.setViewVisibility(R.id.lblRwSub, (sub == null || sub.isEmpty()) ? View.GONE : View.VISIBLE);
		}
		views.setTextViewText(R.id.lblRwSmall, smallLabel == null ? "" : smallLabel);
		views.setViewVisibility(R.id.lblRwSmall, (smallLabel == null || smallLabel.isEmpty()) ? View.GONE : View.VISIBLE);

		String displayVal;
		// A countdown shows only while the target is still ahead. Once it passes, the phase's
		// fixed value or "--" shows.
		if (countdownTarget > nowMillis) {
			displayVal = WidgetDisplayUtils.formatRemainingTime(localized, countdownTarget - nowMillis);
		} else {
			displayVal = (big != null) ? big : "--";
		}
		views.setTextViewText(R.id.lblRwBig, displayVal);

		if (!small) {
			// Year progress bar only while counting down to Ramadan
			boolean preRamadan = phase == 0 || phase == 1;
			// The bar has a maximum of 354 and a value of 354 minus daysAway, floored at 0. For
			// example, 30 days away gives 324, and 400 days away gives 0. Phase 0 reaches the
			// default case.
			WidgetDisplayUtils.updateProgressView(views, R.id.pbRw, R.id.pbRwRtl, 354, Math.max(0, 354 - info.daysAway), preRamadan);
			if (!preRamadan) {
				views.setViewVisibility(R.id.pbRw, View.GONE);
				views.setViewVisibility(R.id.pbRwRtl, View.GONE);
			}

			// One alpha bitmap per tinted layer: fasted days, other recorded days and today,
			// and the remaining days.
			boolean hasDots = showDots && !days.isEmpty();
			views.setViewVisibility(R.id.imgRwTopGap, hasDots ? View.GONE : View.VISIBLE);
			views.setViewVisibility(R.id.imgRwBottomGap, hasDots ? View.VISIBLE : View.GONE);
			if (hasDots) {
				int count = days.size();
				float dp = context.getResources().getDisplayMetrics().density;
				// The dot size is at least 6 px. At density 2.0, dots are 12 px with a 5 px gap,
				// so 30 days take 30*12 + 29*5 = 505 px.
				int dotSize = Math.max(6, Math.round(6 * dp));
				float gap = 2.5f * dp;
				int totalWidth = Math.round(count * dotSize + (count - 1) * gap);
				Bitmap[] layers = new Bitmap[3];
				android.graphics.Canvas[] canvases = new android.graphics.Canvas[3];
				for (int l = 0; l < 3; l++) {
					// Each layer is a white-on-alpha mask of the full row width. Math.max keeps
					// the bitmap width at least 1.
					layers[l] = Bitmap.createBitmap(Math.max(1, totalWidth), dotSize, Bitmap.Config.ALPHA_8);
					canvases[l] = new android.graphics.Canvas(layers[l]);
				}
				android.graphics.Paint fill = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
				fill.setColor(0xFFFFFFFF);
				android.graphics.Paint ring = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
				ring.setStyle(android.graphics.Paint.Style.STROKE);
				ring.setStrokeWidth(1.5f * dp);
				ring.setColor(0xFFFFFFFF);
				java.util.HashMap<String, int[]> dayStats = TrackerStore.fastRange(context,
						TrackerStore.formatDay(days.get(0)), TrackerStore.formatDay(days.get(count - 1)));
				String today = TrackerStore.today();
				float r = dotSize / 2f;
				for (int j = 0; j < count; j++) {
					// Right-to-left layouts mirror the slot, so the first day is drawn at the far
					// right.
					int slot = isRtl ? count - 1 - j : j;
					float cx = slot * (dotSize + gap) + r;
					String key = TrackerStore.formatDay(days.get(j));
					// Days with no tracker record get zeroed stats, so they count as unrecorded.
					int[] stats = dayStats.containsKey(key) ? dayStats.get(key) : new int[3];

					int status = stats[0];
					// Status 1 goes to the first layer. Any other non-zero status goes to the
					// second. Today, if unrecorded, is drawn as a ring on the second layer, and
					// every other day goes to the third.
					if (status == 1) {
						canvases[0].drawCircle(cx, r, r, fill);
					} else if (status != 0) {
						canvases[1].drawCircle(cx, r, r, fill);
					} else if (key.equals(today)) {
						// The radius is reduced by half the stroke width so that the ring stays
						// inside the bitmap.
						canvases[1].drawCircle(cx, r, r - ring.getStrokeWidth() / 2, ring);
					} else {
						canvases[2].drawCircle(cx, r, r, fill);
					}
				}
				views.setImageViewBitmap(R.id.imgRwDots, layers[0]);
				views.setImageViewBitmap(R.id.imgRwDotsGold, layers[1]);
				views.setImageViewBitmap(R.id.imgRwDotsFuture, layers[2]);
				views.setViewVisibility(R.id.flRwDots, View.VISIBLE);
			} else {
				views.setViewVisibility(R.id.flRwDots, View.GONE);
			}
		}

		Intent openRamadan = new Intent(context, RamadanView.class);
		openRamadan.putExtra("FROM_ACTIVITY", "RamadanWidget");
		// NEW_TASK is needed to start an activity from a widget click outside any activity.
		openRamadan.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		views.setOnClickPendingIntent(R.id.llRwRoot,
				PendingIntent.getActivity(context, 451, openRamadan, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		return views;
	}
	// endregion
}
