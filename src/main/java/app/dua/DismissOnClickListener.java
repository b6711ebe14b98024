package app.dua;

import android.content.DialogInterface;

/** Click listener that just dismisses the dialog. */
public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every button dismisses the dialog; which is ignored.
        dialog.dismiss();
    }
}
