/*
 * Closes the dialog through cancel() on any button press, so a cancel listener set on the dialog
 * also runs.
 */
package app.mirefen.listeners;

import android.content.DialogInterface;

	    public final class CancelDialogListener2 implements DialogInterface.OnClickListener
		{


	        @Override
	        public void onClick(DialogInterface dialog, int which)
	        {
	            dialog.cancel();
			}
    	};
