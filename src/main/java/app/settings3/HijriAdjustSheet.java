/*
 * Builds, entirely in code, a bottom-sheet dialog for adjusting the Hijri date by a whole number
 * of days. show reads PrayerSettings, derives the starting offset, the country offset and the
 * current Hijri day, and lays out a country row, a minus/plus stepper and a date line that
 * DateOffsetUpdater fills. The one-element value array is the state they share: both stepper
 * listeners and DateOffsetUpdater get it. HijriAdjustRunnable receives it along with the starting
 * value, and it is reached from both the Done button and the dialog's dismiss listener.
 * formatHijriDate and the dp, text and layout helpers are public statics.
 */
package app.settings3;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.ActionClickListener;
import com.utils.widgets.PrayerWidgetUtils;
import hijri.HijriDate;
import app.config.HijriOffset;

import app.analytics.PrayerTrackerHelper;
import app.format.CalendarText;
import app.format2.ReminderUtils;
import app.listeners.QuaternaryActionClickListener;
import app.nearby.DialogActionClickListener;

import java.util.Calendar;
import java.util.Locale;
import app.settings.AppUtils;

/**
 * Holds only static members; show builds a new dialog on every call.
 */
public final class HijriAdjustSheet {

    /**
     * show hands this to HijriAdjustRunnable along with the live and starting offsets; show itself
     * never calls it.
     */
    public interface AdjustCallback {
        void onAdjusted ();
    }

    /**
     * The parts of date go to CalendarText.formatDateWithYear as date[0], month name, date[2]. When that
     * returns null, they are joined with single spaces instead, with digits formatted for the
     * locale.
     */
    public static String formatHijriDate (Activity activity, int dayOffset) {
        // date is today's Hijri date from PrayerTrackerHelper, shifted by dayOffset. date[1] is
        // used as a month number for HijriDate.hijriMonthName, while date[0] and date[2] are
        // printed in locale digits.
        final int[] date = PrayerTrackerHelper.offsetHijriDate(dayOffset, Calendar.getInstance());
        final String month = PrayerWidgetUtils.localizeMonthName(activity, HijriDate.hijriMonthName(date[1]));
        final String formatted = CalendarText.formatDateWithYear(ReminderUtils.formatNumberByLocale(date[0]), month, ReminderUtils.formatNumberByLocale(date[2]));
        if (formatted != null) {
            return formatted;
        }
        return ReminderUtils.formatNumberByLocale(date[0]) + " " + month + " " + ReminderUtils.formatNumberByLocale(date[2]);
    }

