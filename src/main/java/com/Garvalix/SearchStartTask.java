/*
 * Starts a table removal by running a DatabaseSyncTask on the activity's executor rather than
 * inline. That task gets the application context and this task, which holds the activity and the
 * TranslationInfo naming the table.
 */
package com.Garvalix;

public final class SearchStartTask implements Runnable {
    public final QuranSearchInActivity activity;
    public final TranslationUtils.TranslationInfo callback;

    public SearchStartTask(QuranSearchInActivity quranSearchInActivity, TranslationUtils.TranslationInfo translationInfo) {
        this.activity = quranSearchInActivity;
        this.callback = translationInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        QuranSearchInActivity quranSearchInActivity = this.activity;
        quranSearchInActivity.executor.execute(new DatabaseSyncTask(this, quranSearchInActivity.getApplicationContext()));
    }
}
