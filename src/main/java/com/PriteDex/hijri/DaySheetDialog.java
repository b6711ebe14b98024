/*
 * Builds and shows a bottom-anchored day sheet for one tapped calendar day, entirely in code. The
 * sheet shows a grab handle, the Gregorian date as a title, the Hijri date with the noon moon
 * phase as a subtitle, one row per event from the repository, an optional fasting row, "add" and
 * "convert" rows and a close button. Every row except the close button goes into an inner rounded
 * card, and the close button sits under that card. The whole card scrolls inside a frame with
 * rounded top corners. The click and dismiss wiring all shares the same Dialog instance, so the
 * listeners can close it. The finished dialog is shown and logged only after its window has been
 * sized and gravity-pinned to the bottom.
 */
package com.PriteDex.hijri;

import crypto.WeightedLayoutHelper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.SydaTro.IslamicCalFree.R;

import app.analytics.DayTypeCalc;
import app.analytics.MultiActionClickListener;
import app.analytics.PrayerTrackerHelper;

import app.calendar.hijri.CalendarFormat;
import app.calendar.hijri.DialogDateSelectListener;
import app.calendar.hijri.MoonPosition;

import app.format.CalendarText;

import app.hajj.DialogDismissClickListener;
import app.hajj.DismissCallback;

import app.settings3.PrayerSettings;

import app.widget.StyledTextView;

import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

/** Bottom sheet of a tapped day: Islamic and own events, fasting days, add event, convert, close.
 *  Built in code. */
public final class DaySheetDialog
{
    /** Callback handed to the convert row. */
    public interface DateChangeListener { void onDateSelected(GregorianCalendar date); }

