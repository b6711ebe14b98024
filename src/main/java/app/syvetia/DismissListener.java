/*
 * Dismisses the dialog when its button is pressed, without cancelling it.
 */
package app.syvetia;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener{

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
