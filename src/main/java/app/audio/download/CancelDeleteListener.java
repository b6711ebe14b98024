/*
 * Dismisses the dialog it is attached to and changes nothing else, so cancelling a removal leaves
 * every bookmark in place.
 */
package app.audio.download;

import android.content.DialogInterface;

public final class CancelDeleteListener implements DialogInterface.OnClickListener {
    public CancelDeleteListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
