/*
 * Negative button of the two-translation alert; it cancels the alert and leaves the selection
 * unchanged.
 */
package app.audio.download;

import android.content.DialogInterface;

public final class TwoTranslationCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
