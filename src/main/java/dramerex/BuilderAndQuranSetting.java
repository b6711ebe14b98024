package dramerex;

import app.settings3.AppSettings;
import app.settings3.QuranSettings;

/** A new builder and a language id saved. */
public final class BuilderAndQuranSetting {
    private BuilderAndQuranSetting() {
    }

    public static StringBuilder newBuilder(Object owner) {
        return new StringBuilder();
    }

    /** Reloads the app settings and stores the value in the Quran settings. */
    public static void saveQuranSetting(AppSettings prefs, QuranSettings quranPrefs, String key, String value) {
        AppSettings.loadSettings();
        QuranSettings.putString(key, value);
    }
}
