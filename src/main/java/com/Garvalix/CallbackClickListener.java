/*
 * Click handler tied to one translation: each click calls QuranOptionsSheet.onTranslationPicked
 * with the owner sheet and the TranslationInfo stored at construction, both fixed for the
 * listener's lifetime.
 */
package com.Garvalix;

import android.view.View;

/**
 * Hands the stored translation to QuranOptionsSheet.confirmTranslation. The clicked view is ignored.
 */
public final class CallbackClickListener implements View.OnClickListener {
    public final QuranOptionsSheet owner;
    public final TranslationUtils.TranslationInfo listener;

    public CallbackClickListener(QuranOptionsSheet owner, TranslationUtils.TranslationInfo listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        QuranOptionsSheet.onTranslationPicked(owner, listener);
    }
}
