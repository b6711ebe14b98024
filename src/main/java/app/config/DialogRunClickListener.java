/*
 * Click listener that closes the dialog first and then runs the stored callback, whichever button
 * was pressed.
 */
package app.config;

import android.content.DialogInterface;

public final class DialogRunClickListener implements DialogInterface.OnClickListener {
    public final Runnable callback;

    public DialogRunClickListener(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.run();
    }
}
