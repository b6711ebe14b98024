/*
 * Dialog button handler that does nothing itself; AlertDialog still closes the dialog after the
 * click.
 */
package app.dua;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public CancelClickListener() {
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
