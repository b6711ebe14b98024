/*
 * Cancel button of the translation download prompt built by LanguageSelectListener: it shows a
 * hint to pick another language and closes the prompt, writing no settings.
 */
package app.quran.ui;

import android.content.DialogInterface;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.Recitations;

public final class ChooseLanguagePromptListener implements DialogInterface.OnClickListener {
    private final Recitations recitations;

    public ChooseLanguagePromptListener(Recitations recitations) {
        this.recitations = recitations;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        recitations.showMessage(recitations.getString(R.string.if_you_not_want_to_download_choose_other_language));
        dialogInterface.cancel();
    }
}
