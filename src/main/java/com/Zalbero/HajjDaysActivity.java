/*
 * Builds a scrollable timeline of the Hajj days for the current year, taking all date data from
 * one HijriCalc.HajjInfo fetched in onCreate. onCreate lays out a header with the twelfth Hijri
 * month's name, then calls createDayRow once per stage. Each row pairs a numbered bubble and a
 * vertical connector with a tappable card that opens a guide step through DayClickListener. The
 * row flagged as today gets a heavier border, a filled bubble and a suffixed title. After all rows
 * exist, onCreate reaches into the last row's view tree to hide its connector, so it depends on
 * the child order that createDayRow builds.
 */
package com.Zalbero;

import crypto.WeightedLayoutHelper;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.hajj.BaseHajjActivity;
import app.hajj.DayClickListener;

import app.calendar.hijri.CalendarFormat;

import com.SydaTro.IslamicCalFree.R;

import java.util.Calendar;

public class HajjDaysActivity extends BaseHajjActivity {

   public static final int NO_DAY = 0;


   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setupHeader(this.getString(R.string.hj2_days_title));

      // Read once and shared by every row, so the header year, the today highlight and each row's
      // date all come from the same calculation.
      HijriCalc.HajjInfo info = HijriCalc.getHajjInfo(this);
      ScrollView scroll = new ScrollView(this);
      LinearLayout content = this.createVerticalLayout();
      content.setPadding(0, 0, 0, this.dpToPx(12.0F));

      LinearLayout header = this.createHorizontalLayout();
      header.setPaddingRelative(this.scaledPx(14.0F), this.scaledPx(12.0F), this.scaledPx(14.0F), this.scaledPx(4.0F));
      // Month 12 is always shown; the year is appended only when info.valid is set, otherwise the
      // label is the bare month name.
      String monthLabel = CalendarFormat.hijriMonthName(this, 12);
      if (info.valid) {
         monthLabel = monthLabel + " " + CalendarFormat.toLocalDigits(info.hijriYear);
      }

      TextView monthText = this.createBodyText(monthLabel, 10.0F, this.subtitleColor);
      WeightedLayoutHelper.addWeighted(0, -2, 1.0F, header, monthText);
      TextView expectedText = this.createStyledText(this.getString(R.string.hj2_expected_dates), 10.5F, this.iconTint, false);
      header.addView(expectedText);
      content.addView(header);

      LinearLayout rows = this.createVerticalLayout();
      rows.setPadding(this.scaledPx(12.0F), this.scaledPx(6.0F), this.scaledPx(12.0F), 0);
      // hajjDay drives the highlight; a value outside 8 to 13 leaves every row unhighlighted.
      int currentDay = info.hajjDay;
      // The last argument is the guide step index opened on tap; the card text shows it plus one,
      // so 11 here is labelled 12.
      LinearLayout day8 = this.createDayRow(8, R.string.hj2_day8_title, R.string.hj2_day8_sub, R.drawable.hjv2_ic_tent, info, currentDay == 8, 11);
      rows.addView(day8);
      LinearLayout day9 = this.createDayRow(9, R.string.hj2_day9_title, R.string.hj2_day9_sub, R.drawable.hjv2_ic_hill, info, currentDay == 9, 12);
      rows.addView(day9);
      LinearLayout day10 = this.createDayRow(10, R.string.hj2_day10_title, R.string.hj2_day10_sub, R.drawable.hjv2_ic_kaaba, info, currentDay == 10, 13);
      rows.addView(day10);
      // Days 11 to 13 share one row, so it is highlighted when hajjDay is any of them, but its
      // date line is computed for day 11 only.
      LinearLayout days1113 = this.createDayRow(11, R.string.hj2_day11_title, R.string.hj2_day11_sub, R.drawable.hjv2_ic_tent, info, currentDay >= 11 && currentDay <= 13, 14);
      rows.addView(days1113);
      // Passing 0 makes createDayRow draw the icon bubble and skip the date line; this row is
      // never marked as today.
      LinearLayout farewell = this.createDayRow(0, R.string.hj2_farewell_title, R.string.hj2_farewell_sub, R.drawable.hjv2_ic_kaaba, info, false, 15);
      rows.addView(farewell);
      // the last row has no connector line below its bubble
      LinearLayout dot = (LinearLayout)rows.getChildAt(rows.getChildCount() - 1);
      // Child 0 of a row is the dot column, and child 1 of that column is the connector, matching
      // the order createDayRow adds them; INVISIBLE hides it but keeps its layout space.
      LinearLayout dotColumn = (LinearLayout)dot.getChildAt(0);
      dotColumn.getChildAt(1).setVisibility(View.INVISIBLE);
      content.addView(rows);
      scroll.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

