/*
 * Keeps the reader's text size in private preferences, 18 until one is saved.
 */
package app.data.settings;

import android.content.Context;
import android.content.SharedPreferences;

/** The hadith reader's saved text size. */
public class FontSettings {
	private final SharedPreferences preferences;

	public FontSettings(Context context) {
		preferences = context.getSharedPreferences("hadith_settings", Context.MODE_PRIVATE);
	}

	public int getFontSize() {
		return preferences.getInt("fontSize", 18);
	}

	public void setFontSize(int size) {
		// apply saves asynchronously, but getFontSize sees the new value at once.
		preferences.edit().putInt("fontSize", size).apply();
	}
}
