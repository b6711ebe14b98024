package com.Garvalix;

import android.view.View;

/**
 * Hands the stored translation to DownloadHost.confirmTranslation. The clicked view is ignored.
 */
public final class CallbackClickListener implements View.OnClickListener {
    public final DownloadHost owner;
    public final TranslationUtils.TranslationInfo listener;

    public CallbackClickListener(DownloadHost owner, TranslationUtils.TranslationInfo listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        DownloadHost.confirmTranslation(owner, listener);
    }
}