      // On tablets the column is capped at 560 scaled pixels; elsewhere the cap is
      // Integer.MAX_VALUE, so the full screen width is used.
      int width = Math.min(this.getResources().getDisplayMetrics().widthPixels, this.tablet ? this.scaledPx(560.0F) : Integer.MAX_VALUE);
      this.bodyLayout.addView(scroll, new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));
      this.loadNativeAd(false);
   }

   public final void onBackPressed() {
      this.finish();
   }

   /**
    * Returns a horizontal row whose left column holds a 32 scaled-pixel bubble above a connector
    * and whose right side holds the card; a gregorianDay of zero or less means no number in the
    * bubble and no date in the subtitle.
    */
   public final LinearLayout createDayRow(int gregorianDay, int titleRes, int subRes, int iconRes, HijriCalc.HajjInfo info, boolean today, int guideStep) {
      LinearLayout row = this.createHorizontalLayout();
      row.setGravity(Gravity.TOP);
      row.setPadding(0, 0, 0, this.scaledPx(10.0F));

      FrameLayout dayBubble = new FrameLayout(this);
      if (gregorianDay > 0) {
         String label = CalendarFormat.toLocalDigits(gregorianDay);
         // -1 is opaque white as an ARGB int, used against the filled today bubble; other bubbles
         // use iconTint.
         int textColor = today ? -1 : this.iconTint;
         TextView dayLabel = this.createCenteredText(label, 11.0F, textColor, true);
         dayBubble.addView(dayLabel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
      } else {
         ImageView farewellIcon = this.createIcon(15.0F, R.drawable.hjv2_ic_kaaba, this.iconTint);
         FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(this.scaledPx(15.0F), this.scaledPx(15.0F), Gravity.CENTER);
         dayBubble.addView(farewellIcon, lp);
      }

      if (today) {
         dayBubble.setBackground(this.createRoundedBackground(-14714296, this.darkMode ? -13673920 : -3150886, 99.0F, 4.0F));
      } else {
         dayBubble.setBackground(this.createRoundedBackground(this.secondaryColor, 0, 99.0F, 0.0F));
      }

      LinearLayout dotColumn = this.createVerticalLayout();
      dotColumn.setGravity(Gravity.CENTER_HORIZONTAL);
      dotColumn.addView(dayBubble, new LinearLayout.LayoutParams(this.scaledPx(32.0F), this.scaledPx(32.0F)));
      View connector = new View(this);
      connector.setBackgroundColor(this.darkMode ? -14012885 : -2300961);
      // Zero height with weight 1 lets the connector take whatever height is left below the
      // bubble, and the column matches the row height, which the card sets.
      LinearLayout.LayoutParams connectorLp = new LinearLayout.LayoutParams(this.scaledPx(2.0F), 0, 1.0F);
      // The negative margin equals the row's 10 bottom padding, so the line runs through the gap
      // between rows instead of stopping short.
      connectorLp.bottomMargin = -this.scaledPx(10.0F);
      dotColumn.addView(connector, connectorLp);
      row.addView(dotColumn, new LinearLayout.LayoutParams(this.scaledPx(32.0F), LinearLayout.LayoutParams.MATCH_PARENT));


      LinearLayout card = this.createVerticalLayout();
      int borderColor = today ? this.accentColor : this.edgeColor;
      float borderWidth = today ? 2.0F : 1.0F;
      card.setBackground(this.createRippleBackground(this.createRoundedBackground(this.surfaceColor, borderColor, 14.0F, borderWidth)));
      card.setPadding(this.scaledPx(10.0F), this.scaledPx(8.0F), this.scaledPx(10.0F), this.scaledPx(8.0F));

      LinearLayout titleRow = this.createHorizontalLayout();
      ImageView icon = this.createIcon(15.0F, iconRes, this.iconTint);
      titleRow.addView(icon);
      String title = this.getString(titleRes);
      if (today) {
         title = this.getString(R.string.hj2_today_suffix, title);
      }

      TextView titleText = this.createStyledText(title, 12.5F, this.headerTextColor, true);
      LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
      titleLp.setMarginStart(this.scaledPx(6.0F));
      titleRow.addView(titleText, titleLp);
      card.addView(titleRow);

      // Only positive days ask info for a calendar; when that returns null the subtitle stays the
      // plain string.
      Calendar cal =  gregorianDay > 0? info.getDayCalendar(gregorianDay) : null;
      String subLabel = this.getString(subRes);
      if (cal != null) {
         // For a dated row the subtitle becomes the weekday and date, an em dash, then the
         // description.
         subLabel = CalendarFormat.formatWeekdayDate(cal, false) + " \u2014 " + subLabel;
      }

      TextView subText = this.createStyledText(subLabel, 10.0F, this.subtitleColor, false);
      LinearLayout.LayoutParams subLp = this.createMatchWrapParams();
      this.setMargins(subLp, 0.0F, 1.0F, 0.0F, 0.0F);
      card.addView(subText, subLp);
      String stepLink = this.getString(R.string.hj2_step_link, CalendarFormat.toLocalDigits(guideStep + 1));
      TextView linkText = this.createStyledText(stepLink, 10.5F, this.iconTint, true);
      LinearLayout.LayoutParams linkLp = this.createMatchWrapParams();
      this.setMargins(linkLp, 0.0F, 3.0F, 0.0F, 0.0F);
      card.addView(linkText, linkLp);
      card.setOnClickListener(new DayClickListener(this, guideStep, 0));
      // Joins title, subtitle and link text so accessibility services read the whole card as one
      // item.
      card.setContentDescription(titleText.getText() + ". " + subLabel + ". " + stepLink);

      LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
      cardLp.setMarginStart(this.scaledPx(10.0F));
      row.addView(card, cardLp);
      return row;
   }

}
