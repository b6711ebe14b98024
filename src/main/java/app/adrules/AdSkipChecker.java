package app.adrules;

import android.app.Activity;

import app.config.RemoteConfig;
import app.settings.AppUtils;
import app.settings3.PrayerSettings;

/** Says why the splash app-open ad should not be shown this time, or null when it may be shown. */
public final class AdSkipChecker {

    /**
     * fromSplash marks the cold-start splash, where the remote switch "app_open_ad_enable" and the
     * first launch (welcome screen still to come) also skip the ad.
     */
    public static String getSkipReason(Activity activity, boolean fromSplash) {
        if (PrayerSettings.purchased) {
            return "subscribed";
        }
        if (!AppUtils.isNetworkAvailable(activity)) {
            return "offline";
        }
        if (fromSplash) {
            try {
                if (!RemoteConfig.getBoolean("app_open_ad_enable", true)) {
                    return "disabled by remote config";
                }
            } catch (Exception ignored) {
            }
            if (PrayerSettings.welcomeShown) {
                return "first launch";
            }
        }
        return null;
    }
}
