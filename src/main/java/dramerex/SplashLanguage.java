package dramerex;

import com.PriteDex.SplashScreen;

import app.settings3.PrayerSettings;

/** Shared helper for the splash: applies the language and stores the version it was set for. */
public final class SplashLanguage {
    private SplashLanguage() {
    }

    public static void apply(PrayerSettings prefs, String key, String version, SplashScreen splash, String language) {
        splash.setAppLocale(language);
        PrayerSettings.putString(key, version);
    }
}
