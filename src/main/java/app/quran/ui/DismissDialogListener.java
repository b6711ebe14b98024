/*
 * Dialog button listener that cancels the dialog whichever button was pressed.
 */
package app.quran.ui;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
	   public void onClick(DialogInterface dialog, int which) {dialog.cancel();; }
}
