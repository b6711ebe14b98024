/*
 * Schedules a broadcast to AlarmReceiver 90 minutes ahead through ExactAlarmHelper. The fixed
 * request code with FLAG_UPDATE_CURRENT makes every call build the same PendingIntent, and
 * cancelling it first means repeated calls replace the pending alarm rather than add another. Any
 * exception during scheduling is logged and swallowed, so callers never see a failure.
 */
package app.config;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.alarm.ExactAlarmHelper;
import com.AlarmReceiver;

public final class AlarmUtilities {

    public static void scheduleKeepAliveAlarm(Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Without an AlarmManager nothing is scheduled and no error is reported.
        if(alarmMgr==null)
            return;

        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 90001, alarmIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        try{
            alarmMgr.cancel(pendingIntent);
            // 90 minutes from now
            ExactAlarmHelper.setAlarm(alarmMgr, System.currentTimeMillis() + 5400000L, pendingIntent);
        }catch(Exception e){
            Log.e("AlarmUtitlites", "could not schedule the keep-alive alarm", e);
        }
    }
}
