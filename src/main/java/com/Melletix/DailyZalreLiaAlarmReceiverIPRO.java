/*
 * Handles the daily alarm for a name of the day. onReceive loads both settings stores, works out
 * today's index, and reads the matching row from the bundled 99names.sqlite database. It copies
 * the name, meaning and audio columns for the selected language into fields and calls
 * showAllahNameNotification, then sets the next alarm. Because the fields carry data between the
 * two methods, showAllahNameNotification depends on onReceive having filled them first. Posting
 * also needs an on-time alarm, the zalreLiaNeedNotify setting, and a stored day earlier than
 * today. The current day is saved before the notification goes out, so a second delivery the same
 * day is skipped.
 */
package com.Melletix;

import dramerex.JoinAndToday;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;

import app.format.CalendarText;
import app.syvetia.AlarmScheduler;
import app.alarm.ChannelFactory;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.SplashScreen;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.core.app.NotificationCompat;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import app.daily.NameOfDay;

import app.settings3.AppSettings;
import app.settings3.ChannelNames;
import app.settings3.NetworkUtils;
import app.settings3.ChannelVibrationHelper;
import app.settings3.PrayerSettings;
import app.ui2.NamesDatabaseHelper;

public class DailyZalreLiaAlarmReceiverIPRO extends BroadcastReceiver {

    /**
     * Kept from onReceive so that showAllahNameNotification, which takes no parameters, can reach
     * the system services and resources.
     */
    public Context context;
    public NotificationManager notificationManager;
    /**
     * These three fields start as null and are filled from the database row just before each call
     * to showAllahNameNotification.
     */
    public String allahName = null;
    public String allahMeaning = null;
    public String audioName = null;
    /**
     * Static, so it is shared by every instance of this receiver. onReceive clears it on each
     * delivery.
     */
    public static final ArrayList<Object> namesList = new ArrayList<>();
    /**
     * Holds the zero-based index for today and is sent as the extra value of both the tap intent
     * and the share intent.
     */
    public int notificationSource = 1;
    /**
     * Set from the incoming intent. A stale alarm still reads the database and reschedules, but
     * showAllahNameNotification posts nothing.
     */
    public boolean alarmLate = false;
    public AppSettings appSettings;

