/*
 * Opens the reader at a search match. The intent is built from the match's start and end index by
 * LastRead.createIntent. Only when an intent comes back is the current query text saved as a
 * recent search and the activity started; a null intent makes the click do nothing.
 */
package com.Garvalix;

import android.content.Intent;
import android.view.View;

import app.quran.ui.LastRead;

public final class ResultClickListener implements View.OnClickListener {
    public final QuranSearchActivity.ResultsAdapter holder;
    public final QuranTextUtils.MatchRange result;

    public ResultClickListener(QuranSearchActivity.ResultsAdapter holder, QuranTextUtils.MatchRange result) {
        this.holder = holder;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        QuranSearchActivity activity = holder.outer;
        Intent intent = LastRead.createIntent(activity, result.startIndex, result.endIndex);
        if (intent != null) {
            // Save the query when a result is opened.
            activity.saveRecentSearch(activity.searchInput.getText().toString());
            activity.startActivity(intent);
        }
    }
}
