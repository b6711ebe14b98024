/*
 * showHadith loads the reminder settings, opens the verse database and takes a random entry, then
 * passes its text and id to saveHadith. saveHadith marks the entry displayed and writes the
 * homehadith and homehadithid keys. Any failure while reading is printed and dropped, so nothing
 * is saved.
 */
package app.settings;

import android.content.Context;
import android.database.sqlite.SQLiteCantOpenDatabaseException;

import java.util.HashMap;

/**
 * Picks a hadith and stores it as the home-screen hadith.
 */
public final class HadithNotifier {

    /**
     * Assigned by showHadith; saveHadith writes through it, so calling saveHadith first throws a
     * NullPointerException.
     */
    public ReminderSettings settings;

    public final void showHadith(Context context) {
        settings = ReminderSettings.getInstance(context);
        settings.GetSetting();

        try {
            VerseDatabase database = VerseDatabase.getInstance(context);
            database.openDatabase();

            HashMap<String, String> verse = (HashMap<String, String>) database.getRandomVerse();
            String verseId = verse.get("HadithVerseID");
            String verseTitle = verse.get("Hadithtitle");
            String hadithDescription = verse.get("Hadithdesc");

            saveHadith(context, hadithDescription, verseId);
        } catch (SQLiteCantOpenDatabaseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void saveHadith(Context context, String hadithDescription, String verseId) {
        VerseDatabase database = VerseDatabase.getInstance(context);
        database.openDatabase();
        database.markDisplayed(verseId);

        settings.putString("homehadith", hadithDescription);
        settings.putString("homehadithid", verseId);
        settings.GetSetting();
    }
}
