/*
 * Drives seven parallel row arrays (Fajr, Sunrise, Dhuhr, Asr, Maghrib, Isha, Qiyam). updateRows
 * marks which prayer is current and which is next, using chips, highlights and descriptions.
 * refreshTicks draws the tracker status icons and sets which rows can be clicked. tickRunnable
 * calls updateRows and then scheduleRefresh, which re-posts the runnable just after each minute
 * boundary while ticking is true. The view arrays must be filled and prayerTimes set before
 * updates show anything. When listener is set, the code treats it as a PrayerTimesScreen for its
 * strings and colors.
 */
package com.PriteDex;

import dramerex.ShapeAndPrefs;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.utils.widgets.PrayerWidgetUtils;

import java.util.Calendar;

import app.quran.ui.DeferredAction3;
import ad_utils.AppUtils;
import app.alarm.QiyamReminder;
import app.analytics.DayTypeCalc;
import app.analytics.PrayerTrackerHelper;
import app.config.RemoteConfig;
import app.prayer.model.TimeFormatter;
import app.settings3.PrayerTimeUtils;
import app.ramadan.listeners.TrackerStore;

/** Owns the prayer rows, their tracker ticks and the minute refresh timer. */
public final class PrayerRowController {

	// Index into prayerTimes for each row; the Qiyam row (-1) is derived from the other times.
	public static final int[] prayerIndexes = {0, 1, 2, 3, 5, 6, -1};
	/**
	 * Each row table here is indexed by row 0..6 and must stay in the same order as prayerIndexes.
	 */
	public static final int[] iconIds = {
			R.drawable.ic_pt_fajr, R.drawable.ic_pt_sunrise, R.drawable.ic_pt_dhuhr,
			R.drawable.ic_pt_asr, R.drawable.ic_pt_maghrib, R.drawable.ic_pt_isha,
			R.drawable.ic_pt_qiyam
	};
	public static final int[] labelIds = {
			R.string.fajr, R.string.sunrise, R.string.dhur, R.string.asr,
			R.string.maghrib, R.string.isha, R.string.qiyam
	};
	/** Tracker slot for each row; Sunrise has none (-1). */
	public static final int[] tickSlots = {0, -1, 1, 2, 3, 4, 5};

	public final PrayersTime prayersTime;
	public TimeFormatter[] prayerTimes;
	public boolean ticking;
	/** Which day the list shows (0 today, negative past, positive future). */
	public int dayMode = 0;

	/** Optional host that restyles the chips; null when absent. */
	public RowListener listener;
	/**
	 * Has no methods. Every use casts the listener to PrayerTimesScreen, so any other
	 * implementation fails at its first use.
	 */
	public interface RowListener {
	}

	public final View[] rows = new View[7];
	public final ImageView[] tickIcons = new ImageView[7];
	public final ImageView[] iconViews = new ImageView[7];
	public final TextView[] timeViews = new TextView[7];
	public final View[] highlights = new View[7];
	public final TextView[] nameViews = new TextView[7];
	public final TextView[] noteViews = new TextView[7];
	public final View[] cells = new View[7];

	public PrayerRowController(PrayersTime act) {
		this.prayersTime = act;}

	public final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Each run refreshes the rows and then re-arms itself. Clearing ticking stops the chain after
	 * the current run.
	 */
	public final Runnable tickRunnable = new Runnable() {
		@Override
		public void run() {
			if (handler == null) return;
			updateRows();
			scheduleRefresh();
		}
	};

	/**
	 * Rounds dp times the display density; for example, 99 dp at density 2.0 gives 198 px.
	 */
	public final int dpToPx(int dp) {
		return Math.round(dp * prayersTime.getResources().getDisplayMetrics().density);
	}

	/** Duration string for the given minutes. */
	public final String formatDuration(int mins) {
		// Example: 125 minutes gives h=2 and m=5, which uses the hours-and-minutes string. 0
		// minutes shows as 1 minute because of Math.max.
		int h = mins / 60;
		int m = mins % 60;
		if (h == 0) return prayersTime.getString(R.string.pt_dur_m,
				com.utils.widgets.PrayerWidgetUtils.toLocalDigits(Math.max(1, m)));
		return prayersTime.getString(R.string.pt_dur_hm,
				com.utils.widgets.PrayerWidgetUtils.toLocalDigits(h),
				com.utils.widgets.PrayerWidgetUtils.toLocalDigits(m));
	}

