/*
 * Completes the Hijri date pick. It converts the zero-based month and day indexes to 1-based
 * values, stores them as date_month and date_day in the zakat_v2 preferences, and starts a
 * RamadanOrZakatTask. If requested, it switches reminders on before calling onDone.
 */
package zakat.ui;

import android.content.Context;

import app.widget.tasks.RamadanOrZakatTask;
import com.Mirefen.v2.ZakatReminder;
import com.Mirefen.v2.ZakatV2Activity;

/**
 * Once the day is picked, persists month and day, arms the alarms and
 * (optionally) enables reminders, then runs the completion callback.
 */
public final class DatePickSaveCallback implements ZakatV2Activity.MonthPickListener {
    public final ZakatV2Activity activity;
    public final int month;
    public final boolean enableReminder;
    public final Runnable onDone;

    public DatePickSaveCallback(ZakatV2Activity activity, int month, boolean enableReminder, Runnable onDone) {
        this.activity = activity;
        this.month = month;
        this.enableReminder = enableReminder;
        this.onDone = onDone;
    }

    @Override
    public final void onMonthSelected(int dayIndex) {
        // Picker indexes are zero-based; for example, month index 8 and day index 0 are saved as
        // month 9, day 1.
        int hijriMonth = month + 1;
        int hijriDay = dayIndex + 1;

        activity.getSharedPreferences("zakat_v2", Context.MODE_PRIVATE).edit().putInt("date_month", hijriMonth).putInt("date_day", hijriDay).apply();

        Context appContext = activity.getApplicationContext();
        // The task runs on a new thread named zakat-arm with the application context, and this
        // method does not wait for it to finish.
        new Thread(new RamadanOrZakatTask(appContext, 1), "zakat-arm").start();

        // This path can only switch reminders on, never off, and does so only when enableReminder
        // is set.
        if (enableReminder && !ZakatReminder.isReminderOn(activity)) {
            ZakatReminder.setReminderOn(activity, true);
        }
        onDone.run();
    }
}
