package app.dua;

import android.content.DialogInterface;

/**
 * Button handler that closes its dialog through dismiss, so no cancel listener on the dialog runs.
 */
public final class DialogDismissOnClickListener implements DialogInterface.OnClickListener {
    public DialogDismissOnClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
