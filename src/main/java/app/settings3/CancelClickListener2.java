package app.settings3;

import android.content.DialogInterface;

/** Cancels the dialog when its button is clicked. */
public final class CancelClickListener2 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface __dialog, int __which) {
        // cancel rather than dismiss, so any cancel listener on the dialog also runs.
        __dialog.cancel();
    }
}
