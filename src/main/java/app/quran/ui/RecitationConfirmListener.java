/*
 * Confirms a recitation language choice: it stores which combined flag is set, the language id and
 * the list position, reloads settings and closes the Recitations screen.
 */
package app.quran.ui;

import app.settings3.QuranSettings;
import android.content.DialogInterface;

import com.Garvalix.Recitations;

import app.settings.AppSettings;

public final class RecitationConfirmListener implements DialogInterface.OnClickListener {
    private final Recitations recitations;
    private final String prefKey;
    private final String languageId;
    private final int position;

    public RecitationConfirmListener(Recitations recitations, String prefKey, String languageId, int position) {
        this.recitations = recitations;
        this.prefKey = prefKey;
        this.languageId = languageId;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        QuranSettings.putBoolean("isArabic_English", false);
        QuranSettings.putBoolean("isArabic_Urdu", false);
        // prefKey is written after the two clears, so if it is "isArabic_Urdu" that flag ends true
        // while "isArabic_English" stays false.
        QuranSettings.putBoolean(prefKey, true);

        QuranSettings.putString("languagefirstid", "" + languageId);
        QuranSettings.putString("recitationpos", "" + position);

        AppSettings.loadSettings(recitations);
        recitations.finish();
        dialogInterface.cancel();
    }
}
