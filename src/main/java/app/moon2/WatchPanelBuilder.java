/*
 * Rebuilds the crescent-watch screen from the WatchDayState that WatchTimesLoader posts, and does
 * nothing once the activity is finishing or destroyed. A positive date key gives a detail view for
 * that date: a header with the date and city, then, when the day's peak is zero or later, a sky
 * picture, look-from and moonset times, and a card about direction, height and the best window.
 * Otherwise the general view shows a header with an info button, then either a set-city prompt or
 * tonight and tomorrow cards, a ruling note and a reminder switch wired to ReminderToggleListener.
 */
package app.moon2;

import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.calendar.hijri.CalendarFormat;
import app.moon.LocationSettings;
import app.moon.MoonFormatter;
import app.moon.MoonVisibility;
import app.quran.ui.ClickActionListener;
import app.quran.ui.ClickActionListener2;
import app.ramadan.listeners.MultiActionClickListener;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.ActionClickListener3;
import com.PriteDex.moon.CrescentWatchActivity;
import com.utils.moon.CrescentReminder;

import java.util.Calendar;

import widget.AutoScrollSwitch;
import app.widget.StyledTextView;

/** Builds the Watch tab UI from a WatchDayState on the UI thread. */
public final class WatchPanelBuilder implements Runnable {
   public final CrescentWatchActivity activity;
   public final int date;
   public final CrescentWatchActivity.WatchDayState watchResult;

   public WatchPanelBuilder(CrescentWatchActivity activity, int date, CrescentWatchActivity.WatchDayState watchResult) {
      this.activity = activity;
      this.date = date;
      this.watchResult = watchResult;
   }

