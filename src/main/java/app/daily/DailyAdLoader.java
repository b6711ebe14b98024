package app.daily;

import app.config.RemoteConfig;
import com.Melletix.v2.DailyCardActivity;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;

import app.settings3.PrayerSettings;

/** Daily-screen native-ad state: one {@link NativeAd} slot, gated by
 *  RemoteConfig ({@code native_ad_enable}, {@code daily_native_first})
 *  and the purchased flag. */
public final class DailyAdLoader {

    public NativeAd nativeAd;
    public boolean requested;
    public boolean loaded;
    /** A native ad request is running. */
    public boolean loading;
    /** The screen is gone: an ad that still arrives is destroyed. */
    public boolean destroyed;

    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread posts them.
     */
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    public final android.content.Context context;

    public DailyAdLoader(DailyCardActivity activity) {
        // Only the application context is kept, so this holder does not retain the activity.
        this.context = activity.getApplicationContext();
    }

    /** Native ads are shown unless purchased, disabled remotely, or the first slot is not positive. */
    public static boolean isNativeAdEnabled() {
        if (PrayerSettings.purchased) return false;
        boolean enabled = true;
        try {
            // A RemoteConfig failure keeps the default, leaving ads enabled.
            enabled = RemoteConfig.getBoolean("native_ad_enable", true);
        } catch (Throwable e) {
        }
        if (!enabled) return false;
        int firstDay = 3;
        try {
            firstDay = RemoteConfig.getInt(3, "daily_native_first");
        } catch (Exception e) {
        }
        // Zero and negative values both disable native ads.
        return Math.max(0, firstDay) > 0;
    }

    /**
     * Example: first 3, every 4 gives days 3, 7, 11, and so on. If every is 0 or less, only the
     * first day is due.
     */
    public static boolean isDueOn(int day, int firstNativeDay, int everyNativeDays) {
        if (firstNativeDay <= 0 || day < firstNativeDay) return false;
        if (day == firstNativeDay) return true;
        return everyNativeDays > 0 && (day - firstNativeDay) % everyNativeDays == 0;
    }
}
