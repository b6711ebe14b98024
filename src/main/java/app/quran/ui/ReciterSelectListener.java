/*
 * Click handler for one reciter row that switches the recitation mode. Mode 0 saves the position
 * right away and refreshes the list. Any other mode runs a ReciterSelectTask, but first asks to
 * download the needed translation when that translation is not already shown as text.
 */
package app.quran.ui;

import android.view.View;

import com.Garvalix.QuranRecitersActivity;
import com.Garvalix.ReciterHelper;

import app.settings3.QuranSettings;

import java.util.ArrayList;

public final class ReciterSelectListener implements View.OnClickListener {

    public final QuranRecitersActivity activity;
    public final int reciterId;

    public ReciterSelectListener(QuranRecitersActivity activity, int reciterId) {
        this.activity = activity;
        this.reciterId = reciterId;
    }

    @Override
    public final void onClick(View view) {
        int noSelection = QuranRecitersActivity.NO_SELECTION;
        // Clicking the mode that is already active does nothing.
        if (this.reciterId == ReciterHelper.getRecitationMode()) {
            return;
        }
        int saved = ReciterHelper.getSelectedReciter();
        // A negative saved reciter is treated as 0.
        if (saved < 0) saved = 0;
        QuranRecitersActivity activity = this.activity;
        if (this.reciterId == 0) {
            ReciterHelper.saveRecitationPosition(activity.settings, saved);
            // -1 is Activity.RESULT_OK. The list is rebuilt to show the new choice.
            activity.setResult(-1);
            activity.buildReciterList();
        } else {
            ReciterSelectTask reciterTask = new ReciterSelectTask(activity, this.reciterId, saved);
            // Mode 1 needs translation "54"; every other non-zero mode needs "47".
            String translationId = this.reciterId == 1 ? "54" : "47";
            // The task runs directly only when text is shown and one of the two language slots
            // already holds that translation. Otherwise the confirm dialog receives the task.
            if (!(QuranSettings.isShowText && (translationId.equals(QuranSettings.firstLanguageId) || translationId.equals(QuranSettings.secondLanguageId)))) {
                String translatorName = "";
                ArrayList reciters = ReciterHelper.loadReciters(activity);
                // The translator name comes from the first item whose index is 2 for mode 2, and 1
                // otherwise. It stays empty when no item matches.
                int translatorResource = this.reciterId == 2 ? 2 : 1;
                for (Object o : reciters) {
                    ReciterHelper.ReciterItem translator = (ReciterHelper.ReciterItem) o;
                    if (translator.index == translatorResource) {
                        translatorName = translator.name;
                        break;
                    }
                }
                activity.confirmDownloadTranslation(translatorName, translationId, reciterTask);
            } else {
                reciterTask.run();
            }
        }
    }
}
