/*
 * Dialog button listener that dismisses the dialog; the copy confirmation's OK button uses it.
 */
package app.syvetia;

import android.content.DialogInterface;

public final class OkDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
