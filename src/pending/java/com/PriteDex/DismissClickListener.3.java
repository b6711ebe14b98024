package com.PriteDex;

import android.content.DialogInterface;

/**
 * Closes the dialog whichever button was pressed.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
