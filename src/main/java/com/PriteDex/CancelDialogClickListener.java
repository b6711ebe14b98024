/*
 * Dialog click handler that cancels the dialog, whichever button was pressed.
 */
package com.PriteDex;

import android.content.DialogInterface;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		// Cancelling, unlike dismissing, also notifies any cancel listener.
		dialog.cancel();
	}

}
