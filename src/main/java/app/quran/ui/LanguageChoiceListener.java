/*
 * Applies a chosen translation language for the recitations screen and then closes it. Both Arabic
 * pairing flags are cleared, the chosen flag is set, the language code and recitation position are
 * stored, and settings are reloaded before the activity finishes and the dialog is cancelled.
 */
package app.quran.ui;

import android.content.DialogInterface;

import com.Garvalix.Recitations;

import app.settings3.QuranSettings;

public final class LanguageChoiceListener implements DialogInterface.OnClickListener {
   public final Recitations recitations;
   public final String languageCode;
   public final String languageId;
   public final int recitationPos;

   public LanguageChoiceListener(Recitations recitations, String languageId, String languageCode, int recitationPos) {
      this.recitations = recitations;
      this.languageId = languageId;
      this.languageCode = languageCode;
      this.recitationPos = recitationPos;
   }

   public final void onClick(DialogInterface dialog, int whichButton) {
      // Each prefs.getClass() call only throws NullPointerException when prefs is null; this first
      // one runs before any write.
      this.recitations.prefs.getClass();
      // Clearing comes before setting, so if languageId is isArabic_Urdu it ends true instead of
      // being wiped by the reset.
      QuranSettings.prefsEditor.putBoolean("isArabic_English", false);
      QuranSettings.prefsEditor.commit();
      this.recitations.prefs.getClass();
      QuranSettings.prefsEditor.putBoolean("isArabic_Urdu", false);
      QuranSettings.prefsEditor.commit();
      this.recitations.prefs.getClass();
      QuranSettings.prefsEditor.putBoolean(this.languageId, true);
      QuranSettings.prefsEditor.commit();
      this.recitations.prefs.getClass();
      QuranSettings.putString("languagefirstid", this.languageCode);
      QuranSettings settings = this.recitations.prefs;
      // Stored as a decimal string, so position 3 becomes "3".
      String position = "" + this.recitationPos;
      settings.getClass();
      QuranSettings.putString("recitationpos", position);
      this.recitations.prefs.getClass();
      // Reloading after all writes lets the in-memory settings pick up the new values before the
      // screen finishes.
      QuranSettings.loadSettings();
      this.recitations.finish();
      dialog.cancel();
   }
}
