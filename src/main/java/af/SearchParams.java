package af;

import app.settings3.AppSettings;
import app.settings3.QuranSettings;

/**
 * Stores the language picked for the daily verse (in the verse settings) together with the
 * language the Quran search uses (in the Quran settings), so both follow an app language change.
 */
public final class SearchParams {
    public static void putStrings(String verseKey, String verseValue, String searchKey, String searchValue) {
        AppSettings.saveString(verseKey, verseValue);
        QuranSettings.putString(searchKey, searchValue);
    }
}
