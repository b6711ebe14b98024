/*
 * Button listener that cancels its dialog, so the dialog's cancel listener runs before it closes;
 * the share menu in showShareOptions uses it.
 */
package com.Selteria;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface . OnClickListener {
	@Override
	public final void onClick ( DialogInterface dialog , int which ) {
		dialog . cancel ( ) ;
	}
}