	/* ---------- Accessibility ---------- */

	public final void updateDescriptions(int activeIndex, int nextIndex, int inMins) {
		for (int i = 0; i < 7; i++) {
			if (cells[i] == null) continue;
			try {
				// Each description is built as name, then "now" or the time remaining, then the
				// clock time. Any error clears that cell's description.
				StringBuilder desc = new StringBuilder(getPrayerName(i));
				if (i == activeIndex) {
					desc.append(", ").append(prayersTime.getString(R.string.pt_now));
				} else if (i == nextIndex) {
					// With a host present, its "in …" string and its own duration format are used
					// instead of formatDuration.
					desc.append(", ").append(listener != null
							? ((PrayerTimesScreen) listener).host.getString(R.string.pv2_chip_in,
									((PrayerTimesScreen) listener).formatDuration(inMins, true))
							: formatDuration(inMins));
				}
				desc.append(", ").append(TrackerStore.formatTime(prayersTime, getPrayerMinute(i)));
				cells[i].setContentDescription(desc.toString());
			} catch (Throwable ignored) {
				cells[i].setContentDescription(null);
			}
		}
	}

	/**
	 * Returns minutes since midnight in 0..1439, or -1 when the times are unset, the entry is
	 * missing, it has no time, or is24Hour is set. The Qiyam row is built from all the times.
	 */
	public final int getPrayerMinute(int row) {
		TimeFormatter[] pt = prayerTimes;
		if (pt == null) return -1;
		int idx = prayerIndexes[row];
		TimeFormatter prayer = idx < 0
				? QiyamReminder.buildQiyamPrayer(pt) : (pt.length > idx ? pt[idx] : null);
		if (prayer == null || prayer.time == null || prayer.is24Hour) return -1;
		int min = prayer.time.hour * 60 + (int) prayer.time.minute;
		// Wraps values outside the day: 1450 becomes 10, and -30 becomes 1410.
		return ((min % 1440) + 1440) % 1440;
	}

	public final String getPrayerName(int row) {
		return prayersTime.getString(labelIds[row]);
	}

	/** True when the name text got cut with "...". */
	public final boolean isTextEllipsized(int row) {
		Layout l = nameViews[row].getLayout();
		// Only the first line is checked, and the result is false until the view has been laid
		// out.
		return l != null && l.getLineCount() > 0 && l.getEllipsisCount(0) > 0;
	}

	/* ---------- Rows: backgrounds, badge, Now/Next, descriptions ---------- */

