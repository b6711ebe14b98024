/*
 * Lets the user turn a daily reminder on or off and pick its time for one of three kinds, chosen
 * by the static ReminderSettings.fontSizeUnused: 1 uses the Quran verse receiver, 2 the hadith
 * receiver and 3 the quote receiver. onCreateView inflates the layout and routes the save button
 * and switch row to onClick. onResume reloads settings and copies the active kind's switch state
 * into enabled and its stored time into the picker. Tapping the row flips that kind's flag in both
 * preferences and the static field. Tapping save, only while enabled, stores the picked time and
 * arms the alarm through AlarmManager.
 */
package app.syvetia;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.SydaTro.IslamicCalFree.R;
import com.Melletix.DailyHadithAlarmReceiver;
import com.Melletix.DailyQuoteAlarmReceiver;
import com.Melletix.DailyQuranVerseAlarmReceiver;

import java.util.Calendar;

import app.settings.ReminderSettings;

/**
 * A single click handler serves both the save button and the switch row, which it tells apart by
 * view id.
 */
public class NotificationFragment extends Fragment implements android.view.View.OnClickListener {

    /** Check if the user enabled the reminder. */
	public boolean enabled;
    public TimePicker timePicker;
    public Button saveButton;
    public RelativeLayout notifyRow;
    public ImageView switchImage;
    /**
     * Obtained in onCreateView; onResume and onClick both use it, so they depend on the view
     * having been created first.
     */
    public ReminderSettings reminderSettings;

	/**
	 * Time loaded in onResume for the active kind and pushed into the picker; when saving, only
	 * the quote branch writes the picked time back here.
	 */
	public int hour;
	public int minute;
    /**
     * enabled starts false and is reset again in onCreateView; onResume sets the real value from
     * the stored flag.
     */
    public NotificationFragment() {
        enabled = false;
    }

