/*
 * Decides when to show the rate-us prompt, based on a saved_date timestamp in the rateusChk
 * preferences. The constructor fills the static activity and prefs fields that shouldShowRateUs,
 * postponeRateUs and RateAppClickListener use, so an instance must exist before any of those run.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class RateUsHelper {
    public static Activity activity;
    public static SharedPreferences prefs;
    public int postponeDays;
    @SuppressWarnings("unused")
    public RateUsPrompt prompt;

    public RateUsHelper(Activity activity2) {
        this.postponeDays = 0;
        activity = activity2;
        prefs = activity2.getApplicationContext().getSharedPreferences("rateusChk", Context.MODE_PRIVATE);
    }

    public static boolean shouldShowRateUs() {
        long j = prefs.getLong("saved_date", 0L);
        if (j != 0) {
            Date saved = new Date(j);
            long diff = (new GregorianCalendar().getTime().getTime() - saved.getTime()) / 86400000;
            StringBuilder sb = new StringBuilder("day-->");
            sb.append(diff);
            Log.i("elapseday", sb.toString());
            Log.i("elapseday", "date-->" + j);
            // A postponed date lies in the future, so the prompt comes back on that calendar day.
            // For example, with saved_date at noon on day 11, the prompt shows on day 11 and then
            // not again until diff reaches 6 at noon on day 17.
            return DateUtils.isToday(j) || diff >= 6;
        }
        return true;
    }

    public final void postponeRateUs() {
        GregorianCalendar c = new GregorianCalendar();
        int daysToAdd = this.postponeDays;
        if (daysToAdd == 0) {
            daysToAdd = 1;
        }
        c.add(Calendar.DAY_OF_MONTH, daysToAdd);
        prefs.edit().putLong("saved_date", c.getTime().getTime()).commit();
    }
}