	public final void updateRows() {
		// Clears every chip and highlight first, so markers from the previous minute don't linger.
		for (int i = 0; i < 7; i++) {
			if (timeViews[i] != null) timeViews[i].setVisibility(View.GONE);
			if (highlights[i] != null) highlights[i].setBackgroundColor(Color.TRANSPARENT);
		}
		if (dayMode != 0 || prayerTimes == null || prayerTimes.length < 7) {
			// Only today shows Now/Next chips and highlights.
			if (listener != null) ((PrayerTimesScreen) listener).onRows(-1, -1);
			updateDescriptions(-1, -1, 0);
			return;
		}

		int nowMin = PrayerTimeUtils.minutesOfDay(null);
		int fajrMin = getPrayerMinute(0);
		int sunriseMin = getPrayerMinute(1);
		// Now: latest started of Fajr, Dhuhr, Asr, Maghrib and Isha; before Fajr, nothing is current.
		int active = -1;
		// Scans Fajr, Dhuhr, Asr, Maghrib and Isha in that order. The last one whose start has
		// passed becomes active.
		if (fajrMin >= 0 && nowMin >= fajrMin) {
			for (int rw : new int[]{0, 2, 3, 4, 5}) {
				int m = getPrayerMinute(rw);
				if (m >= 0 && nowMin >= m) active = rw;
			}
			// Between sunrise and Dhuhr nothing is current.
			if (active == 0 && sunriseMin >= 0 && nowMin >= sunriseMin) active = -1;
		}
		// Next: first of Fajr..Isha still ahead of now.
		int next = -1;
		// After Isha has passed, no row matches and next stays -1.
		for (int rw : new int[]{0, 1, 2, 3, 4, 5}) {
			int m = getPrayerMinute(rw);
			if (m >= 0 && m > nowMin) {
				next = rw;
				break;
			}
		}
		// Qiyam takes its place when it starts within 12 hours and sooner.
		int qiyamMin = getPrayerMinute(6);
		if (qiyamMin >= 0) {
			// Example: now 23:00 (1380) and Qiyam at 02:30 (150) give toQiyam=210. With no next,
			// toNext is MAX_VALUE, so Qiyam becomes next. If Isha were at 23:30, toNext=30 and
			// Isha would stay next.
			int toQiyam = (qiyamMin - nowMin + 1440) % 1440;
			int toNext = next < 0 ? Integer.MAX_VALUE : (getPrayerMinute(next) - nowMin + 1440) % 1440;
			if (toQiyam > 0 && toQiyam < 720 && toQiyam < toNext) next = 6;
		}
		if (active >= 0) {
			TextView ap = timeViews[active];
			ap.setText(prayersTime.getString(R.string.pt_now));
			ap.setTextColor(Color.WHITE);
			ap.setBackgroundResource(R.drawable.pt_chip_now);
			if (listener != null) {
				// The host draws its own chip shape and colors.
				(ap).setTextColor(Color.WHITE);
				// A corner radius of 99 dp turns the chip into a pill.
				GradientDrawable gb = new GradientDrawable();
				gb.setColor(0xFF1F7A48);
				gb.setCornerRadius(dpToPx(99));
				(ap).setBackground(gb);
			}
			ap.setVisibility(View.VISIBLE);
			highlights[active].setBackgroundColor(0x183EA564);
		}
		String nextTime = null, nextDesc = null;
		if (next >= 0) {
			int diff = (getPrayerMinute(next) - nowMin + 1440) % 1440;
			TextView np = timeViews[next];
			np.setText(formatDuration(diff));
			// Formats diff as h:mm in local digits: 65 gives "1:05" and 7 gives "0:07".
			nextTime = PrayerWidgetUtils.toLocalDigits(diff / 60) + ":"
					+ (diff % 60 < 10 ? PrayerWidgetUtils.toLocalDigits(0) : "")
					+ PrayerWidgetUtils.toLocalDigits(diff % 60);
			(np).setTextColor(0xFF0F7A71);
			np.setBackgroundResource(R.drawable.pt_chip_next);
			if (listener != null) {
				// The host supplies the chip text and colors.
				(np).setText(((PrayerTimesScreen) listener).host.getString(R.string.pv2_chip_in,
						((PrayerTimesScreen) listener).formatDuration(diff, true)));
				(np).setTextColor(((PrayerTimesScreen) listener).lightColor);
				GradientDrawable gb = ShapeAndPrefs.filledShape(((PrayerTimesScreen) listener).backToTodayColor);
				gb.setCornerRadius(dpToPx(99));
				(np).setBackground(gb);
			}
			// Under an hour, the plain duration is kept only when it is shorter than the text the
			// chip shows now, which may be the host's wording.
			if (diff < 60) {
				String full = formatDuration(diff);
				if (full.length() < np.getText().length()) nextDesc = full;
			}
			{
				np.setContentDescription(null);
			}
			np.setVisibility(View.VISIBLE);
		}

		if (listener != null)
			((PrayerTimesScreen) listener).onRows(active, next);
		// The remaining time is computed again here because diff exists only inside the next
		// branch.
		updateDescriptions(active, next, next < 0 ? 0 : (getPrayerMinute(next) - nowMin + 1440) % 1440);

		// Each visible chip is adjusted once its row has been laid out.
		for (int i = 0; i < 7; i++) {
			if (timeViews[i] == null || timeViews[i].getVisibility() != View.VISIBLE) continue;
			final String nt = i == next ? nextTime : null;
			final String nd = i == next ? nextDesc : null;
			// Posting runs the setter after the current layout pass. Only the next row receives
			// the short time and description; other rows receive nulls.
			nameViews[i].post(new DelayedTextSetter(this, i, nd, nt));
		}
	}

