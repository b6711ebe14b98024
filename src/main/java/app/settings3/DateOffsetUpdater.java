/*
 * Refreshes a Hijri date-adjustment row from a shared one-element offsets array. It shows the
 * offset with its sign, puts the adjusted date into the today string, and dims each step button at
 * its limit. It reads offsets[0] afresh on each run, so the row always reflects the array at that
 * moment.
 */
package app.settings3;

import dramerex.StringJoin;

import android.app.Activity;
import android.widget.TextView;

import app.format2.ReminderUtils;

import com.SydaTro.IslamicCalFree.R;

/**
 * Updates the signed offset label, the resulting date text and the alpha of
 * the step buttons (dimmed at the -5 / +5 limits).
 */
public final class DateOffsetUpdater implements Runnable {
    public final TextView offsetView;
    /**
     * This is a one-element holder, and index 0 is the current offset.
     */
    public final int[] offsets;
    public final TextView todayView;
    public final Activity activity;
    public final int baseDay;
    public final int extraDays;
    public final TextView prevButton;
    public final TextView nextButton;

    public DateOffsetUpdater(TextView offsetView, int[] offsets, TextView todayView,
                             Activity activity, int baseDay, int extraDays,
                             TextView prevButton, TextView nextButton) {
        this.offsetView = offsetView;
        this.offsets = offsets;
        this.todayView = todayView;
        this.activity = activity;
        this.baseDay = baseDay;
        this.extraDays = extraDays;
        this.prevButton = prevButton;
        this.nextButton = nextButton;
    }

    @Override
    public void run() {
        int currentOffset = offsets[0];
        boolean rtl_mode = PrayerSettings.languageType == 1
                || PrayerSettings.languageType == 8
                || PrayerSettings.languageType == 9;
        // The magnitude is formatted on its own. Zero shows with no sign, and negatives use the
        // minus character U+2212 rather than a hyphen.
        String offsetStr = ReminderUtils.formatNumberByLocale(Math.abs(currentOffset));        if (currentOffset != 0) {
            // In these languages the sign goes after the number.
            String sign = currentOffset > 0? "+" : "\u2212";
            offsetStr = rtl_mode? StringJoin.join(offsetStr, sign)
                    : StringJoin.join(sign, offsetStr);
        }
        offsetView.setText(offsetStr);
        // The day passed is baseDay + offset − 1 + extraDays; for example, baseDay 10, offset 2
        // and extraDays 0 give day 11.
        String base = HijriAdjustSheet.formatHijriDate(activity,
                baseDay + (currentOffset - 1) + extraDays);        todayView.setText(activity.getString(R.string.ha_today, base));
        // Each button dims to 0.35 alpha only at −5 or +5; this changes only its look and does not
        // block further steps.
        prevButton.setAlpha(currentOffset > -5? 1.0f : 0.35f);
        nextButton.setAlpha(currentOffset < 5? 1.0f : 0.35f);
    }
}
