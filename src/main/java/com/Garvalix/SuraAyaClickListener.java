/*
 * Opens the reader at a given sura and aya when a search result is clicked. The intent comes from
 * LastRead.createIntent. Only when it is non-null is the search box text saved as a recent search
 * and the activity started.
 */
package com.Garvalix;

import android.content.Intent;
import android.view.View;

import app.quran.ui.LastRead;

public final class SuraAyaClickListener implements View.OnClickListener {
    public final QuranSearchActivity.ResultsAdapter holder;
    public final int sura;
    public final int aya;

    public SuraAyaClickListener(QuranSearchActivity.ResultsAdapter holder, int sura, int aya) {
        this.holder = holder;
        this.sura = sura;
        this.aya = aya;
    }

    @Override
    public void onClick(View v) {
        QuranSearchActivity activity = holder.outer;
        Intent intent = LastRead.createIntent(activity, sura, aya);
        if (intent != null) {
            activity.saveRecentSearch(activity.searchInput.getText().toString());
            activity.startActivity(intent);
        }
    }
}
