package app.dua;

import android.content.DialogInterface;

/**
 * Button handler that dismisses its dialog without firing the dialog's cancel listener.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public DialogDismissListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
