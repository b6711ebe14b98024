package common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * State of the living scene behind the home header: whether its motion is on (the
 * "living_motion" setting), the clock it follows, and the first-time fact that opens its word
 * pops.
 */
public final class GiftManager {

    /** Time between two word pops over the scene. */
    public static final long POP_INTERVAL_MS = 90_000L;

    private GiftManager() {
    }

    public static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("wallpaper_v2", Context.MODE_PRIVATE);
    }

    /** The scene moves and pops words only while the living motion setting is on. */
    public static boolean isEnabled(Context context) {
        return prefs(context).getBoolean("living_motion", true);
    }

    public static long currentTimeMillis(Context context) {
        return System.currentTimeMillis();
    }

    /** The scene's fact is shown once, as its first pop. */
    public static boolean shouldShowFirst(Context context, int sceneIndex) {
        return !prefs(context).getBoolean("living_fact_shown", false);
    }

    public static void markFirstShown(Context context) {
        prefs(context).edit().putBoolean("living_fact_shown", true).apply();
    }

    /** A newly chosen living scene (0 to 3) opens with its fact again, as its first pop. */
    public static void applyGift(Context context, int sceneIndex) {
        prefs(context).edit().remove("living_fact_shown").apply();
    }

    public static long nextPopDelay(Context context) {
        return POP_INTERVAL_MS;
    }
}