    /**
     * The save path stores the time and replaces one alarm for the active kind, while the row path
     * toggles that kind's notify flag. A fontSizeUnused outside 1 to 3 makes save show only its
     * toast and makes the row tap do nothing.
     */
    public void onClick(View v) {
        if (v.getId() == saveButton.getId()){
        	System.out.println("DTAA>>>>>>");
        	System.out.println(enabled);
            // enabled mirrors the active kind's notify flag as set by onResume or the row toggle;
            // while it is false nothing is stored or scheduled and only the reminder-off toast
            // appears.
            if (enabled) {
                Toast.makeText(getActivity(), getResources().getString(R.string.remidersave), Toast.LENGTH_LONG).show();
                // getCurrentHour returns 0 to 23 even though the picker shows 12-hour time, so 7
                // PM is stored as "19". These locals shadow the hour and minute fields.
                int hour = timePicker.getCurrentHour();
                int minute = timePicker.getCurrentMinute();


                if(ReminderSettings.fontSizeUnused==1){

                    // Preference keys include a trailing space, so readers must use the exact same
                    // string. The flag written here is the current static value, and it is
                    // overwritten with true a few lines below.
                    reminderSettings.putBoolean("quranVerseneednotify ", ReminderSettings.quranVerseNeedNotify);
                    reminderSettings.putString("quranVersetimehour", "" + hour);
                    reminderSettings.putString("quranVersetimeminute", "" + minute);

                    // Builds today's date at the chosen time with zero seconds and moves it to
                    // tomorrow if that moment has passed. Example: at 21:30, picking 07:15 gives
                    // 07:15 tomorrow, while picking 22:00 gives 22:00 today.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minute);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    if (calendar.getTimeInMillis() < System.currentTimeMillis())
                        calendar.add(Calendar.DAY_OF_YEAR, 1);

                    // Request code 1010 with this receiver identifies the verse alarm.
                    // FLAG_CANCEL_CURRENT drops any earlier PendingIntent of that identity, and
                    // cancel removes its pending alarm, so a save replaces the reminder instead of
                    // adding a second one.
                    AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                    Intent intentAlarm = new Intent(getActivity(), DailyQuranVerseAlarmReceiver.class);
                    PendingIntent sender = PendingIntent.getBroadcast(getActivity(), 1010, intentAlarm, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    am.cancel(sender);
                    reminderSettings.putBoolean("quranVerseneednotify ", true);
                    // The receiver's reschedule flag is raised before the alarm is armed.
                    DailyQuranVerseAlarmReceiver.setReScheduleFlag(getActivity(), true);
                    // set up repeating daily reminder at choosen time using SDK specific AlarmManager methods
                    System.out.println("SSSSS::S:S:S:S:S");
                    System.out.println(ReminderSettings.quranVerseNeedNotify);
                    final long time = calendar.getTimeInMillis();
                    // Only the Android 12 and later branch without exact-alarm permission sets a
                    // daily repeating alarm; every other branch sets a single exact alarm at the
                    // computed time.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // use inexact repeating if the app cannot schedule exact alarms
                        if (am.canScheduleExactAlarms()) {
                            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, sender);
                        } else {
                            am.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, sender);
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, sender);
                    } else {
                        am.setExact(AlarmManager.RTC_WAKEUP, time, sender);
                    }


                    // store chosen hour and minute for later reference
                    ReminderSettings.quranVerseTimeHour = hour;
                    ReminderSettings.quranVerseTimeMinute = minute;
                }else if(ReminderSettings.fontSizeUnused==2){
                    // Hadith kind: the same steps as the verse branch, using request code 1011 and
                    // the hadith receiver. Here the notify flag is set true and the reschedule
                    // flag raised after the alarm is armed.
                    reminderSettings.putBoolean("hadithneednotify ", ReminderSettings.hadithNeedNotify);
                    reminderSettings.putString("hadithtimehour", "" + hour);
                    reminderSettings.putString("hadithtimeminute", "" + minute);
                    // set up repeating daily reminder at choosen time using SDK specific AlarmManager methods
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minute);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    if (calendar.getTimeInMillis() < System.currentTimeMillis())
                        calendar.add(Calendar.DAY_OF_YEAR, 1);

                    AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                    Intent intentAlarm = new Intent(getActivity(), DailyHadithAlarmReceiver.class);
                    PendingIntent sender = PendingIntent.getBroadcast(getActivity(), 1011, intentAlarm, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    am.cancel(sender);
                    final long time = calendar.getTimeInMillis();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // use inexact repeating if the app cannot schedule exact alarms
                        if (am.canScheduleExactAlarms()) {
                            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, sender);
                        } else {
                            am.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, sender);
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, sender);
                    } else {
                        am.setExact(AlarmManager.RTC_WAKEUP, time, sender);
                    }
                    reminderSettings.putBoolean("hadithneednotify ", true);
					DailyHadithAlarmReceiver.setReScheduleFlag(getActivity(), true);
                    // store chosen hour and minute for later reference
					reminderSettings.loadSettings();
                    // These are assigned after loadSettings, so the static time holds the picked
                    // values whatever that reload reads.
                    ReminderSettings.hadithTimeHour = hour;
                    ReminderSettings.hadithTimeMinute = minute;
                } else if(ReminderSettings.fontSizeUnused==3){
                    // Quote kind: the only branch that also copies the picked time into this
                    // fragment's own fields.
                    this.hour = hour;
                    this.minute = minute;
                    reminderSettings.putBoolean("quoteneednotify ", ReminderSettings.quoteNeedNotify);
                    reminderSettings.putString("quotetimehour", "" + hour);
                    reminderSettings.putString("quotetimeminute", "" + minute);
                    // set up repeating daily reminder at choosen time using SDK specific AlarmManager methods
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minute);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    if (calendar.getTimeInMillis() < System.currentTimeMillis())
                        calendar.add(Calendar.DAY_OF_YEAR, 1);

                    AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                    Intent intentAlarm = new Intent(getActivity(), DailyQuoteAlarmReceiver.class);
                    // Request code 1012 with FLAG_UPDATE_CURRENT keeps any existing PendingIntent
                    // and refreshes its extras, whereas the other two branches cancel and recreate
                    // theirs; cancel then clears the alarm already set.
                    PendingIntent sender = PendingIntent.getBroadcast(getActivity(), 1012, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    am.cancel(sender);
                    final long time = calendar.getTimeInMillis();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // use inexact repeating if the app cannot schedule exact alarms
                        if (am.canScheduleExactAlarms()) {
                            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, sender);
                        } else {
                            am.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, sender);
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, sender);
                    } else {
                        am.setExact(AlarmManager.RTC_WAKEUP, time, sender);
                    }
                    reminderSettings.putBoolean("quoteneednotify ", true);
                    DailyQuoteAlarmReceiver.setReScheduleFlag(getActivity(), true);
                    // store chosen hour and minute for later reference
					reminderSettings.loadSettings();
                    ReminderSettings.quoteTimeHour = hour;
                    ReminderSettings.quoteTimeMinute = minute;
                }
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.reminderoff), Toast.LENGTH_LONG).show();
            }
        }else if (v.getId() == notifyRow.getId()){
            // Each kind's toggle writes the new flag to preferences, to the static field and to
            // enabled together, and swaps the switch image. This keeps the save check and onResume
            // in agreement.
            if(ReminderSettings.fontSizeUnused==2){
                if(ReminderSettings.hadithNeedNotify){
                    reminderSettings.putBoolean("hadithneednotify ",false);
                    switchImage.setBackgroundResource(R.drawable.switchoff);
                    enabled = false;
                    ReminderSettings.hadithNeedNotify=false;
                }else{
                    reminderSettings.putBoolean("hadithneednotify ", true);
                    switchImage.setBackgroundResource(R.drawable.switchon);
                    enabled = true;
                    ReminderSettings.hadithNeedNotify=true;
                }
            }else if(ReminderSettings.fontSizeUnused==3){
                if(ReminderSettings.quoteNeedNotify){
                    reminderSettings.putBoolean("quoteneednotify ",false);
                    switchImage.setBackgroundResource(R.drawable.switchoff);
                    enabled = false;
                    ReminderSettings.quoteNeedNotify=false;
                }else {
                    reminderSettings.putBoolean("quoteneednotify ", true);
                    switchImage.setBackgroundResource(R.drawable.switchon);
                    enabled = true;
                    ReminderSettings.quoteNeedNotify=true;
                }
            }else if(ReminderSettings.fontSizeUnused==1){
                if(ReminderSettings.quranVerseNeedNotify){
                    reminderSettings.putBoolean("quranVerseneednotify ",false);
                    switchImage.setBackgroundResource(R.drawable.switchoff);
                    enabled = false;
                    ReminderSettings.quranVerseNeedNotify=false;
                }else {
                    reminderSettings.putBoolean("quranVerseneednotify ", true);
                    switchImage.setBackgroundResource(R.drawable.switchon);
                    enabled = true;
                    ReminderSettings.quranVerseNeedNotify=true;
                }
            }
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

    }

    /**
     * Inflates the reminder layout, fetches the shared ReminderSettings and registers this
     * fragment as click listener on the save button and switch row; onResume fills in the picker
     * values later.
     */
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup,
                             Bundle bundle) {
        View view = null;
        enabled = false;
        view = layoutinflater.inflate(R.layout.reminderview, viewgroup, false);
        reminderSettings = ReminderSettings.getInstance(getActivity());

        timePicker = view.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(false);
        saveButton = view.findViewById(R.id.btnSave);
        notifyRow = view.findViewById(R.id.rlnotification);
        switchImage = view.findViewById(R.id.imgswitch);
        saveButton.setOnClickListener(this);
        notifyRow.setOnClickListener(this);
        return view;
    }

    /**
     * Reloads stored settings first, then copies the active kind's flag into enabled and the
     * switch image, and its stored time into the picker. If fontSizeUnused is not 1 to 3, hour and
     * minute keep their previous values, 0 and 0 on first show, so the picker shows midnight.
     */
    public void onResume() {
        super.onResume();
		reminderSettings.loadSettings();
        if(ReminderSettings.fontSizeUnused==3){
            if (ReminderSettings.quoteNeedNotify) {
                switchImage.setBackgroundResource(R.drawable.switchon);
                enabled = true;
            } else {
                switchImage.setBackgroundResource(R.drawable.switchoff);
                enabled = false;
            }
            hour=ReminderSettings.quoteTimeHour;
            minute=ReminderSettings.quoteTimeMinute;
        }else if(ReminderSettings.fontSizeUnused==2){
            if (ReminderSettings.hadithNeedNotify) {
                switchImage.setBackgroundResource(R.drawable.switchon);
                enabled = true;
            } else {
                switchImage.setBackgroundResource(R.drawable.switchoff);
                enabled = false;
            }
            hour=ReminderSettings.hadithTimeHour;
            minute=ReminderSettings.hadithTimeMinute;
        }else if(ReminderSettings.fontSizeUnused==1){
            if (ReminderSettings.quranVerseNeedNotify) {
                switchImage.setBackgroundResource(R.drawable.switchon);
                enabled = true;
            } else {
                switchImage.setBackgroundResource(R.drawable.switchoff);
                enabled = false;
            }
            hour=ReminderSettings.quranVerseTimeHour;
            minute=ReminderSettings.quranVerseTimeMinute;
        }
        // The picker setters take a 24-hour value, so a stored 19 displays as 7 PM.
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
    }


}
