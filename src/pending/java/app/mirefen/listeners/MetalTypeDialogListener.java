/*
 * Applies the choice from a three-item dialog to the nisab section of the shared
 * MirefenCalculation, then sets valuesChanged, calls refreshNisab() and dismisses the dialog.
 * Items 0 and 1 compute nisabValue from the stored gold or silver price and the exchange rate,
 * show it in a disabled field, and show an icon. Item 2 opens the field for typing and brings up
 * the keyboard. The chosen index is kept in nisabType.
 */
package app.mirefen.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.SydaTro.IslamicCalFree.R;
import com.Mirefen.MirefenCalculation;

	public final class MetalTypeDialogListener implements DialogInterface.OnClickListener
{


	    public final MirefenCalculation calculation;

	    public MetalTypeDialogListener( MirefenCalculation calculation )
	    {
	        this.calculation = calculation;
	    }

	    @Override
		public void onClick(DialogInterface dialog, int item) {
			Boolean fireActionArgb = Boolean.TRUE;
			final MirefenCalculation calculationLocalVar = calculation;
			
			// 0: gold, 1: silver, 2: value entered by hand
			if (item == 0) {
				calculationLocalVar.nisabIcon.setVisibility(View.VISIBLE);
				// While isFetching is true, the icon shows the fetch image instead of the metal
				// image.
				if (calculationLocalVar.isFetching)
					calculationLocalVar.nisabIcon.setBackgroundResource(R.drawable.fetch);
				else
					calculationLocalVar.nisabIcon.setBackgroundResource(R.drawable.imggold);
				calculationLocalVar.nisabType = item;
				
			    // Example: goldPrice 2 and exchangeRate 3 give 2 × 85 × 3 = 510.
			    calculationLocalVar.nisabValue= calculationLocalVar.goldPrice * 85 * calculationLocalVar.exchangeRate ;
				
				// A zero product, from any zero factor, shows the zakkahDefalut string instead of
				// a formatted number.
				if (calculationLocalVar.nisabValue == 0)
					calculationLocalVar.nisabInput.setText(calculationLocalVar.getString(R.string.zakkahDefalut));
				else
					calculationLocalVar.nisabInput.setText(calculationLocalVar.amountFormat
							.format(calculationLocalVar.nisabValue));
				
				// The computed value is shown read-only; only item 2 enables the field.
				calculationLocalVar.nisabInput.setEnabled(false);
				calculationLocalVar.nisabInfoView.setVisibility(View.VISIBLE);
			} else if (item == 1) {
				calculationLocalVar.nisabIcon.setVisibility(View.VISIBLE);
				if (calculationLocalVar.isFetching)
					calculationLocalVar.nisabIcon.setBackgroundResource(R.drawable.fetch);
				else
					calculationLocalVar.nisabIcon.setBackgroundResource(R.drawable.imgsilver);
				calculationLocalVar.nisabType = item;
				 // Same pattern as gold, with 595 as the multiplier; silverPrice 1 and
				 // exchangeRate 2 give 1190.
				 calculationLocalVar.nisabValue= calculationLocalVar.silverPrice*595 * calculationLocalVar.exchangeRate;
				   
			
				if (calculationLocalVar.nisabValue == 0)
					calculationLocalVar.nisabInput.setText(calculationLocalVar.getString(R.string.zakkahDefalut));
				else
					calculationLocalVar.nisabInput.setText(( calculationLocalVar.amountFormat.format(calculationLocalVar.nisabValue)));
				
				calculationLocalVar.nisabInput.setEnabled(false);
				calculationLocalVar.nisabInfoView.setVisibility(View.VISIBLE);
				 
		    
			
			} else if (item == 2) {
				calculationLocalVar.nisabInfoView.setVisibility(View.GONE);
				calculationLocalVar.nisabInput.setEnabled(true);
				// The field is blanked here and nisabValue is reset to 0.0 below, so an earlier
				// gold or silver value does not stay.
				calculationLocalVar.nisabInput.setText("");
				calculationLocalVar.nisabIcon.setVisibility(View.INVISIBLE);
				calculationLocalVar.nisabType = item;
				// The field takes focus first because showSoftInput acts on a view that has focus.
				calculationLocalVar.nisabInput.requestFocus();
				
				InputMethodManager mgr = (InputMethodManager) calculationLocalVar.getSystemService(Context.INPUT_METHOD_SERVICE);
		       
				mgr.showSoftInput(calculationLocalVar.nisabInput,
						InputMethodManager.SHOW_IMPLICIT);
				
				calculationLocalVar.nisabValue = 0.0;
				
			}
			// Runs for every item, including indexes outside 0 to 2, which change nothing above
			// but still refresh and close the dialog.
			calculationLocalVar.valuesChanged = fireActionArgb;
			calculationLocalVar.refreshNisab();
			dialog.dismiss();
			
		}
	};
