package com.Garvalix;

/**
 * Ends a translation download started from the reader's options sheet: on success the translation
 * is selected and the sheet's lists are rebound, as for one already installed.
 */
public final class TranslationDownloadCallback implements DownloadSheet.DownloadResultListener {
    public final QuranOptionsSheet panel;
    public final TranslationUtils.TranslationInfo info;

    public TranslationDownloadCallback(QuranOptionsSheet panel, TranslationUtils.TranslationInfo info) {
        this.panel = panel;
        this.info = info;
    }

    @Override
    public void onResult(boolean success) {
        if (!success || panel.activity.isFinishing()) return;
        TranslationUtils.setLanguages(3, panel.activity, info.tableId);
        panel.bindTranslations();
        panel.bindTajweed();
        panel.runCallback();
    }
}
