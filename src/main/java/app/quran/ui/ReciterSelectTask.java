/*
 * Stores the chosen reciter for a surah in the activity's settings and sets the activity result to
 * RESULT_OK (-1), then rebuilds the reciter list so it shows the new choice.
 */
package app.quran.ui;

import com.Garvalix.QuranRecitersActivity;
import com.Garvalix.ReciterHelper;

public final class ReciterSelectTask implements Runnable {
    public final QuranRecitersActivity activity;
    public final int surahId;
    public final int reciterId;

    public ReciterSelectTask(QuranRecitersActivity activity, int surahId, int reciterId) {
        this.activity = activity;
        this.surahId = surahId;
        this.reciterId = reciterId;
    }

    @Override
    public final void run() {
        QuranRecitersActivity act = this.activity;
        ReciterHelper.saveReciterSelection(act.settings, this.surahId, this.reciterId);
        act.setResult(-1);
        act.buildReciterList();
    }
}
