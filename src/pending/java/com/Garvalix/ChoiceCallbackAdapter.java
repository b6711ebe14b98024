package com.Garvalix;

/**
 * Forwards a picked translation to DownloadHost.confirmTranslation, the same path
 * CallbackClickListener uses.
 */
public final class ChoiceCallbackAdapter implements TranslationPicker.OnTranslationPickListener {
    public final DownloadHost owner;

    public ChoiceCallbackAdapter(DownloadHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onTranslationPicked(TranslationUtils.TranslationInfo info) {
        DownloadHost.confirmTranslation(owner, info);
    }
}