    @Override
    public final void onReceive(Context context, Intent intent) {
        appSettings = AppSettings.getInstance(context);
        appSettings.loadSettings();
        // PrayerSettings is loaded here because languageType selects the columns below and the
        // share label.
        PrayerSettings.getInstance(context).loadSettings();
        this.context = context;
        alarmLate = AlarmScheduler.isStaleAlarm(intent);


        Random ran = new Random();
        // Database ids are one-based while the index is zero-based. For example, an index of 0
        // queries id 1, and notificationSource becomes 0 again.
        int random = NameOfDay.todayIndex(context) + 1;
        notificationSource = random - 1;
        namesList.clear();
        Log.e("NAME36", "===>" + String.valueOf(PrayerSettings.languageType));


        //Load names from Sqlite according to locale chosen
        SQLiteDatabase myDataBase = null;
        // Installs the bundled names first, as the other readers of the file do, since the alarm
        // may come before any screen has.
        NamesDatabaseHelper.copyDatabaseIfNeeded(context);
        try {
            // The database is opened read-only, from the path under the app's databases directory
            // that the copy step fills.
            myDataBase = SQLiteDatabase.openDatabase(context.getDatabasePath("99names.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
            String selectQuery = "SELECT * from tbl_allah_names WHERE id = '" + random + "' ";
            try {
                Cursor cursor = myDataBase.rawQuery(selectQuery, null);

                // An empty result logs NAME37 and posts nothing, and the alarm is still
                // rescheduled further down.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    Log.e("NAME34", "===>" + String.valueOf(PrayerSettings.languageType));
                    // Language 0, and any value CalendarText.isInLocaleRange accepts, reads the
                    // columns that findLocalizedColumnIndex picks from the given column names. The
                    // values 1 through 9 that fall outside that range each read fixed columns. A
                    // value matched by no branch leaves the fields unset and posts nothing.
                    if (PrayerSettings.languageType == 0 || CalendarText.isInLocaleRange(PrayerSettings.languageType)) {
                        allahName = cursor.getString(CalendarText.findLocalizedColumnIndex(cursor, "englishNames", "germanNames"));
                        allahMeaning = cursor.getString(CalendarText.findLocalizedColumnIndex(cursor, "englishMeaning", "germanMeaning"));
                        // The audio column is the same for every language, and it is only logged.
                        audioName = cursor.getString(cursor.getColumnIndex("audioName"));
                        showAllahNameNotification();


                    } else if (PrayerSettings.languageType == 1) {
                        allahName = cursor.getString(cursor.getColumnIndex("arabicNames"));
                        allahMeaning = cursor.getString(cursor.getColumnIndex("arabicMeaning"));
                        audioName = cursor.getString(cursor.getColumnIndex("audioName"));
                        showAllahNameNotification();


                    } else if (PrayerSettings.languageType == 2) {
                        allahName = cursor.getString(cursor.getColumnIndex("malayNames"));
                        allahMeaning = cursor.getString(cursor.getColumnIndex("malayMeaning"));
                        audioName = cursor.getString(cursor.getColumnIndex("audioName"));
                        showAllahNameNotification();

                    } else if (PrayerSettings.languageType == 3) {
                        allahName = cursor.getString(cursor.getColumnIndex("indoNames"));
                        allahMeaning = cursor.getString(cursor.getColumnIndex("indoMeaning"));
                        audioName = cursor.getString(cursor.getColumnIndex("audioName"));
                        showAllahNameNotification();

                    } else if (PrayerSettings.languageType == 4) {
                        allahName = cursor.getString(cursor.getColumnIndex("banglaNames"));
                        allahMeaning = cursor.getString(cursor.getColumnIndex("banglaMeaning"));
                        audioName = cursor.getString(cursor.getColumnIndex("audioName"));
                        showAllahNameNotification();


                    } else if (PrayerSettings.languageType == 5) {
                        allahName = cursor.getString(cursor.getColumnIndex("turkishNames"));
                        allahMeaning = cursor.getString(cursor.getColumnIndex("turkishMeaning"));
                        audioName = cursor.getString(cursor.getColumnIndex("audioName"));
                        showAllahNameNotification();


                    } else if (PrayerSettings.languageType == 6) {
                        allahName = cursor.getString(cursor.getColumnIndex("frenchNames"));
                        allahMeaning = cursor.getString(cursor.getColumnIndex("frenchMeaning"));
                        audioName = cursor.getString(cursor.getColumnIndex("audioName"));
                        showAllahNameNotification();

                    }
                    else if (PrayerSettings.languageType == 7) {
                        allahName = cursor.getString(cursor.getColumnIndex("russianNames"));
                        allahMeaning = cursor.getString(cursor.getColumnIndex("russianMeaning"));
                        audioName = cursor.getString(cursor.getColumnIndex("audioName"));
                        showAllahNameNotification();

                    }
                    else if (PrayerSettings.languageType == 8) {
                        allahName = cursor.getString(cursor.getColumnIndex("urduNames"));
                        allahMeaning = cursor.getString(cursor.getColumnIndex("urduMeaning"));
                        audioName = cursor.getString(cursor.getColumnIndex("audioName"));
                        showAllahNameNotification();

                    }
                    else if (PrayerSettings.languageType == 9) {
                        allahName = cursor.getString(cursor.getColumnIndex("farsiNames"));
                        allahMeaning = cursor.getString(cursor.getColumnIndex("farsiMeaning"));
                        audioName = cursor.getString(cursor.getColumnIndex("audioName"));
                        showAllahNameNotification();

                    }

                    // Only the first row is used; the rest are skipped
                    while (cursor.moveToNext()) {
                    }
                } else {
                    Log.e("NAME37", "===>" + String.valueOf(PrayerSettings.languageType));
                }

                // The cursor is closed only on this path. An exception thrown by
                // showAllahNameNotification inside the branches is caught below and logged under
                // NAME35.
                cursor.close();
            } catch (Exception e) {
                Log.e("NAME35", "===>" + String.valueOf(PrayerSettings.languageType));
            }
        } catch (Exception e) {
            // Failure to open the file is logged here. The finally block still closes whatever was
            // opened, and the reschedule after it runs in every case.
            Log.e("DailyZalreLia", "cannot read 99names.sqlite: " + e);
        } finally {
            if (myDataBase != null) {
                try {
                    myDataBase.close();
                } catch (Exception ignored) {
                }
            }
        }


        // Reschedule daily alarm
        AlarmScheduler.scheduleZalreLiaAlarm(context);


    }

    /**
     * Posts only if the alarm is on time, zalreLiaNeedNotify is set, and the stored day is
     * earlier than today. An empty stored day counts as earlier.
     */
    public final void showAllahNameNotification() {
        // The late check comes before the setting check, so a stale alarm never updates the stored
        // day.
        if (alarmLate) {
            Log.e("NAME", "alarm delivered late, no notification");
        }
        else if (AppSettings.zalreLiaNeedNotify) {
            Log.e("NAME3", String.valueOf(audioName));

            // Today is formatted as yyyy-MM-dd with Locale.US, the same pattern used to parse the
            // stored day. The two strings therefore compare as calendar days.
            String strCurrentDate = JoinAndToday.today(new SimpleDateFormat("yyyy-MM-dd", Locale.US));
            if (!(AppSettings.zalreLiaDate.toString()).equals("")) {
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                try {
                    // Notify only once per day
                    if (format.parse(AppSettings.zalreLiaDate).equals(format.parse(strCurrentDate))
                            || !format.parse(strCurrentDate).after(format.parse(AppSettings.zalreLiaDate))) {
                        return;
                    }
                    // Saving today before building the notification means a failure while posting
                    // still blocks another attempt the same day.
                    appSettings.saveString("strAllahnameDate", strCurrentDate);
                    appSettings.loadSettings();
                } catch (ParseException e) {
                    e.printStackTrace();
                    return;
                }
            } else {
                // When no day is stored yet, today is saved and the notification is posted without
                // any comparison.
                appSettings.saveString("strAllahnameDate", JoinAndToday.today(new SimpleDateFormat("yyyy-MM-dd", Locale.US)));
                appSettings.loadSettings();

            }
            Log.e("allahName", String.valueOf(allahName));
            Log.e("allahMeaning", String.valueOf(audioName));
            Log.e("NAME", String.valueOf(audioName));
            Log.e("Fire Notification 1", "get ZalreLia Notification" + allahName);
            Log.e("Fire Notification 2", "get ZalreLia Notification" + allahMeaning);
            Log.e("Fire Notification 3", "get ZalreLia Notification audio  " + audioName);

            // A local broadcast reaches only receivers inside this app's process that are
            // registered for "TAG_REFRESH". It is sent before the notification is posted.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("TAG_REFRESH"));

            Log.e("Fire Notification", "get Quote Notification");

            if (notificationManager == null) {
                notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
            }

            NotificationCompat.Builder nb = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_ID = "ISLAMIC10112";
                String channelName = ChannelNames.getChannelName(context, CHANNEL_ID, "99 Names");
                // An existing channel is looked up first so that only its name is changed.
                // Re-registering it at 568 then updates the displayed name to match the current
                // language, while Android keeps its other user-set properties.
                NotificationChannel mChannel = notificationManager.getNotificationChannel(CHANNEL_ID);
                if (mChannel == null) {
                    // Only a newly created channel gets the vibration pattern. For an existing
                    // channel the system would keep the old setting anyway.
                    mChannel = ChannelFactory.create(CHANNEL_ID, channelName);
                    ChannelVibrationHelper.enableVibration(mChannel);
                    mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                } else {
                    mChannel.setName(channelName);
                }
                notificationManager.createNotificationChannel(mChannel);
                nb = new NotificationCompat.Builder(context,
                        CHANNEL_ID);

                Intent it = new Intent(context, SplashScreen.class);
                it.putExtra("IS_FROM_NOTIFCATION_POST", notificationSource);

                it.setFlags((Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));

                // Request code 10112 matches the notification id. FLAG_CANCEL_CURRENT makes any
                // older tap intent with that code stop working, so the newest index extra is
                // delivered.
                PendingIntent intent = PendingIntent.getActivity(context, 10112, it, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
                // The title is the name and the body is the meaning. Either can be null if the
                // chosen column is empty in the row.
                nb.setContentTitle(allahName);
                nb.setColor(context.getResources().getColor(R.color.google_blue));
                nb.setSmallIcon(R.drawable.notification_icon_orignal);
                nb.setContentText(allahMeaning);
                nb.setDefaults(Notification.DEFAULT_ALL);
                nb.setAutoCancel(true);
                nb.setContentIntent(intent);
                nb.setTicker(allahMeaning);
                nb.setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            } else {
                // Below API 26 the builder is created without a channel id, since channels do not
                // exist there.
                nb = new NotificationCompat.Builder(context,
                        (String) null);

                Intent it = new Intent(context, SplashScreen.class);
                it.putExtra("IS_FROM_NOTIFCATION_POST", notificationSource);
                it.setFlags((Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                PendingIntent intent = PendingIntent.getActivity(context, 10112, it, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);

                nb.setContentTitle(allahName);
                nb.setColor(context.getResources().getColor(R.color.google_blue));
                nb.setSmallIcon(R.drawable.notification_icon_orignal);
                nb.setContentText(allahMeaning);
                nb.setDefaults(Notification.DEFAULT_ALL);
                nb.setAutoCancel(true);
                nb.setContentIntent(intent);
                nb.setTicker(allahMeaning);
                nb.setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            }

            Intent it2 = new Intent(context, SplashScreen.class);

            it2.putExtra("notificationId", 10112);
            it2.putExtra("IS_FROM_NOTIFCATION_POST_SHARE", notificationSource);
            // This share intent has no action, unlike the hadith and quote share intents. It is
            // kept apart from the tap intent by request code 10113 instead.
            PendingIntent intent2 = PendingIntent.getActivity(context.getApplicationContext(), 10113, it2, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
            String strShare = NetworkUtils.getLocalizedString(context.getApplicationContext(), R.string.strShare, PrayerSettings.languageType);
            NotificationCompat.Action action1 = new NotificationCompat.Action.Builder(0, strShare, intent2).build();
            nb.addAction(action1);
            Notification n = nb.build();
            // Fixed id 10112 means each day's notification replaces the previous one if that one
            // is still shown.
            notificationManager.notify(10112, n);
        } else {
            // This branch is reached when the zalreLiaNeedNotify setting is off. Nothing is saved
            // or posted, and only the audio name is logged.
            Log.e("NAME1", String.valueOf(audioName));
        }

    }

}
