/*
 * Button listener that cancels its dialog; the repeat-count dialog uses it as its Cancel button,
 * so no repeat choice is saved.
 */
package com.Selteria;

import android.content.DialogInterface;

public final class CancelRepeatListener implements DialogInterface . OnClickListener {
	@Override
	public final void onClick ( DialogInterface dialog , int which ) {
		dialog . cancel ( ) ;
	}
}
