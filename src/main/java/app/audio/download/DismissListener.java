/*
 * Dialog button handler that closes its dialog by dismissing it and does nothing else.
 */
package app.audio.download;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
