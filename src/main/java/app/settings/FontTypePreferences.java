/*
 * Maps between the font type number stored in "font_preferences" and three localised font names
 * from string resources: 1, 2 and 3 stand for the fonttype_me_quran, fonttype_indo_pak and
 * fonttype_uthmani strings. Every lookup reloads the name fields from the given Context.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.SydaTro.IslamicCalFree.R;

public final class FontTypePreferences {
	public final SharedPreferences prefs;
	public String fontQuranName;
	public String fontIndoPakName;
	public String fontUthmaniName;

	public FontTypePreferences(Context context) {
		prefs = context.getSharedPreferences("font_preferences", Context.MODE_PRIVATE);
		fontQuranName = context.getResources().getString(R.string.fonttype_me_quran);
		fontIndoPakName = context.getResources().getString(R.string.fonttype_indo_pak);
		fontUthmaniName = context.getResources().getString(R.string.fonttype_uthmani);
	}

	public final int getFontType() {
		// With no saved value the type is 3, so getFontName returns the fonttype_uthmani string.
		return prefs.getInt("font_type", 3);
	}

	public final String getFontName(Context context) {
		int fontType = getFontType();
		fontQuranName = context.getResources().getString(R.string.fonttype_me_quran);
		fontIndoPakName = context.getResources().getString(R.string.fonttype_indo_pak);
		fontUthmaniName = context.getResources().getString(R.string.fonttype_uthmani);

		if (fontType == 1) {
			return fontQuranName;
		} else if (fontType == 2) {
			return fontIndoPakName;
		} else if (fontType == 3) {
			return fontUthmaniName;
		} else {
			// A stored number other than 1, 2 or 3 yields an empty string.
			return "";
		}
	}

	public final int getFontTypeFromName(Context context, String fontName) {
		fontQuranName = context.getResources().getString(R.string.fonttype_me_quran);
		fontIndoPakName = context.getResources().getString(R.string.fonttype_indo_pak);
		fontUthmaniName = context.getResources().getString(R.string.fonttype_uthmani);

		if (fontName.equals(fontQuranName)) {
			return 1;
		} else if (fontName.equals(fontIndoPakName)) {
			return 2;
		} else {
			// A name that matches none of the three falls back to 2. fontName must not be null,
			// since equals is called on it.
			return fontName.equals(fontUthmaniName) ? 3 : 2;
		}
	}
}
