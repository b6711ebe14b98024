/*
 * Maps notification channel and group ids to string resources and turns them into text in the
 * app's chosen language. getChannelName looks up the resource through getChannelNameRes, localizes
 * it with LocaleHelper on the application context, and returns the caller's fallback whenever the
 * id is unknown, the context is null, the localized string is blank or any step throws.
 * NotificationChannelRenamer uses the same id table for both channels and channel groups.
 */
package app.settings3;

import android.content.Context;

import com.SydaTro.IslamicCalFree.R;

public final class ChannelNames {

    public static volatile int cachedStringId = -1;

    /**
     * Example: "ISLAMIC1004" resolves to R.string.fajr and yields that string in the app language;
     * an unknown id yields resource 0, so the fallback comes back without the context being
     * touched.
     */
    public static String getChannelName(Context ctx, String channelId, String fallback) {
        try {
            int res = getChannelNameRes(channelId);
            if (res != 0 && ctx != null) {
                Context app = ctx.getApplicationContext();
                Context i18n = LocaleHelper.applyAppLanguage(app);
                // Trimming means a whitespace-only translation counts as empty, so the fallback is
                // returned instead of a blank name.
                String name = i18n.getString(res).trim();
                if (!name.isEmpty()) return name;
            }
        } catch (Throwable ignored) {}
        // Reached on an unmapped id, a null context, an empty name or any exception swallowed
        // above.
        return fallback;
    }

    /**
     * Returns 0 for a null or unknown id; callers treat 0 as "no mapping", since Android never
     * issues 0 as a resource id.
     */
    public static int getChannelNameRes(String id) {
        if (id == null) return 0;
        // Several ids share one string: 1017 and 1027 both map to pre_adhan_reminder, 1019 and
        // 1028 to qiyam, 1023 and 1029 to dv2_briviren, and 1015 and my_group_sunrise to sunrise.
        switch (id) {
            case "ISLAMIC1001": return R.string.ch_jumuah;
            case "ISLAMIC1002": return R.string.strsuhoor;
            case "ISLAMIC1003": return R.string.strbedtimereminder;
            case "ISLAMIC1004": return R.string.fajr;
            case "ISLAMIC1005": return R.string.dhur;
            case "ISLAMIC1006": return R.string.asr;
            case "ISLAMIC1007": return R.string.maghrib;
            case "ISLAMIC1008": return R.string.isha;
            case "ISLAMIC1009": return R.string.striftaar;
            case "ISLAMIC1010": return R.string.syvetia;
            case "ISLAMIC1011": return R.string.dailyhadith;
            case "ISLAMIC1012": return R.string.dailyquote;
            case "ISLAMIC1013": return R.string.ch_silent;
            case "ISLAMIC1015": return R.string.sunrise;
            case "ISLAMIC1016": return R.string.event_reminders_title;
            case "ISLAMIC1017": return R.string.pre_adhan_reminder;
            case "ISLAMIC1018": return R.string.my_day_title;
            case "ISLAMIC1019": return R.string.qiyam;
            case "ISLAMIC1020": return R.string.tracker_fasting_tab;
            case "ISLAMIC1021": return R.string.ch_quran_audio;
            case "ISLAMIC1022": return R.string.ch_names_audio;
            case "ISLAMIC1023": return R.string.dv2_briviren;
            case "ISLAMIC1024": return R.string.ch_dua_audio;
            case "ISLAMIC1025": return R.string.mv2_channel;
            case "ISLAMIC1026": return R.string.zv2_channel;
            case "ISLAMIC1027": return R.string.pre_adhan_reminder;
            case "ISLAMIC1028": return R.string.qiyam;
            case "ISLAMIC1029": return R.string.dv2_briviren;
            // Group ids sit in the same switch, so one lookup serves both channels and their
            // groups.
            case "my_group_prayer":  return R.string.prayer_times;
            case "my_group_sunrise": return R.string.sunrise;
            case "my_group_daily":   return R.string.ch_group_daily;
            case "my_group_fasting": return R.string.ch_group_fasting;
            case "fcm_default_channel":   return R.string.ch_push_other;
            case "NOTIFICATION_ISLAMIC":  return R.string.ch_push;
            case "ISLAMIC10112":          return R.string.str_name;
            case "music_playback_channel": return R.string.widget_name_prayer_bar;
            case "exact_timing_nudge":    return R.string.exact_timing_row;
            default: return 0;
        }
    }
}
