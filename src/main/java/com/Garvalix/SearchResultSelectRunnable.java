/*
 * Passes the item's table id, with the activity, to the static
 * QuranSearchInActivity.selectTranslation when run.
 */
package com.Garvalix;

// Hands the item's table id to the activity's translation selection.
public final class SearchResultSelectRunnable implements Runnable {
    public final QuranSearchInActivity activity;
    public final TranslationUtils.TranslationInfo item;

    public SearchResultSelectRunnable(QuranSearchInActivity activity,
                                      TranslationUtils.TranslationInfo item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        // Only tableId is read from the item at run time; no other field of the item is used here.
        QuranSearchInActivity.selectTranslation(activity, item.tableId);
    }
}
