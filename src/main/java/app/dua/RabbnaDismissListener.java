/*
 * Dialog button handler that only closes its dialog, used after a failed chapter download.
 */
package app.dua;

import android.content.DialogInterface;

public final class RabbnaDismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
