// Stand-in for small internal helpers of AndroidX AppCompat.
package androidx.appcompat.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;

public final class j0_2 {
    /** An exact wall-clock alarm that also fires in idle mode. */
    public static void e(AlarmManager alarmManager, long triggerAtMillis, PendingIntent operation) {
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
    }
}
