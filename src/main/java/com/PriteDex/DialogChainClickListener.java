/*
 * Forwards a dialog button click to the wrapped listener, then dismisses the dialog; the dismiss
 * runs only if the delegate returns normally.
 */
package com.PriteDex;

import android.content.DialogInterface;

public final class DialogChainClickListener implements DialogInterface.OnClickListener {
	public final DialogInterface.OnClickListener delegate;

	public DialogChainClickListener(DialogInterface.OnClickListener delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		delegate.onClick(dialog, which);
		dialog.dismiss();
	}
}