	/** Updates the tracker ticks and the row descriptions. */
	public final void refreshTicks() {
		try {
			boolean isFuture = dayMode > 0;
			// Future days have no tracker data, so both lookups are skipped.
			String todayKey = isFuture ? null : TrackerStore.formatDay(TrackerStore.dayCalendar(dayMode));
			int[] row = isFuture ? null : TrackerStore.prayerRow(prayersTime, todayKey);
			// On today, the Qiyam tick is read from the day the tracker helper reports.
			int refRow = dayMode;
			int[] refTicks = row;
			// On today, a nonzero status from the tracker helper selects another day, and that
			// day's row supplies the Qiyam tick (slot 5).
			if (refRow == 0) {
				int st = PrayerTrackerHelper.getPrayerStatus(prayersTime);
				if (st != 0) {
					refRow = st;
					refTicks = TrackerStore.prayerRow(prayersTime,
							TrackerStore.formatDay(TrackerStore.dayCalendar(refRow)));
				}
			}
			int now = PrayerTimeUtils.minutesOfDay(null);
			for (int i = 0; i < 7; i++) {
				int slot = tickSlots[i];
				// Sunrise has slot -1 and never gets a tick.
				if (slot < 0 || tickIcons[i] == null) continue;
				// Future rows hide the tick but keep its space, and rows cannot be clicked.
				if (isFuture) {
					tickIcons[i].setVisibility(View.INVISIBLE);
					rows[i].setClickable(false);
					continue;
				}
				tickIcons[i].setVisibility(View.VISIBLE);
				rows[i].setClickable(true);
				int status = (slot == 5 ? refTicks : row)[slot];
				// Past days are always open; today's rows open once their time has started.
				boolean open;
				// The Qiyam slot is also open whenever its reference day is in the past. Today's
				// Qiyam follows the prayer-window check. Other rows open when their minute is
				// unknown (-1) or has been reached.
				if (dayMode < 0 || (slot == 5 && refRow < 0)) {
					open = true;
				} else if (slot == 5) {
					open = PrayerTrackerHelper.isOutsidePrayerWindow(prayersTime);
				} else {
					int pm = getPrayerMinute(i);
					open = pm < 0 || now >= pm;
				}
				// A nonzero status drawable wins. Otherwise the icon shows whether the row is open
				// or still waiting.
				int statusDrawable = AppUtils.getStatusDrawable(status);
				tickIcons[i].setImageResource(statusDrawable
						!= 0 ? statusDrawable
						: (open ? R.drawable.pt_tick_open : R.drawable.pt_tick_wait));
				// If reading the remote flag throws, the detailed description is kept as the
				// default.
				boolean ts = true;
				try {
					ts = RemoteConfig.isPrayerEnabled();
				} catch (Throwable ignored) {
				}
				if (ts) {
					rows[i].setContentDescription(AppUtils.appendTrackerStatus(
							prayersTime, getPrayerName(i), status));
				} else {
					rows[i].setContentDescription(getPrayerName(i) + ", "
							+ prayersTime.getString(DayTypeCalc.isPrayed(status)
							? R.string.tracker_status_prayed : R.string.pt_tick_mark));
				}

				// An unmarked row that has not opened gets the "not yet" text, replacing the
				// description set above.
				if (!open && status == 0) {
					rows[i].setContentDescription(prayersTime.getString(
							R.string.pv2_a11y_not_yet, getPrayerName(i)));
				}
			}
		} catch (Throwable t) {
			// Any failure is logged, and rows already updated keep their new state.
			Log.e("PrayerRowExtras", "refreshTicks failed", t);
		}
	}

	/** Runs the refresh again shortly after the next minute begins. */
	public final void scheduleRefresh() {
		if (!ticking) return;
		Calendar now = Calendar.getInstance();
		// Example: at 12:00:45.300, 45300 ms have passed, so the delay is 14900 ms. The run then
		// lands at 12:01:00.200, 200 ms past the minute.
		long ms = 60200L - (now.get(Calendar.SECOND) * 1000L + now.get(Calendar.MILLISECOND));
		handler.postDelayed(tickRunnable, ms);
	}

	/* ---------- Chip text ---------- */

	/** Shows text in a row's chip; null hides the chip. */
	public final void setNote(int row, String text) {
		if (text == null) {
			timeViews[row].setVisibility(View.GONE);
			return;
		}
		timeViews[row].setText(text);
		// The follow-up runs 120 ms later on the name view's queue, after the new text has had a
		// chance to lay out.
		nameViews[row].postDelayed(new DeferredAction3(this, row, 2), 120);
	}

}
