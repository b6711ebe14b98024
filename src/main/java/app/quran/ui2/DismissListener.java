/*
 * Dialog button handler that dismisses its dialog; RemoveTagListener puts it on the cancel button.
 */
package app.quran.ui2;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
