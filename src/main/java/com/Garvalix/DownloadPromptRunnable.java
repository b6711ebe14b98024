/*
 * Asks before downloading a translation that a search needs, and names it as translator and
 * language in the prompt.
 */
package com.Garvalix;

import com.SydaTro.IslamicCalFree.R;

/**
 * Shows the download confirmation dialog for a translation.
 */
public final class DownloadPromptRunnable implements Runnable {
    public final QuranSearchInActivity activity;
    public final TranslationUtils.TranslationInfo item;

    public DownloadPromptRunnable(QuranSearchInActivity activity, TranslationUtils.TranslationInfo item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void run() {
        // Yes runs SearchDownloadRunnable with the same activity and item. Cancel has no action
        // attached.
        QuranDialogs.showMessageDialog(activity,
                activity.getString(R.string.quran),
                activity.getString(R.string.quran_search_in_download,
                        item.translator + " — " + item.language),
                activity.getString(R.string.yes),
                new SearchDownloadRunnable(activity, item),
                activity.getString(R.string.cancel),
                null);
    }
}
