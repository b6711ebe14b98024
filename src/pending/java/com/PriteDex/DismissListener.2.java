package com.PriteDex;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Closes the dialog and takes no other action.
		dialog.dismiss();
	}
}
