/*
 * Handles a tap on a reciter row. In mode 0, items 1 and 2 carry a language id. The choice is
 * saved at once unless that language must first be downloaded; in that case the activity is asked
 * to confirm a download and is given a ReciterResultRunnable. Any other mode saves the reciter for
 * that mode, marks the result OK and rebuilds the list.
 */
package com.Garvalix;

import android.app.Activity;
import android.view.View;

import app.settings3.QuranSettings;

public final class ReciterClickListener implements android.view.View.OnClickListener {
    public final com.Garvalix.QuranRecitersActivity activity;
    public final int mode;
    public final ReciterHelper.ReciterItem item;

    public ReciterClickListener(com.Garvalix.QuranRecitersActivity activity, int mode, ReciterHelper.ReciterItem item) {
        this.activity = activity;
        this.mode = mode;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int index = item.index;
        com.Garvalix.QuranRecitersActivity activity = this.activity;
        int mode = this.mode;
        if (mode == 0) {
            String languageID = null;
            if (index == 1) {
                languageID = "54";
            } else if (index == 2) {
                languageID = "47";
            }
            // Saved directly when the item has no language id, or when text is shown and the id is
            // already the first or second language, e.g. index 2 with secondLanguageId "47".
            if (languageID == null || (QuranSettings.isShowText && (languageID.equals(QuranSettings.firstLanguageId) || languageID.equals(QuranSettings.secondLanguageId)))) {
                ReciterHelper.saveRecitationPosition(activity.settings, index);
                // The list is rebuilt to show the new choice.
                activity.setResult(Activity.RESULT_OK);
                activity.buildReciterList();
            } else {
                ReciterResultRunnable aRunnable = new ReciterResultRunnable(activity, item);
                activity.confirmDownloadTranslation(item.name, languageID, aRunnable);
            }
        } else {
            ReciterHelper.saveReciterSelection(activity.settings, mode, index);
            activity.setResult(Activity.RESULT_OK);
            activity.buildReciterList();
        }
    }
}
