/*
 * Cancels whichever dialog the click came from, for use as a button listener.
 */
package com.EllaVik;

import android.content.DialogInterface;

// Dialog listeners
public final class DialogCancelListener implements
		DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		// The button index is ignored, so every button this listener is attached to behaves the
		// same.
		dialog.cancel();
	}
}
