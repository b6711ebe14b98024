package alarms;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The event reminder settings, kept in the "event_reminders" preferences: the master switch
 * "enabled", the comma-separated ids of the bundled ("bundled_on") and custom ("custom_on")
 * events that remind, and the hour and minute of the "eve" and "day" reminders.
 */
public final class AlarmUtils {
    public static final String PREFS = "event_reminders";

    private AlarmUtils() {
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isEnabled(Context context) {
        return getPrefs(context).getBoolean("enabled", false);
    }

    public static void setRemindersEnabled(Context context, boolean enabled) {
        getPrefs(context).edit().putBoolean("enabled", enabled).apply();
    }

    /** The hour of the "eve" (default 20) or "day" (default 9) reminder. */
    public static int getHour(Context context, String slot) {
        return getPrefs(context).getInt(slot + "_hour", "eve".equals(slot) ? 20 : 9);
    }

    public static int getMinute(Context context, String slot) {
        return getPrefs(context).getInt(slot + "_minute", 0);
    }

    public static String joinIds(Collection<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        for (Integer id : ids) {
            if (sb.length() > 0) sb.append(',');
            sb.append(id);
        }
        return sb.toString();
    }

    /** The ids listed under key ("bundled_on" or "custom_on"). */
    public static Set<Integer> getEnabledIds(Context context, String key) {
        LinkedHashSet<Integer> ids = new LinkedHashSet<>();
        String value = getPrefs(context).getString(key, "");
        for (String part : value.split(",")) {
            part = part.trim();
            if (part.isEmpty()) continue;
            try {
                ids.add(Integer.parseInt(part));
            } catch (NumberFormatException ignored) {
            }
        }
        return ids;
    }

    public static boolean isOn(Context context, String key, int id) {
        return getEnabledIds(context, key).contains(id);
    }

    /** Adds the id to, or removes it from, the list under key. */
    public static void setAlarmOn(int id, Context context, String key, boolean on) {
        Set<Integer> ids = getEnabledIds(context, key);
        if (on) ids.add(id);
        else ids.remove(id);
        getPrefs(context).edit().putString(key, joinIds(ids)).apply();
    }

    public static boolean isBundledOn(Context context, int id) {
        return isOn(context, "bundled_on", id);
    }

    public static boolean isCustomOn(Context context, long id) {
        return isOn(context, "custom_on", (int) id);
    }

}
