package app.settings3;

import android.content.Context;
import android.util.Log;

/**
 * Immutable snapshot of language choices the user made, for writing back later with restore.
 */
public final class OwnPicksState {
    public final boolean verseLangPicked; public final String verseIndex; public final String languageId;
    public OwnPicksState(boolean verseLangPicked, String verseIndex, String languageId) { this.verseLangPicked = verseLangPicked; this.verseIndex = verseIndex; this.languageId = languageId; }

    /** Snapshot the user's own language choices; any failure yields an empty snapshot. */
    public static OwnPicksState capture(Context context) {
        try {
            AppSettings.getInstance(context);
            boolean picked = AppSettings.prefs.getBoolean("verseLangPickedByUser", false);
            // "varseindex" reads as "54" when it has never been set.
            String index = AppSettings.prefs.getString("varseindex", "54");
            QuranSettings.getInstance(context);
            String currentId = QuranSettings.prefs.getString("languagefirstid", "");
            String autoId = QuranSettings.prefs.getString("quranFirstAuto", null);
            // The language id counts as the user's own only when a recorded auto-applied id differs from it.
            String ownId = autoId == null || autoId.equals(currentId) ? null : currentId;
            // E.g. auto "12" with current "7" keeps "7"; auto "7" or no auto record gives null.
            return new OwnPicksState(picked, index, ownId);
        } catch (Throwable t) { return new OwnPicksState(false, null, null); }
    }

    /** Write the captured choices back; failures are only logged. */
    public void restore(Context context, boolean variantC) {
        try {
            // The verse index is written back only when the user picked it.
            if (verseLangPicked && verseIndex != null) {
                AppSettings.getInstance(context);
                AppSettings.saveString("varseindex", verseIndex);
                AppSettings.commit();
            }
            QuranSettings.getInstance(context);
            String cur = QuranSettings.prefs.getString("languagefirstid", "");
            if (languageId != null) {
                // Written only when it differs from the current id, which avoids a needless
                // commit.
                if (!languageId.equals(cur)) {
                    QuranSettings.putString("languagefirstid", languageId);
                    QuranSettings.prefsEditor.commit();
                }
            } else if (variantC) {
                // No own language pick: record the current id as the auto-applied one.
                QuranSettings.putString("quranFirstAuto", cur);
            }
        } catch (Throwable t) { Log.w("OwnPicks", "restore", t); }
    }
}
