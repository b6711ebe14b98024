package app.audio.download;

import android.content.DialogInterface;

/**
 * Negative button handler. It closes the dialog and changes no data.
 */
public final class CancelDeleteListener implements DialogInterface.OnClickListener {
    public CancelDeleteListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
