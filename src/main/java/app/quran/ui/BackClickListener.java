/*
 * Sends every click on its view to the held surah detail activity's onBackPressed, so the view
 * acts as that screen's back button.
 */
package app.quran.ui;

import android.view.View;

import com.Garvalix.QuranSurahDetail;

public final class BackClickListener implements View.OnClickListener {
    public final QuranSurahDetail activity;

    public BackClickListener(QuranSurahDetail activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
