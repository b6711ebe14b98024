/*
 * Dialog button handler that dismisses the dialog without running its cancel listener.
 */
package app.syvetia;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
