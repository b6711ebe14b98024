/*
 * Dialog button listener that simply dismisses the dialog it belongs to.
 */
package app.settings;

import android.content.DialogInterface;

public final class DismissClickListener4 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
