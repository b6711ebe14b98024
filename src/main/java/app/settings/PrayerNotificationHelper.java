/*
 * Keeps a map from a key to an Android notification ID as one JSON object string in the
 * PrayerNotificationPrefsOther preferences, so that a posted notification can later be cancelled
 * by its key. saveNotificationId adds or overwrites an entry. getNotificationId reads it back,
 * returning -1 when the entry is absent or the JSON cannot be parsed. cancelPrayerNotification
 * relies on that lookup.
 */
package app.settings;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public final class PrayerNotificationHelper {
    /**
     * Takes the notification ID first and the key second; for example, (1001, 3) stores {"3":1001}
     * and replaces any earlier ID for key 3.
     */
    public static void saveNotificationId(int i, int i2, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PrayerNotificationPrefsOther", Context.MODE_PRIVATE);
        String string = sharedPreferences.getString("NotificationsMapOther", "{}");
        try {
            JSONObject jSONObject = new JSONObject(string);
            jSONObject.put(String.valueOf(i2), i);
            sharedPreferences.edit().putString("NotificationsMapOther", jSONObject.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static int getNotificationId(Context context, int i) {
        String string = context.getSharedPreferences("PrayerNotificationPrefsOther", Context.MODE_PRIVATE).getString("NotificationsMapOther", "{}");
        try {
            return new JSONObject(string).optInt(String.valueOf(i), -1);
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static void cancelPrayerNotification(Context context, int i) {
        int notificationId = getNotificationId(context, i);
        // -1 is the lookup's miss value, so nothing is cancelled for an unknown key.
        if (notificationId != -1) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(notificationId);
            }
        }
    }
}
