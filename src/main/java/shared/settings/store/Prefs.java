package shared.settings.store;

import android.content.Context;
import android.content.SharedPreferences;

/** The book screens' saved reading settings: the font size of a topic's text (12 to 40). */
public class Prefs {
	private final SharedPreferences preferences;

	public Prefs(Context context) {
		preferences = context.getSharedPreferences("book_settings", Context.MODE_PRIVATE);
	}

	public int getFontSize() {
		return preferences.getInt("fontSize", 18);
	}

	public void setFontSize(int size) {
		preferences.edit().putInt("fontSize", size).apply();
	}
}
