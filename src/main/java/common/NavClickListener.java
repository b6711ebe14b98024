package common;

import android.view.View;

import com.Garvalix.QuranRecitersActivity;
import com.Garvalix.ReciterHelper;

import app.settings3.QuranSettings;

/**
 * A pill of the reciters screen's pairing row: 0 plays the Arabic recitation alone, 1 pairs it
 * with English and 2 with Urdu. The choice is stored for the selected reciter and the list is
 * rebuilt.
 */
public final class NavClickListener implements View.OnClickListener {
    public final QuranRecitersActivity activity;
    public final int mode;

    public NavClickListener(QuranRecitersActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        QuranSettings settings = QuranSettings.getInstance(activity);
        if (mode == 0) {
            ReciterHelper.saveRecitationPosition(settings, QuranSettings.recitationIndex);
        } else {
            ReciterHelper.saveReciterSelection(settings, mode, ReciterHelper.getSelectedReciter());
        }
        activity.buildReciterList();
    }
}
