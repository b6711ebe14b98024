/*
 * Dialog button listener that cancels the dialog on click, whichever button fired it.
 */
package app.quran.ui;

import android.content.DialogInterface;

public final class NegativeClickListener implements DialogInterface.OnClickListener {
	   public NegativeClickListener() {}
	 
	   @Override
	   public void onClick(final DialogInterface dialog, final int which) {dialog.cancel();} }