    public static void show (Activity activity, boolean proLook, AdjustCallback callback) {
        try {
            // The instance is set up with the activity before loadSettings, and every
            // PrayerSettings field read below is read after both calls.
            PrayerSettings.getInstance(activity);
            PrayerSettings.loadSettings();

            // the adjustment is kept within -5..+5
            final int[] value = new int[1];
            // The stored correction is shown shifted up by one and then clamped: stored 2 gives 3,
            // stored -7 gives -6 and then -5, and stored 6 gives 7 and then 5. The one-element
            // array lets the click listeners change the number while this method's locals stay
            // final.
            value[0] = Math.max(-5, Math.min(5, PrayerSettings.hijriCorrectionDay + 1));
            // Kept apart from value so the save runnable gets both the starting and the current
            // offset.
            final int initialValue = value[0];
            final int country = HijriOffset.getHijriDayOffset(activity, PrayerSettings.countryCode);
            int now = 0;
            // Current Hijri day minus the stored adjustment; for example, day 15 with adjustment 1
            // gives 14. If either call throws, 0 is used instead.
            try {
                now = PrayerSettings.getHijriDay(activity) - PrayerSettings.getHijriAdjust(activity);
            } catch (Throwable ignored) {
            }
            final int currentDay = now;
            final int language = PrayerSettings.languageType;
            // Language types 1, 8 and 9 switch the whole sheet and the country separator to
            // right-to-left; all others use left-to-right.
            final boolean rtl = language == 1 || language == 8 || language == 9;

            // One palette is picked up front from proLook: a dark card with light text when true,
            // and a white card with dark text otherwise. bAccent colours the date line.
            final int tInk = proLook ? 0xFFE0E0E0 : 0xFF1B1F1D;
            final int tSoft = proLook ? 0xFF9AA39C : 0xFF6B7280;
            final int bCard = proLook ? 0xFF1C1F1D : 0xFFFFFFFF;
            final int bLine = proLook ? 0xFF2A2E2B : 0xFFE6EAE7;
            final int bAccent = proLook ? 0xFF6FD39A : 0xFF1F7A48;

            // Cancelable by back press and by an outside tap; either way, the dismiss listener set
            // below still runs.
            final Dialog dialog = new Dialog(activity, R.style.TransparentBatteryDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            final LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(0, dpToPx(activity, 10), 0, dpToPx(activity, 18));
            root.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

            final View handle = new View(activity);
            final GradientDrawable handleDraw = new GradientDrawable();
            // A 99 dp radius is more than half the 5 dp height, so the small grab bar gets fully
            // round ends.
            handleDraw.setCornerRadius(dpToPx(activity, 99));
            handleDraw.setColor(proLook ? 0xFF3A3F3C : 0xFFC5CCC8);
            handle.setBackground(handleDraw);
            final LinearLayout.LayoutParams handleLp = new LinearLayout.LayoutParams(dpToPx(activity, 44), dpToPx(activity, 5));
            handleLp.gravity = Gravity.CENTER_HORIZONTAL;
            root.addView(handle, handleLp);

            final TextView title = makeTextView(activity, activity.getString(R.string.ha_title), 18.5f, tInk, true);
            title.setPadding(dpToPx(activity, 20), dpToPx(activity, 10), dpToPx(activity, 20), 0);
            root.addView(title, matchParentWidthParams());

            final TextView lead = makeTextView(activity, activity.getString(R.string.ha_body), 14.3f, tSoft, false);
            lead.setPadding(dpToPx(activity, 20), dpToPx(activity, 3), dpToPx(activity, 20), 0);
            root.addView(lead, matchParentWidthParams());

            final LinearLayout card = new LinearLayout(activity);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setPadding(dpToPx(activity, 15), dpToPx(activity, 4), dpToPx(activity, 15), dpToPx(activity, 4));
            final GradientDrawable cardDraw = new GradientDrawable();
            cardDraw.setColor(bCard);
            cardDraw.setCornerRadius(dpToPx(activity, 20));
            // Math.max keeps the outline at least one pixel wide even where one dp rounds down to
            // zero.
            cardDraw.setStroke(Math.max(1, dpToPx(activity, 1)), bLine);
            card.setBackground(cardDraw);
            final LinearLayout.LayoutParams cardLp = matchParentWidthParams();
            cardLp.setMargins(dpToPx(activity, 12), dpToPx(activity, 10), dpToPx(activity, 12), 0);
            root.addView(card, cardLp);

            String cName = "";
            try {
                final String c = PrayerSettings.countryCode;
                // Only a two-letter code is turned into a country name, shown in the app's chosen
                // language rather than the device locale. Anything else, or any exception, leaves
                // cName empty.
                if (c != null && c.trim().length() == 2) {
                    final Locale displayLocale = new Locale(AppUtils.getLanguageForIndex(PrayerSettings.languageType));
                    cName = new Locale("", c.trim()).getDisplayCountry(displayLocale);
                }
            } catch (Throwable ignored) {
            }

            final LinearLayout row1 = new LinearLayout(activity);
            row1.setOrientation(LinearLayout.HORIZONTAL);
            row1.setGravity(Gravity.CENTER_VERTICAL);
            row1.setPadding(0, dpToPx(activity, 11), 0, dpToPx(activity, 11));
            final LinearLayout row1Text = new LinearLayout(activity);
            row1Text.setOrientation(LinearLayout.VERTICAL);
            final TextView row1Title = makeTextView(activity, activity.getString(R.string.ha_country), 15.5f, tInk, true);
            row1Text.addView(row1Title);
            String offsetText;
            // Positive offsets get a plus sign and negative ones a minus sign character before the
            // magnitude, all in locale digits. So 2 becomes +2, -3 becomes a minus sign and 3, and
            // 0 gets no sign.
            if (country > 0) {
                offsetText = "+" + ReminderUtils.formatNumberByLocale(country);
            } else if (country < 0) {
                offsetText = "\u2212" + ReminderUtils.formatNumberByLocale(-country);
            } else {
                offsetText = ReminderUtils.formatNumberByLocale(0);
            }
            String sep = rtl ? " \u2014 " : " \u00b7 ";

            // With no country name, the subtitle shows only the offset text, without the
            // separator.
            final TextView row1Sub = makeTextView(activity, (cName.isEmpty() ? "" : cName + sep) + activity.getString(R.string.ha_offset, offsetText), 13.0f, tSoft, false);
            row1Text.addView(row1Sub);
            // Zero width with weight 1 makes the text column take all leftover width, pushing the
            // chevron to the row's end.
            row1.addView(row1Text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            final TextView chev = makeTextView(activity, "\u203a", 20.0f, proLook ? 0xFF6B736E : 0xFF9AA5A0, false);
            row1.addView(chev);
            row1.setOnClickListener(new QuaternaryActionClickListener(activity, 16));
            card.addView(row1, matchParentWidthParams());

            final View div = new View(activity);
            div.setBackgroundColor(proLook ? 0xFF2A2E2B : 0xFFEEF1EF);
            card.addView(div, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, dpToPx(activity, 1))));

            final LinearLayout row2 = new LinearLayout(activity);
            row2.setOrientation(LinearLayout.HORIZONTAL);
            row2.setGravity(Gravity.CENTER_VERTICAL);
            row2.setPadding(0, dpToPx(activity, 11), 0, dpToPx(activity, 11));
            final LinearLayout row2Text = new LinearLayout(activity);
            row2Text.setOrientation(LinearLayout.VERTICAL);
            final TextView row2Title = makeTextView(activity, activity.getString(R.string.ha_mine), 15.5f, tInk, true);
            row2Text.addView(row2Title);
            final TextView row2Sub = makeTextView(activity, activity.getString(R.string.ha_mine_sub), 13.0f, tSoft, false);
            row2Text.addView(row2Sub);
            row2.addView(row2Text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

            // The stepper has minus and plus circles of 40 dp around a fixed 44 dp label; the
            // label starts empty and is filled by refresh.
            final TextView minus = makePillButton(activity, "\u2212", proLook);
            final TextView angleText = makeTextView(activity, "", 17.0f, tInk, true);
            angleText.setGravity(Gravity.CENTER);
            angleText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            final TextView plus = makePillButton(activity, "+", proLook);
            row2.addView(minus, new LinearLayout.LayoutParams(dpToPx(activity, 40), dpToPx(activity, 40)));
            row2.addView(angleText, new LinearLayout.LayoutParams(dpToPx(activity, 44), LinearLayout.LayoutParams.WRAP_CONTENT));
            row2.addView(plus, new LinearLayout.LayoutParams(dpToPx(activity, 40), dpToPx(activity, 40)));
            card.addView(row2, matchParentWidthParams());

            final LinearLayout pill = new LinearLayout(activity);
            pill.setOrientation(LinearLayout.VERTICAL);
            pill.setGravity(Gravity.CENTER_HORIZONTAL);
            pill.setPadding(dpToPx(activity, 14), dpToPx(activity, 12), dpToPx(activity, 14), dpToPx(activity, 12));
            final GradientDrawable pillDraw = new GradientDrawable();
            pillDraw.setColor(proLook ? 0xFF16301F : 0xFFEEF8F2);
            pillDraw.setCornerRadius(dpToPx(activity, 15));
            pillDraw.setStroke(Math.max(1, dpToPx(activity, 1)), proLook ? 0xFF2F4A3A : 0xFFCFE6D8);
            pill.setBackground(pillDraw);
            final TextView pillDate = makeTextView(activity, "", 19.5f, bAccent, true);
            pillDate.setGravity(Gravity.CENTER);
            pillDate.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            pill.addView(pillDate, matchParentWidthParams());
            final TextView pillSub = makeTextView(activity, activity.getString(R.string.ha_changes), 13.0f, tSoft, false);
            pillSub.setGravity(Gravity.CENTER);
            pillSub.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            pill.addView(pillSub, matchParentWidthParams());
            final LinearLayout.LayoutParams pillLp = matchParentWidthParams();
            pillLp.setMargins(dpToPx(activity, 17), dpToPx(activity, 12), dpToPx(activity, 17), 0);
            root.addView(pill, pillLp);

            final TextView foot = makeTextView(activity, activity.getString(R.string.ha_sunset), 14.3f, tSoft, false);
            foot.setPadding(dpToPx(activity, 20), dpToPx(activity, 8), dpToPx(activity, 20), 0);
            root.addView(foot, matchParentWidthParams());

            final TextView ok = makeTextView(activity, activity.getString(R.string.done), 16.5f, 0xFFFFFFFF, true);
            ok.setGravity(Gravity.CENTER);
            ok.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            final GradientDrawable okDraw = new GradientDrawable();
            okDraw.setColor(0xFF3EA564);
            okDraw.setCornerRadius(dpToPx(activity, 26));
            ok.setBackground(new RippleDrawable(ColorStateList.valueOf(0x33FFFFFF), okDraw, null));
            final LinearLayout.LayoutParams okLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(activity, 50));
            okLp.setMargins(dpToPx(activity, 17), dpToPx(activity, 14), dpToPx(activity, 17), 0);
            root.addView(ok, okLp);

            // One updater serves both buttons and receives the same value array they change.
            // Running it once now fills the stepper label and the date line, which were created
            // empty.
            final DateOffsetUpdater refresh = new DateOffsetUpdater(angleText, value, pillDate, activity, country, currentDay, minus, plus);
            minus.setOnClickListener(new com.PriteDex.DialogActionClickListener(2, value, refresh));
            plus.setOnClickListener(new ActionClickListener(3, value, refresh));
            refresh.run();

            // The flag array is created here and only handed to the save runnable; Done and
            // dismissal both reach that same runnable and flag.
            final boolean[] saved = new boolean[1];
            final HijriAdjustRunnable save = new HijriAdjustRunnable(saved, value, initialValue, activity, callback);
            ok.setOnClickListener(new DialogActionClickListener(5, save, dialog));
            dialog.setOnDismissListener(new DismissListenerAdapter(save));

            final FrameLayout sheet = new FrameLayout(activity);
            final GradientDrawable sheetDraw = new GradientDrawable();
            sheetDraw.setColor(proLook ? 0xFF161A18 : 0xFFF7F9F8);
            final float r = dpToPx(activity, 22);
            // Corner radii come in pairs from top-left clockwise, so only the top corners are
            // rounded; the bottom edge sits against the screen bottom.
            sheetDraw.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
            sheet.setBackground(sheetDraw);
            // A ScrollView lets the content scroll when the sheet is taller than the screen.
            final ScrollView scroll = new ScrollView(activity);
            scroll.addView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            sheet.addView(scroll, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(sheet);
            final Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background keeps the rounded sheet corners from being drawn
                // over a filled rectangle.
                window.setBackgroundDrawable(new ColorDrawable(0x00000000));
                final int wide = activity.getResources().getDisplayMetrics().widthPixels;
                // Width is the screen width capped at 560 dp, and height -2 means wrap content. At
                // 1080 px wide and density 2.625, 560 dp is 1470 px, so the sheet spans 1080 px;
                // at 2560 px and density 2, it is capped at 1120 px.
                window.setLayout(Math.min(wide, dpToPx(activity, 560)), -2);
                window.setGravity(Gravity.BOTTOM);
            }
            dialog.show();
        } catch (Throwable t) {
            Log.e("HijriAdjustSheet", "show", t);
        }
    }

