/*
 * Dialog button handler: on click it shows the Recitations activity's message asking the user to
 * choose another language instead of downloading, then cancels the dialog.
 */
package app.quran.ui;

import android.content.DialogInterface;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.Recitations;

public final class DownloadPromptListener implements DialogInterface.OnClickListener {

    public final Recitations recitations;

    public DownloadPromptListener(Recitations recitations) {
        this.recitations = recitations;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // The string is fetched from the same activity that shows the message, and the message is
        // shown before the dialog is cancelled.
        this.recitations.showMessage(this.recitations.getString(R.string.if_you_not_want_to_download_choose_other_language));
        dialog.cancel();
    }
}
