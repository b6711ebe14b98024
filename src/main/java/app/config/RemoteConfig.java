/*
 * Holds app-wide flags and limits in the "firestore_remote_config" preferences file. A static
 * table of defaults is built once; init seeds every key that has no stored value and then calls
 * SettingsFetcher, and the typed getters read raw stored values and coerce them, falling back to
 * the caller's default. init must run before any getter, or checkInitialized throws
 * IllegalStateException.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.settings3.SettingsFetcher;

public final class RemoteConfig {

    /**
     * Immutable after the static block; each value's Java type decides which SharedPreferences
     * setter init uses, so Integer entries become int prefs and String entries stay strings.
     */
    public static final Map<String, Object> defaults;
    /**
     * Null until init runs; every getter checks it through checkInitialized.
     */
    public static SharedPreferences prefs;

    static {
        FirebaseFirestore.b();

        Map<String,Object> m = new HashMap<>();
        m.put("api_hours_window", 24);
        m.put("app_open_ad_enable", true);
        m.put("app_open_bg2fg_ad", true);
        m.put("bnr_ad_enable", true);
        m.put("exit_ad_enable", true);
        m.put("int_ad_counter", 5);
        m.put("int_ad_enable", true);
        m.put("reward_ad_enable", true);
        m.put("repeat_bgtofg_secs", 30);
        m.put("ads_max_content_rating", "G");
        m.put("banner_hide_on_fail", false);
        m.put("native_ad_enable", true);
        m.put("native_ad_refresh_secs", 1800);
        m.put("app_open_expiry_hours", 4);
        m.put("reward_ad_wait_ms", 5000);
        m.put("inter_min_gap_secs", 60);
        m.put("inter_session_cap", 10);
        m.put("inter_respect_audio", true);
        m.put("inter_on_back_enable", true);
        m.put("splash_app_open_timeout_ms", 5000);
        m.put("app_open_min_launches", 2);
        m.put("ads_analytics_enable", true);
        m.put("reward_quran_surah_bonus", 2);
        m.put("reward_quran_max_per_day", 2);
        m.put("reward_dua_unlock_minutes", 60);
        m.put("reward_qibla_dial_minutes", 60);
        m.put("qibla_dials_enable", true);
        m.put("reward_quran_theme_minutes", 60);
        m.put("my_day_gift_minutes_7", 1440);
        m.put("my_day_gift_minutes_30", 4320);
        m.put("my_day_gift_minutes_100", 10080);
        m.put("trial_offer_enable", true);
        m.put("hijri_unified_enable", true);
        m.put("hijri_eve_refetch_enable", true);
        m.put("silent_keepalive_enable", false);
        m.put("mfinder_area_search_enable", true);
        m.put("mfinder_area_search_daily_cap", 10);
        m.put("upgrade_auto_enable", true);
        m.put("upgrade_min_age_days", 3);
        m.put("upgrade_repeat_days", 182);
        m.put("upgrade_recent_seen_days", 30);
        m.put("upgrade_first_launch", 3);
        m.put("upgrade_second_launch", 9);
        m.put("upgrade_ramadan_enable", true);
        m.put("upgrade_ramadan_start_day", 3);
        m.put("upgrade_ramadan_end_day", 19);
        m.put("review_enable", true);
        m.put("review_min_age_days", 7);
        m.put("review_min_launches", 10);
        m.put("review_repeat_days", 120);
        m.put("review_max_asks", 3);
        m.put("review_quran_minutes", 2);
        m.put("review_ad_cooldown_secs", 90);
        m.put("update_nudge_enable", true);
        m.put("update_card_min_days", 7);
        m.put("update_dialog_min_days", 30);
        m.put("update_max_asks", 3);
        m.put("update_repeat_days", 30);
        m.put("update_check_hours", 24);
        m.put("home_layout_v2", true);
        m.put("home_rail_peek", true);

        m.put("home_v3", true);
        m.put("home_menu_v2", true);

        m.put("auto_backup", true);

        m.put("account_v1", true);
        m.put("account_email", false);
        m.put("account_email_ses", false);
        m.put("account_exit_ad", true);

        m.put("impexp_v2", true);
        m.put("impexp_exit_ad", true);
        m.put("language_v2", true);

        m.put("upgrade_page_v2", true);

        m.put("quran_reader_v2", true);

        m.put("quran_madina_mushaf", true);

        m.put("quran_translation_reorder", true);

        m.put("quran_word_highlight", true);

        m.put("quran_share_studio", true);

        m.put("quran_indopak_v2", true);

        m.put("quran_tajweed_guide_v2", true);

        m.put("quran_audio_cdn", true);
        m.put("quran_audio_cdn_base", "https://cdn.islamic.network/quran/audio/");

        // Seeded as an empty string, but getString treats empty as missing and returns the
        // caller's default.
        m.put("quran_audio_cdn_skip", "");

        m.put("quran_reciters_more", true);
        m.put("quran_word_tap", true);

        m.put("reward_quran_share_bg_minutes", 60);

        m.put("cards_v2", true);

        m.put("reward_cards_bg_minutes", 60);

        m.put("ramadan_v2", true);

        m.put("hijri_v2", true);

        m.put("journey_v2", true);
        m.put("journey_banner_large_per_day", 1);

        m.put("tracker_v2", true);

        m.put("hajj_v2", true);

        m.put("makkah_live_v2", true);

        m.put("moon_v2", true);
        m.put("moon_real_light", true);
        m.put("moon_scrub", true);

        m.put("zakat_v2", true);

        m.put("settings_v2", true);

        m.put("splash_v2", true);

        m.put("splash_total_cap_ms", 7000);
        m.put("notif_ad_wait_ms", 4000);

        m.put("wallpaper_live", true);

        m.put("home_back_v2", true);

        m.put("alerts_v2", true);

        m.put("reward_wallpaper_minutes", 1440);

        m.put("mosque_v2", true);

        m.put("collapsible_per_day", 1);
        m.put("collapsible_mode", "screen");

        m.put("reward_ramadan_share_minutes", 60);

        m.put("daily_v2", true);

        m.put("daily_land_on_list", true);

        m.put("daily_native_first", 3);
        m.put("daily_native_every", 5);

        m.put("names_v2", true);

        m.put("lansalor_v2", true);

        m.put("qibla_v2", true);

        m.put("location_v2", true);

        m.put("geonames_paid", false);

        m.put("prayer_v2", true);

        m.put("dua_v2", true);

        m.put("briviren_v2", true);

        m.put("dua_reader_v2", true);

        m.put("names_native_every", 8);

        // Stored as a string, so getInt or getLong on it fail to parse and return their default,
        // while getString returns "4.6".
        m.put("store_rating", "4.6");
        m.put("store_installs_m", 1);
        defaults = Collections.unmodifiableMap(m);
    }

    public static void init(Context context) {
        // Taking the application context keeps the static prefs field from holding on to the
        // caller's activity.
        Context app = context.getApplicationContext();
        prefs = app.getSharedPreferences("firestore_remote_config", Context.MODE_PRIVATE);
        checkInitialized();
        SharedPreferences.Editor editor = prefs.edit();
        boolean changed = false;
        // Store the default only for keys that have no stored value yet.
        for (Map.Entry<String, Object> e : defaults.entrySet()) {
            String key = e.getKey();
            // Any value already stored, whatever its type, is kept across launches.
            if (!prefs.contains(key)) {
                Object val = e.getValue();
                // Types other than Boolean, Integer, Long and Float are stored as their
                // String.valueOf text.
                if (val instanceof Boolean) editor.putBoolean(key, (Boolean) val);
                else if (val instanceof Integer) editor.putInt(key, (Integer) val);
                else if (val instanceof Long) editor.putLong(key, (Long) val);
                else if (val instanceof Float) editor.putFloat(key, (Float) val);
                else if (val != null) editor.putString(key, String.valueOf(val));
                changed = true;
            }
        }
        // Skipping apply when nothing was seeded avoids a needless disk write on later launches.
        if (changed) editor.apply();
        // Called after seeding on every init; whether a fetch actually happens is decided inside
        // maybeFetchSettings.
        SettingsFetcher.maybeFetchSettings(context);
    }

    /**
     * Reads through getAll rather than prefs.getBoolean, which throws ClassCastException when the
     * key was stored with another type; toBoolean then coerces the value.
     */
    public static boolean getBoolean(String key, boolean d) {
        checkInitialized();
        return toBoolean(prefs.getAll().get(key), d);
    }

    /**
     * These two throw IllegalStateException before init, while isPrayerEnabled and isMoonEnabled
     * catch it and report true.
     */
    public static boolean isRewardAdEnabled() { return getBoolean("reward_ad_enable", true); }
    public static boolean isPrayerEnabled()   { try { return getBoolean("prayer_v2", true); } catch (Exception ignore) { return true; } }
    public static boolean isMfinderAreaSearchEnabled() { return getBoolean("mfinder_area_search_enable", true); }
    public static boolean isMoonEnabled()     { try { return getBoolean("moon_v2", true); } catch (Exception ignore) { return true; } }

    /**
     * Numbers are true only when their int value is 1, so 2 gives false and 1.9 gives true.
     * Strings accept true/1/yes and false/0/no, ignoring case and surrounding whitespace, and
     * anything else, null included, returns d.
     */
    public static boolean toBoolean(Object v, boolean d) {
        if (v instanceof Boolean) return (Boolean) v;
        if (v instanceof Number) return ((Number) v).intValue() == 1;
        if (v instanceof String) {
            String s = ((String) v).trim().toLowerCase();
            if ("true".equals(s) || "1".equals(s) || "yes".equals(s)) return true;
            if ("false".equals(s) || "0".equals(s) || "no".equals(s)) return false;
        }
        return d;
    }

    /**
     * Any stored type is turned into text, so an int 24 gives "24"; empty text and the literal
     * "null" return d.
     */
    public static String getString(String key, String d) {
        checkInitialized();
        Object val = prefs.getAll().get(key);
        if (val != null) {
            String sv = String.valueOf(val).trim();
            if (!sv.isEmpty() && !"null".equals(sv)) return sv;
        }
        return d;
    }

    /**
     * The fallback 60 matches the seeded default.
     */
    public static int getDuaUnlockMinutes() { return getInt(60, "reward_dua_unlock_minutes"); }

    /**
     * Takes the default before the key, unlike getBoolean and getString. Numbers of any type are
     * converted with longValue, numeric strings are parsed after trimming, and booleans or bad
     * text return d.
     */
    public static long getLong(long d, String key) {
        checkInitialized();
        Object val = prefs.getAll().get(key);
        if (val instanceof Number) return ((Number) val).longValue();
        if (val instanceof String) { try { return Long.parseLong(((String) val).trim()); } catch (NumberFormatException ignored) {} }
        return d;
    }

    /**
     * Same as getLong but narrowed with intValue, so a stored long above Integer.MAX_VALUE wraps
     * and a float is truncated, e.g. 7.9 gives 7.
     */
    public static int getInt(int d, String key) {
        checkInitialized();
        Object val = prefs.getAll().get(key);
        if (val instanceof Number) return ((Number) val).intValue();
        if (val instanceof String) { try { return Integer.parseInt(((String) val).trim()); } catch (NumberFormatException ignored) {} }
        return d;
    }

    /**
     * Every getter calls this first, so use before init fails with this message instead of a
     * NullPointerException.
     */
    public static void checkInitialized() {
        if (prefs == null)
            throw new IllegalStateException("FirestoreHit is not initialized. Call FirestoreHit.init(context) first.");
    }
}
