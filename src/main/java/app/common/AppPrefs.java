/*
 * Holds app settings in static fields. load opens the private "settings_pref" store, keeps the
 * SharedPreferences and one editor in statics, and copies the saved values into the other fields.
 * Code that reads these fields needs load to have run first; before that, prefs is null and each
 * field keeps its initial value.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppPrefs {
	public static SharedPreferences prefs = null;
	public static SharedPreferences.Editor editor;
	
	public static int cardsPosition = 0;
	public static String cardsQuranNo;
	public static String savedCardsText = "";
	public static String cardsText;
	public static String arabicText = "";
	public static String selLanguage = "";
	public static String hijriDateText = "";
	public static Boolean isVerse;
	public static String pendingText = "";	
	
	public static void load(Context context) {
		prefs = context.getSharedPreferences("settings_pref", Context.MODE_PRIVATE);
		editor = prefs.edit();
		
		cardsText = prefs.getString("cardstext","");
		isVerse = prefs.getBoolean("isversetext", false);
		// Reads the same "cardstext" key as cardsText, so both fields start with equal text.
		savedCardsText = prefs.getString("cardstext","");
		cardsQuranNo = prefs.getString("cardsQuranNo", "");
		cardsPosition = prefs.getInt("cardsPosition", 0);
		arabicText = prefs.getString("arbictext", "");
		selLanguage = prefs.getString("sellanguage", "");
		// read, but the value is not stored
		prefs.getString("hijriDate", "");
	}
}
