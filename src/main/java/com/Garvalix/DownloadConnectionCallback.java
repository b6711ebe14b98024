/*
 * Reacts to a connection check for one translation: unless the host activity is closing, it either
 * shows a no-internet toast or applies the translation and refreshes the host sheet.
 */
package com.Garvalix;

import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;

public final class DownloadConnectionCallback implements DownloadSheet.DownloadResultListener {
    public final TranslationUtils.TranslationInfo callback;
    public final QuranOptionsSheet host;

    public DownloadConnectionCallback(QuranOptionsSheet host, TranslationUtils.TranslationInfo callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override // com.Garvalix.DownloadSheet.DownloadResultListener
    public final void onResult(boolean connected) {
        if (!this.host.activity.isFinishing()) {
            if (!connected) {
                Toast.makeText(this.host.activity, this.host.themedContext.getString(R.string.nointernet), Toast.LENGTH_LONG).show();
                return;
            }
            // Applies the chosen table id with mode 3, then the host rebinds its translation and
            // tajweed views before its callback runs.
            TranslationUtils.setLanguages(3, this.host.activity, this.callback.tableId);
            this.host.bindTranslations();
            this.host.bindTajweed();
            this.host.runCallback();
        }
    }
}
