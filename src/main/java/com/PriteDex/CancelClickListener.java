package com.PriteDex;

import android.content.DialogInterface;

/**
 * Negative-button handler: cancels the dialog rather than only dismissing it.
 * Cancelling, unlike dismissing, also fires the dialog's OnCancelListener if one is set.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
