/*
 * Button listener that cancels its dialog; the share menu built by showShareChooser uses it as its
 * Cancel button.
 */
package com.Selteria;

import android.content.DialogInterface;

public final class CancelShareListener implements DialogInterface . OnClickListener {
	@Override
	public final void onClick ( DialogInterface dialog , int which ) {
		dialog . cancel ( ) ;
	}
}
