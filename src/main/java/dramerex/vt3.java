package dramerex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.settings3.AppSettings;
import app.settings3.QuranSettings;

/** Shared helpers: a new builder, a weighted child added to a row, and a language id saved. */
public final class vt3 {
    private vt3() {
    }

    public static StringBuilder h(Object owner) {
        return new StringBuilder();
    }

    public static void k(int width, int height, float weight, ViewGroup parent, View child) {
        parent.addView(child, new LinearLayout.LayoutParams(width, height, weight));
    }

    /** Reloads the app settings and stores the value in the Quran settings. */
    public static void l(AppSettings prefs, QuranSettings quranPrefs, String key, String value) {
        AppSettings.loadSettings();
        QuranSettings.putString(key, value);
    }
}
