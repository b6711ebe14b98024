package app.cards2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All state is static and process-wide; loadSettings must run before prefs or prefsEditor is used.
 */
public final class CardSettings {

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;

    public static String cardsTextCopy = "";
    public static String cardsQuranNo;
    public static Boolean isVerseText;
    public static String cardsText;
    public static String arabicText = "";
    public static String selectedLanguage = "";
    public static int cardsPosition;
    /** The card picked in the card screen; cleared when a verse is sent to it. */
    public static String selectedCard = "";

    public static String hijriDate = "";
    public static String extraText = "";

    public static void loadSettings(Context context) {
        prefs = context.getSharedPreferences("settings_pref", Context.MODE_PRIVATE);
        // The editor is kept for later writes; nothing is committed here.
        prefsEditor = prefs.edit();

        //Card textview settings
        cardsText = prefs.getString("cardstext", "");
        isVerseText = prefs.getBoolean("isversetext", false);
        // Reads the same key as cardsText, so both start out equal.
        cardsTextCopy = prefs.getString("cardstext", ""); //Loads a copy of the selected card text
        cardsQuranNo = prefs.getString("cardsQuranNo", ""); //Loads verse number
        cardsPosition = prefs.getInt("cardsPosition", 0); //Loads selected card position
        arabicText = prefs.getString("arbictext", ""); //Loads verse arabic text
        selectedLanguage = prefs.getString("sellanguage", ""); //Loads selected translation
        prefs.getString("hijriDate", "");

    }
}
