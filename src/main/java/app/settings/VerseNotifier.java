/*
 * Picks an undisplayed Quran verse and saves its text and title as today's verse in AppSettings2.
 * When verse notifications are on, it also marks the verse displayed and saves it as the home
 * verse in ReminderSettings. Both settings objects are loaded first because their static flags
 * decide the path. For language type 3 a verse is picked only when downloadInTable is false;
 * otherwise the call does nothing.
 */
package app.settings;

import android.content.Context;
import android.util.Log;

import quran.QuranDatabaseHelper;

import java.util.HashMap;

/**
 * Picks the verse of the day and stores it for the home screen.
 */
public final class VerseNotifier {

    /**
     * Set by showVerse; saveVerse writes through it, so it must run after showVerse.
     */
    public ReminderSettings settings;
    public AppSettings2 prefs;

    public final void showVerse(Context context) {
        settings = ReminderSettings.getInstance(context);
        settings.GetSetting();
        prefs = AppSettings2.getInstance(context);
        prefs.loadSettings();

        String title = null;
        String description = null;
        String verseId = null;

        QuranDatabaseHelper database = new QuranDatabaseHelper(context);

        if (AppSettings2.languageType == 3) {
            if (!AppSettings2.downloadInTable) {
                // A null result leaves every setting unchanged.
                HashMap<String, String> verse = (HashMap<String, String>) database.getRandomUndisplayedVerse();
                if (verse != null) {
                    verseId = verse.get("VerseID");
                    title = verse.get("title");
                    description = verse.get("desc");

                    prefs.putStringPref("todayverse", description);
                    prefs.putStringPref("todayversetitle", title);

                    if (ReminderSettings.quranVerseNeedNotify) {
                        saveVerse(context, description, verseId);
                    }
                }
            }
        } else {
            // Same steps as the language-type-3 branch, without the downloadInTable check.
            HashMap<String, String> verse = (HashMap<String, String>) database.getRandomUndisplayedVerse();
            if (verse != null) {
                verseId = verse.get("VerseID");
                title = verse.get("title");
                description = verse.get("desc");

                prefs.putStringPref("todayverse", description);
                prefs.putStringPref("todayversetitle", title);

                if (ReminderSettings.quranVerseNeedNotify) {
                    saveVerse(context, description, verseId);
                }
            }
        }
    }

    /**
     * Marks the verse displayed in the Quran database before storing its text and id under the
     * home keys.
     */
    public final void saveVerse(Context context, String verse, String verseId) {
        QuranDatabaseHelper database = new QuranDatabaseHelper(context);
        database.markVerseDisplayed(verseId);
        System.out.println("CALG 2");
        Log.i("verseid", "idsave==>" + verseId);

        settings.putString("homequranVerse", verse);
        settings.putString("homeverseid", verseId);
        settings.GetSetting();
    }
}
