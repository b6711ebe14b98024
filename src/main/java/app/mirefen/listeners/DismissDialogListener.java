/*
 * Closes the dialog through dismiss() on any button press; unlike cancel(), this does not fire an
 * OnCancelListener.
 */
package app.mirefen.listeners;

import android.content.DialogInterface;

	    public final class DismissDialogListener implements DialogInterface.OnClickListener
		{


	        @Override
	        public void onClick(DialogInterface dialog, int which)
	        {
	            dialog.dismiss();
			}
    	};
