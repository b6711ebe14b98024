/*
 * Passes a download result on to the reciters screen: after a success on a live activity it calls
 * setLanguages with 3 and the helper's tableId, then runs onSuccess.
 */
package com.Garvalix;

/** Runs the callback after a successful download unless the activity is finishing. */
public final class DownloadSheetCallback implements DownloadSheet.DownloadResultListener {
    public final QuranRecitersActivity activity;
    public final TranslationUtils.TranslationInfo reciterHelper;
    public final Runnable onSuccess;

    public DownloadSheetCallback(QuranRecitersActivity activity,
                                  TranslationUtils.TranslationInfo reciterHelper, Runnable onSuccess) {
        this.activity = activity;
        this.reciterHelper = reciterHelper;
        this.onSuccess = onSuccess;
    }

    @Override
    public final void onResult(boolean success) {
        // A failure or a closing activity ends here, so neither step runs.
        if (activity.isFinishing() || !success) return;
        TranslationUtils.setLanguages(3, activity, reciterHelper.tableId);
        onSuccess.run();
    }
}
