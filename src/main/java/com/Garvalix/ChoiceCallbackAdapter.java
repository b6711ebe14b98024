package com.Garvalix;

/**
 * Forwards a picked translation to QuranOptionsSheet.confirmTranslation, the same path
 * CallbackClickListener uses.
 */
public final class ChoiceCallbackAdapter implements TranslationPicker.OnTranslationPickListener {
    public final QuranOptionsSheet owner;

    public ChoiceCallbackAdapter(QuranOptionsSheet owner) {
        this.owner = owner;
    }

    @Override
    public final void onTranslationPicked(TranslationUtils.TranslationInfo info) {
        QuranOptionsSheet.onTranslationPicked(owner, info);
    }
}
