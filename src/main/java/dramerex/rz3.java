package dramerex;

import com.PriteDex.SplashScreen;

import app.settings3.PrayerSettings;

/** Shared helper for the splash: applies the language and stores the version it was set for. */
public final class rz3 {
    private rz3() {
    }

    public static void e(PrayerSettings prefs, String key, String version, SplashScreen splash, String language) {
        splash.setAppLocale(language);
        PrayerSettings.putString(key, version);
    }
}