    /**
     * Rounds dp times the display density to the nearest pixel; for example, 10 dp at density 2.75
     * is 27.5, which rounds to 28.
     */
    public static int dpToPx (Activity activity, float dp) {
        final float d = activity.getResources().getDisplayMetrics().density;
        return Math.round(dp * d);
    }

    /**
     * Size is in sp, so it follows the user's font scale. Start alignment follows the layout
     * direction set on the root, so text flips with RTL.
     */
    public static TextView makeTextView (Activity activity, String text, float sp, int color, boolean bold) {
        final TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        return textView;
    }

    /**
     * Draws a bold 20 sp symbol on an oval with a 2 dp outline in the accent palette. Callers give
     * it equal width and height, 40 by 40 dp, so the oval is a circle.
     */
    public static TextView makePillButton (Activity activity, String symbol, boolean proLook) {
        final TextView btn = makeTextView(activity, symbol, 20.0f, proLook ? 0xFF6FD39A : 0xFF1F7A48, true);
        btn.setGravity(Gravity.CENTER);
        btn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        final GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(proLook ? 0xFF1C1F1D : 0xFFFFFFFF);
        shape.setStroke(dpToPx(activity, 2), proLook ? 0xFF2F4A3A : 0xFFCFE6D8);
        btn.setBackground(shape);
        return btn;
    }

    /**
     * Shared params for full-width, content-height children of vertical layouts.
     */
    public static LinearLayout.LayoutParams matchParentWidthParams () {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
