/*
 * Handles the picked time for the ZalreLia reminder. It shows the time on the fragment's label,
 * commits hour and minute as ints through ReminderSettings.editor and reloads the settings. Only
 * when zalreLiaNeedNotify is then true does it set "is_re_sche_allah_names" in another preference
 * file and schedule DailyZalreLiaAlarmReceiverIPRO with request code 10112; otherwise only the
 * label and stored time change.
 */
package app.settings2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.TimePicker;


import app.settings.ReminderSettings;

import com.Melletix.DailyZalreLiaAlarmReceiverIPRO;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class ZalreLiaTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final ZalreLiaTimeClickListener clickListener;

    public ZalreLiaTimeSetListener(ZalreLiaTimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // With HOUR_OF_DAY, hour runs 0 to 23 here.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // 12-hour time with AM/PM; noon shows as "12:00 PM" in an English locale.
        String time = new SimpleDateFormat("hh:mm aa", Locale.getDefault()).format(calendar.getTime());
        SettingsMoreFragment fragment = clickListener.fragment;
        fragment.zalreLiaTimeLabel.setText(time);
        // getClass() throws NullPointerException if settingsHelper is null; the writes go through
        // the static ReminderSettings.editor.
        fragment.settingsHelper.getClass();
        // Hour and minute are kept as ints, and each commit writes synchronously before the next
        // put.
        ReminderSettings.editor.putInt("ZalreLiaTimeHour", hour);
        ReminderSettings.editor.commit();
        fragment.settingsHelper.getClass();
        ReminderSettings.editor.putInt("ZalreLiaTimeMinutes", minute);
        ReminderSettings.editor.commit();
        fragment.settingsHelper.getClass();
        // The settings are reloaded after both commits so that zalreLiaNeedNotify and the stored
        // time are read back from what was just saved.
        ReminderSettings.loadSettings();
        // Prints the reloaded notify flag.
        System.out.println("DATA>>>>>");
        System.out.println(ReminderSettings.zalreLiaNeedNotify);
        if (ReminderSettings.zalreLiaNeedNotify) {
            Context context = fragment.getContext();

            // Stored in the "my_shared_preferences" file; apply returns before the write reaches
            // disk.
            SharedPreferences.Editor editor = context.getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE).edit();
            editor.putBoolean("is_re_sche_allah_names", true);
            editor.apply();
            fragment.settingsHelper.getClass();
            ReminderSettings.loadSettings();


            // The alarm time comes from the reloaded static fields, not from the hour and minute
            // arguments.
            int hour1 = ReminderSettings.zalreLiaTimeHour;
            int minute1 = ReminderSettings.zalreLiaTimeMinutes;

            System.out.println("SETTING TIME ");
            System.out.println(hour1);
            System.out.println(minute1);


            // Today at the stored time with zero seconds; if already past, DAY_OF_MONTH plus one
            // rolls into the next month when needed, so a past time on 30 April gives 1 May.
            Calendar alarmStartTime = Calendar.getInstance();
            alarmStartTime.setTimeInMillis(System.currentTimeMillis());

            alarmStartTime.set(Calendar.HOUR_OF_DAY, hour1);
            alarmStartTime.set(Calendar.MINUTE, minute1);
            alarmStartTime.set(Calendar.SECOND, 0);
            alarmStartTime.set(Calendar.MILLISECOND, 0);


            if (alarmStartTime.getTimeInMillis() < System.currentTimeMillis()) {
                alarmStartTime.add(Calendar.DAY_OF_MONTH, 1);
            }

            // Obtain AlarmManager instance
            AlarmManager alarmManager = (AlarmManager) fragment.getActivity().getSystemService(Context.ALARM_SERVICE);


            Intent i = new Intent(fragment.getContext(), DailyZalreLiaAlarmReceiverIPRO.class);
            // FLAG_CANCEL_CURRENT cancels an existing matching PendingIntent and creates a new
            // one, so an alarm set with the old one no longer fires; no AlarmManager.cancel call
            // is made here.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(fragment.getContext(), 10112, i, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            long startTime = alarmStartTime.getTimeInMillis();

            // On Android 12+ an exact alarm needs canScheduleExactAlarms, else an inexact daily
            // repeat is set; older versions get one exact alarm.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);
                } else {
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime, AlarmManager.INTERVAL_DAY, pendingIntent);
                }

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);
            }
        }
    }
}