   @Override
   public final void run() {
      int includeConjunction = CrescentWatchActivity.NONE;
      CrescentWatchActivity activity = this.activity;
      // The state comes from a worker thread, so the activity may have closed in the meantime;
      // this check stops views being added to it then.
      if (!activity.isFinishing() && !activity.isDestroyed()) {
         int dateKey = this.date;
         CrescentWatchActivity.WatchDayState watchResult = this.watchResult;
         if (dateKey > 0) {
            String title = "";
            Calendar nextDate = watchResult.nextDate;
            // nextDate is null when the loader had no custom zone or failed first, which leaves
            // the title empty.
            if (nextDate != null) {
               title = MoonFormatter.formatDate(activity.location, nextDate.getTimeInMillis());
               title = CalendarFormat.combineTitle(title, activity.location.label);
            }

            String text = activity.getString(R.string.mv2_where_link);
            View[] leftIcons = new View[0];
            ViewGroup header = (FrameLayout) activity.findViewById(R.id.flMoonHeader);
            header.removeAllViews();
            // The same back action, MultiActionClickListener with code 6, is used by the general
            // view's header.
            header.addView(activity.styles.createHeaderRow(text, title, new MultiActionClickListener(activity, 6), leftIcons));
            activity.contentLayout.removeAllViews();
            MoonVisibility next = watchResult.next;
            // If next is missing or its peak is negative, the detail cards are skipped and only
            // the ruling note below is added.
            if (next != null) {
               // secondaryAngle serves as the azimuth for the compass text and primaryAngle, read
               // further down, as the altitude.
               double azimuth = next.secondaryAngle;
               long nextSet = next.endMillis;
               long nextRise = next.startMillis;
               long peak = next.peakMillis;
               if (peak >= 0L) {
                  SunArcView pic = new SunArcView(activity, activity.styles, next, activity.location);
                  pic.setId(R.id.mv2_sky_pic);
                  LinearLayout.LayoutParams plp = activity.styles.createMarginParams(10.0F);
                  plp.height = activity.styles.scaled(210.0F);
                  activity.contentLayout.addView(pic, plp);
                  // rounded down to a 5-minute step, at least 10 minutes after rise
                  long lookFrom = (nextRise + 600000L) / 300000L * 300000L;
                  // Example: a rise at 1,000,000 ms gives 1,600,000, which floors to 1,500,000.
                  ViewGroup row = activity.styles.createSplitRow(activity.styles.createInfoCell(activity.getString(R.string.mv2_look_from), MoonFormatter.formatTime(activity, activity.location, lookFrom)), activity.styles.createInfoCell(activity.getString(R.string.mv2_until_moonset), MoonFormatter.formatTime(activity, activity.location, nextSet)), 10.0F);
                  activity.contentLayout.addView(row);
                  ViewGroup info = activity.styles.createCard();
                  String face = MoonFormatter.compassDirection(activity, azimuth, true);
                  double sunAlt = next.sunAltitude;
                  // The sign and size of azimuth minus next.sunAltitude choose the facing text: a
                  // magnitude under 3 is "same", a negative value "left", otherwise "right"; 250
                  // and 248 give 2, so "same".
                  double sep = azimuth - sunAlt;
                  String facing;
                  if (Math.abs(sep) < (double)3.0F) {
                     facing = activity.getString(R.string.mv2_face_same, face);
                  } else if (sep < (double)0.0F) {
                     facing = activity.getString(R.string.mv2_face_left, face);
                  } else {
                     facing = activity.getString(R.string.mv2_face_right, face);
                  }

                  double alt = next.primaryAngle;
                  String height;
                  // Altitude bands are under 3, 3 to under 7, 7 to under 13, and 13 or more; the
                  // last shows altitude/10 rounded, in local digits, so 27 shows 3.
                  if (alt < (double)3.0F) {
                     height = activity.getString(R.string.mv2_height_0);
                  } else if (alt < (double)7.0F) {
                     height = activity.getString(R.string.mv2_height_1);
                  } else if (alt < (double)13.0F) {
                     height = activity.getString(R.string.mv2_height_2);
                  } else {
                     int digits = (int)Math.round(alt / 10.0);
                     height = activity.getString(R.string.mv2_height_3, CalendarFormat.toLocalDigits(digits));
                  }

                  // best window: 10 minutes either side of the peak, on 5-minute steps, kept within rise and set
                  double slot = 300000L;
                  // The division is by a double, so the results are rounded, not floored. Example:
                  // a peak at 1,000,000 ms gives 400,000/300,000, rounded to 1, so 300,000; and
                  // 1,600,000/300,000 = 5.33, rounded to 5, so 1,500,000.
                  long bestRise = Math.round((peak - 600000L) / slot) * 300000L;
                  long bestSet = Math.round((peak + 600000L) / slot) * 300000L;
                  long bestEnd;
                  // A late end is clamped to moonset floored to a 5-minute step, so it can land
                  // just before set; an early start is raised to the unrounded rise time.
                  if (bestSet > nextSet) {
                     bestEnd = nextSet / 300000L * 300000L;
                  } else {
                     bestEnd = bestSet;
                  }

                  bestRise = bestRise < nextRise ? nextRise : bestRise;
                  String best = activity.getString(R.string.mv2_best, MoonFormatter.formatTime(activity, activity.location, bestRise), MoonFormatter.formatTime(activity, activity.location, bestEnd));
                  StringBuilder detailBuilder = new StringBuilder();
                  // Facing, height and best-window sentences are joined with single spaces into
                  // one label.
                  detailBuilder.append(facing).append(" ").append(height).append(" ").append(best);
                  String detail = detailBuilder.toString();
                  float detailSize = 10.5F;
                  info.addView(activity.styles.createLabel(detail, detailSize, activity.styles.dividerColor, false));
                  activity.contentLayout.addView(info);
                  // Returns here so the fallback ruling note below isn't added a second time.
                  activity.contentLayout.addView(activity.buildRulingNote(false));
                  return;
               }
            }

            activity.contentLayout.addView(activity.buildRulingNote(false));
            return;
         } else {
            // General view, used when the date key is zero or negative.
            View infoBtn = activity.styles.createIconButton(20.0F, R.drawable.hv2_ic_info, activity.getString(R.string.mv2_how_link));
            infoBtn.setId(R.id.mv2_info);
            infoBtn.setOnClickListener(new ClickActionListener2(activity, 9));
            String title = activity.getString(R.string.mv2_watch);
            LocationSettings location = activity.location;
            String subtitle;
            // The city appears in the subtitle only with a custom zone and a non-empty label.
            if (location.customZoneEnabled && !location.label.isEmpty()) {
               subtitle = activity.getString(R.string.mv2_watch_sub, activity.location.label);
            } else {
               subtitle = activity.getString(R.string.mv2_watch_sub_nocity);
            }

            View[] icons = new View[]{infoBtn};
            ViewGroup header = (FrameLayout) activity.findViewById(R.id.flMoonHeader);
            header.removeAllViews();
            header.addView(activity.styles.createHeaderRow(title, subtitle, new MultiActionClickListener(activity, 6), icons));
            activity.contentLayout.removeAllViews();
            LocationSettings loc = activity.location;
            // Without a custom zone the loader computed no days, so a set-city prompt replaces the
            // day cards.
            if (!loc.customZoneEnabled) {
               LinearLayout setCity = activity.styles.createBox();
               LinearLayout.LayoutParams glp = activity.styles.createMarginParams(10.0F);
               setCity.setLayoutParams(glp);
               setCity.addView(activity.styles.createLabel(activity.getString(R.string.mv2_set_city), 11.0F, activity.styles.labelColor, false));
               StyledTextView btn = activity.styles.createLabel(activity.getString(R.string.mv2_set_city_btn), 11.5F, activity.styles.warningColor, true);
               btn.setId(R.id.mv2_set_city);
               btn.setPadding(0, activity.styles.scaled(6.0F), 0, activity.styles.scaled(2.0F));
               btn.setOnClickListener(new ActionClickListener3(activity, 9));
               setCity.addView(btn);
               activity.contentLayout.addView(setCity);
            } else {
               Calendar prevCal = watchResult.previousDate;
               // The dates are null if the loader threw before setting them; the cards then appear
               // only when both exist.
               if (prevCal != null) {
                  Calendar curCal = watchResult.currentDate;
                  if (curCal != null) {
                     // Tonight uses the previous day and tomorrow the current one; both get
                     // timeMillis, which stays -1 if the loader never computed it.
                     ViewGroup tonightCard = activity.buildDayCard(R.id.mv2_card_0, R.id.mv2_where_0, activity.getString(R.string.mv2_label_tonight, MoonFormatter.formatDate(loc, prevCal.getTimeInMillis())), watchResult.previous, watchResult.previousDate, watchResult.timeMillis);
                     activity.contentLayout.addView(tonightCard);
                     ViewGroup tomorrowCard = activity.buildDayCard(R.id.mv2_card_1, R.id.mv2_where_1, activity.getString(R.string.mv2_label_tomorrow, MoonFormatter.formatDate(activity.location, curCal.getTimeInMillis())), watchResult.current, watchResult.currentDate, watchResult.timeMillis);
                     activity.contentLayout.addView(tomorrowCard);
                  }
               }
            }

            // The general view passes true to buildRulingNote, while the detail view passes false.
            activity.contentLayout.addView(activity.buildRulingNote(true));
            LinearLayout row = activity.styles.createBox();
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams llp = activity.styles.createMarginParams(10.0F);
            row.setLayoutParams(llp);
            LinearLayout labels = new LinearLayout(activity);
            labels.setOrientation(LinearLayout.VERTICAL);
            labels.addView(activity.styles.createLabel(activity.getString(R.string.mv2_remind), 12.0F, activity.styles.labelColor, true));
            StyledTextView tv2 = activity.styles.createLabel(activity.getString(R.string.mv2_remind_sub), 10.0F, activity.styles.hintColor, false);
            tv2.setPadding(0, activity.styles.scaled(2.0F), 0, 0);
            labels.addView(tv2);
            // Weight 1 with zero width lets the labels take all free space, so the switch keeps
            // its natural size at the end.
            row.addView(labels, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
            AutoScrollSwitch toggle = new AutoScrollSwitch(activity);
            toggle.setId(R.id.mv2_remind);
            boolean reminderOn = CrescentReminder.isReminderEnabled(activity);
            // The saved state is set before the listener is attached, so this doesn't trigger
            // ReminderToggleListener's logging, preference write and re-arm.
            toggle.setChecked(reminderOn);
            toggle.setContentDescription(activity.getString(R.string.mv2_remind));
            toggle.setOnCheckedChangeListener(new ReminderToggleListener(activity));
            LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tlp.setMarginStart(activity.styles.scaled(8.0F));
            row.addView(toggle, tlp);
            // A click anywhere in the row goes to ClickActionListener with the switch and code 11.
            row.setOnClickListener(new ClickActionListener(toggle, 11));
            activity.contentLayout.addView(row);
            return;
         }
      }
   }
}
