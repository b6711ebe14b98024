/*
 * Postpones the rating prompt when the negative button is pressed, by storing a future time under
 * "saved_date" in RateUsHelper's preferences.
 */
package app.settings;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class RateLaterListener implements DialogInterface.OnClickListener {
    public final RateUsHelper helper;

    public RateLaterListener(RateUsHelper rateHelper) {
        this.helper = rateHelper;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Date savedDate;
        GregorianCalendar calendar = new GregorianCalendar();
        int postponeDays = this.helper.postponeDays;
        // A postponeDays of 0 is treated as 1, so a value of 3 gives now plus
        // three days.
        calendar.add(Calendar.DAY_OF_MONTH, postponeDays == 0 ? 1 : postponeDays);
        savedDate = calendar.getTime();

        long date;
        SharedPreferences sharedprefer;
        SharedPreferences.Editor editor;

        date = savedDate.getTime();

        sharedprefer = RateUsHelper.prefs;
        editor = sharedprefer.edit();
        // The time is stored as milliseconds since the epoch and committed synchronously.
        // RateUsHelper.prefs must already be set, since it is read here without a check.
        editor = editor.putLong("saved_date", date);
        editor.commit();
    }
}
