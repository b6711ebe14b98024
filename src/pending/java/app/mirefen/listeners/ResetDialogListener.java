/*
 * Marks the shared MirefenCalculation as changed, calls zakkah() on it and then cancels the
 * dialog, for whichever button it is attached to.
 */
package app.mirefen.listeners;

import android.content.DialogInterface;

import com.Mirefen.MirefenCalculation;

    	public final class ResetDialogListener implements DialogInterface.OnClickListener
		{


	        public final MirefenCalculation calculation;

	        public ResetDialogListener( MirefenCalculation calculation )
	        {
	            this.calculation = calculation;
	        }

	        @Override
	        public void onClick(DialogInterface dialog, int which)
	        {
				 Boolean fire00=Boolean.TRUE;
				final MirefenCalculation calculationLocalVar = calculation;
	            // Set before zakkah() runs, so that call sees valuesChanged as true.
	            calculationLocalVar.valuesChanged = fire00;
			
				calculationLocalVar.  zakkah();
				dialog.cancel();
			}
    	};
