package com.PriteDex;

import android.content.DialogInterface;

/**
 * Closes the dialog without firing its OnCancelListener.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