    public static void showDaySheet(Activity activity, ViewFactory vf, HijriMonth.DayInfo clickedDay, EventRepository repository, Runnable onDaySelected, DateChangeListener onDateChange) {
        try {
            Dialog dialog = new Dialog(activity, R.style.TransparentBatteryDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true); dialog.setCanceledOnTouchOutside(true);

            LinearLayout card = new LinearLayout(activity);
            card.setOrientation(LinearLayout.VERTICAL); card.setPadding(0, vf.scale(8), 0, vf.scale(14));
            boolean dark = vf.isDark; card.setLayoutDirection(vf.useUppercase ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

            View knob = new View(activity); knob.setBackground(vf.createRoundedBackground(99, dark ? 0xFF3A3F3C : 0xFFC5CCC8, 0));
            LinearLayout.LayoutParams klp = new LinearLayout.LayoutParams(vf.scale(36), vf.scale(4)); klp.gravity = Gravity.CENTER_HORIZONTAL; card.addView(knob, klp);

            // Judul: tanggal Masehi; koma dibuang bila pola kosong, kecuali untuk bahasa 22 dan 24–32.
            String greg;
            // The comma is removed only when no custom format pattern is set and the language
            // index is outside the listed set; the other two branches make the identical call with
            // the commas kept.
            if (CalendarText.abbreviationSuffix().isEmpty()) {
                int language = PrayerSettings.languageType;
                if (language != 22 && language != 24 && language != 25 && language != 26 && language != 27 && language != 28
                        && language != 29 && language != 30 && language != 31 && language != 32) {
                    greg = CalendarFormat.formatFullDate(clickedDay.toGregorianCalendar()).replace(",", "");
                } else {
                    greg = CalendarFormat.formatFullDate(clickedDay.toGregorianCalendar());
                }
            } else {
                greg = CalendarFormat.formatFullDate(clickedDay.toGregorianCalendar());
            }
            StyledTextView title = vf.createText(greg, 15, vf.colorTitle, true);
            title.setPadding(vf.scale(16), vf.scale(8), vf.scale(16), 0); card.addView(title);

            // Subjudul: tanggal Hijri + keterangan posisi bulan pada tengah hari.
            int moonHm = clickedDay.hijriMonth; Calendar ref = clickedDay.toGregorianCalendar(); ref.set(Calendar.HOUR_OF_DAY, 12);
            MoonPosition moon = MoonPosition.fromTime(ref.getTimeInMillis());
            StyledTextView sub = vf.createText(CalendarFormat.combineTitle(CalendarFormat.formatHijriDate(activity, clickedDay.hijriDay, moonHm, clickedDay.hijriYear),
                    CalendarFormat.moonPhaseName(activity, moon.phase)), 11.5f, vf.colorSubtitle, false);
            sub.setPadding(vf.scale(16), vf.scale(2), vf.scale(16), 0); card.addView(sub);

            // The inner card comes with LinearLayout params from createRootLayout, and those
            // params are cast and mutated in place so its margins apply inside the outer card.
            LinearLayout sheetCard = vf.createRootLayout(); LinearLayout.LayoutParams clp0 = (LinearLayout.LayoutParams) sheetCard.getLayoutParams();
            clp0.setMargins(vf.scale(10), vf.scale(8), vf.scale(10), 0); sheetCard.setPadding(vf.scale(12), vf.scale(2), vf.scale(12), vf.scale(2)); card.addView(sheetCard);
            int hm = clickedDay.hijriMonth, hy = clickedDay.hijriDay;
            // A null repository yields an empty list, so the sheet still shows the fasting, add
            // and convert rows.
            List<EventRepository.HijriEvent> events = repository != null ? repository.getEventsForDay(clickedDay) : Collections.emptyList();
            // Dividers go only between rows: first stays true until a row is added, so no divider
            // ever precedes the first row.
            boolean first = true;
            for (EventRepository.HijriEvent ev : events) {
                if (!first) sheetCard.addView(vf.createDivider()); first = false;
                String where = ev.isCustom ? activity.getString(R.string.hv2_my_event) : activity.getString(R.string.hv2_islamic_event_lower);
                // Every event row shows the tapped day's Hijri day (in Eastern Arabic digits) and
                // month name, not the event's own fields, which are zero for Gregorian custom
                // events.
                ViewGroup eventRow = vf.createDetailRow(CalendarFormat.toLocalDigits(hy), CalendarFormat.hijriMonthName(activity, hm), ev.title, where);
                // Each event row also gets a reminder button built from that event.
                eventRow.addView(ReminderViews.createReminderButton(activity, vf, ev)); sheetCard.addView(eventRow);
            }

            // 2 = hari putih, 3 = puasa Arafah, 4 = puasa Asyura.
            int special = DayTypeCalc.sunnahType(hy, hm, clickedDay.weekday);
            // Any fast type other than 2, 3 or 4 leaves extra null, and no fasting row is added.
            String[] extra = special == 2
                    ? new String[]{ activity.getString(R.string.hv2_white_days), activity.getString(R.string.hv2_white_days_line) }
                    : special == 3 ? new String[]{ activity.getString(R.string.hv2_fast_arafah), activity.getString(R.string.hv2_sunnah_fast_lower) }
                    : special == 4 ? new String[]{ activity.getString(R.string.hv2_fast_ashura), activity.getString(R.string.hv2_sunnah_fast_lower) } : null;
            if (extra != null) {
                if (!first) sheetCard.addView(vf.createDivider()); first = false;
                sheetCard.addView(vf.createDetailRow(CalendarFormat.toLocalDigits(hy), CalendarFormat.hijriMonthName(activity, hm), extra[0], extra[1]));
            }

            // This divider separates the add row from any event or fasting row above it; with no
            // rows above, the add row comes first and has no divider.
            if (!first) sheetCard.addView(vf.createDivider());
            View add = createInfoRow(activity, vf, R.drawable.hv2_ic_plus, activity.getString(R.string.hv2_add_my_event)); add.setId(R.id.hv2_sheet_add);
            // The add row's listener receives the dialog and the tapped day, along with the action
            // code 1.
            add.setOnClickListener(new MultiActionClickListener(1, dialog, activity, clickedDay)); sheetCard.addView(add);
            sheetCard.addView(vf.createDivider());
            View convert = createInfoRow(activity, vf, R.drawable.hv2_ic_swap, activity.getString(R.string.hv2_convert_date));
            convert.setId(R.id.hv2_sheet_convert);
            // The convert row gets the caller's DateChangeListener together with the dialog and
            // the tapped day.
            convert.setOnClickListener(new DialogDateSelectListener(dialog, onDateChange, clickedDay)); sheetCard.addView(convert);

            View close = vf.createCenteredText(activity.getString(R.string.hv2_close), 13.5f, 0xFFFFFFFF, true);
            close.setBackground(vf.createRippleDrawable(vf.createRoundedBackground(26, 0xFF3EA564, 0)));
            // The button spans the card minus 14-unit side margins at a fixed 48 dp height.
            LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, vf.dpToPx(48)); clp.setMargins(vf.scale(14), vf.scale(12), vf.scale(14), 0);
            close.setOnClickListener(new DialogDismissClickListener(dialog, 1)); close.setId(R.id.hv2_sheet_close); card.addView(close, clp);

            FrameLayout sheet = new FrameLayout(activity); GradientDrawable bg = new GradientDrawable();
            // The radii array holds x/y pairs clockwise from the top-left, so only the two top
            // corners are rounded by r and the bottom edge stays square against the screen edge.
            bg.setColor(dark ? 0xFF161A18 : 0xFFF7F9F8); float r = vf.scale(22); bg.setCornerRadii(new float[]{ r, r, r, r, 0, 0, 0, 0 });
            // The ScrollView lets a long event list scroll while the card itself wraps its content height.
            sheet.setBackground(bg); ScrollView scroll = new ScrollView(activity); scroll.addView(card, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            // When the dialog is dismissed, whether by close, back or an outside touch, the
            // onDaySelected runnable is handed to DismissCallback with code 1.
            sheet.addView(scroll, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)); dialog.setContentView(sheet); dialog.setOnDismissListener(new DismissCallback(onDaySelected, 1));

            Window w = dialog.getWindow();
            // A transparent window background lets the rounded GradientDrawable show through. The
            // width is the smaller of the screen width and 560 dp; for example, on a 1080 px
            // screen at density 3, 560 dp is 1680 px, so the sheet takes the full 1080 px. The
            // height wraps its content.
            if (w != null) { w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); w.setLayout(Math.min(activity.getResources().getDisplayMetrics().widthPixels, vf.dpToPx(560)), WindowManager.LayoutParams.WRAP_CONTENT); w.setGravity(Gravity.BOTTOM); }
            // The analytics event is logged only after show() returns. Any throwable raised
            // earlier is caught below and logged, and in that case no sheet appears.
            dialog.show(); PrayerTrackerHelper.logEvent(activity.getApplicationContext(), "AND_Hijri_V2_Day");
        } catch (Throwable t) { Log.e("HijriV2", "day sheet", t); }
    }


    /** A tappable row: icon badge plus label (add / convert). */
    public static LinearLayout createInfoRow(Activity activity, ViewFactory vf, int iconRes, String text) {
        // The row is horizontal and vertically centered, at least 52 dp tall, with a ripple
        // background so taps give feedback.
        LinearLayout row = new LinearLayout(activity); row.setOrientation(LinearLayout.HORIZONTAL); row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(vf.dpToPx(52)); row.setBackground(vf.createRippleDrawable(null));

        // The icon sits centered in a fixed 46-unit-wide badge, so labels in the add and convert
        // rows line up at the same start offset.
        FrameLayout badge = new FrameLayout(activity);
        View icon = vf.createIcon(18, iconRes, vf.colorSelectedText);
        badge.addView(icon, new FrameLayout.LayoutParams(vf.scale(18), vf.scale(18), Gravity.CENTER));
        row.addView(badge, new LinearLayout.LayoutParams(vf.scale(46), LinearLayout.LayoutParams.WRAP_CONTENT));

        // The label uses relative start padding, so its 8-unit gap follows the layout direction
        // set on the sheet.
        StyledTextView label = vf.createText(text, 12, vf.colorSelectedText, true); label.setPaddingRelative(vf.scale(8), 0, 0, 0);
        WeightedLayoutHelper.addWeighted(0, -2, 1.0F, row, label); return row;
    }
}
