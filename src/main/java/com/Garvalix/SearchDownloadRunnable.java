/*
 * Downloads the chosen translation through DownloadSheet.startDownload. It passes item.tableId as
 * the zip name, item.tableName as the table and a translator and language label.
 */
package com.Garvalix;

/**
 * Starts the translation download and re-runs search on success.
 */
public final class SearchDownloadRunnable implements Runnable {
    public final QuranSearchInActivity activity;
    public final TranslationUtils.TranslationInfo item;

    public SearchDownloadRunnable(QuranSearchInActivity activity, TranslationUtils.TranslationInfo item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void run() {
        String zipName = item.tableId;
        String tableName = item.tableName;
        String translationLabel = item.translator + " — " + item.language;
        DownloadSheet.DownloadResultListener listener = new DownloadSheet.DownloadResultListener() {
            @Override
            public void onResult(boolean success) {
                // A result that arrives after the activity closes is ignored. Success selects the
                // new translation by tableId, and failure calls onTranslationDownloadFailed.
                if (activity.isFinishing()) return;
                if (success) {
                    QuranSearchInActivity.selectTranslation(activity, item.tableId);
                } else {
                    activity.onTranslationDownloadFailed();
                }
            }
        };
        DownloadSheet.startDownload(activity, zipName, tableName, translationLabel, listener);
    }
}
