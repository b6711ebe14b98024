/*
 * Button listener that dismisses its dialog without running any cancel listener; the no-internet
 * dialog uses it as its OK button.
 */
package com.Selteria;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface . OnClickListener {
	@Override
	public final void onClick ( DialogInterface dialog , int which ) {
		dialog . dismiss ( ) ;
	}
}
