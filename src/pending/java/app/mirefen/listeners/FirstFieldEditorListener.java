/*
 * Parses the first amount field when the keyboard reports Done and stores the value in
 * firstFieldAmount. The field is shown again through amountFormat, and the group-one total is
 * refreshed before recalculate() is called on the shared MirefenCalculation. The text goes through
 * two cleanup passes on the shared inputText: the first empties the field if it parses to zero,
 * and the second re-reads the field and chooses between 0.0 and the parsed value. Any exception
 * stops the work where it happened and is swallowed.
 */
package app.mirefen.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

	public final class FirstFieldEditorListener implements TextView.OnEditorActionListener
{


	    /**
	     * Shared calculation state; every field, amount and formatter used here is read from it
	     * when the event arrives.
	     */
	    public final MirefenCalculation calculation;

	    public FirstFieldEditorListener( MirefenCalculation calculation )
	    {
	        this.calculation = calculation;
	    }

	    @Override
		public boolean onEditorAction( TextView textView , int actionId , KeyEvent keyEvent )
		{
	        boolean processed =false;
			final MirefenCalculation calculationLocalVar = calculation;
			// Actions other than Done fall through and return false, leaving them to the default
			// editor handling.
			if (actionId == EditorInfo.IME_ACTION_DONE) {

			try {
				
				if (!calculationLocalVar.firstFieldInput.getText().toString().trim().equals("")) {
		 
					calculationLocalVar.inputText =calculationLocalVar.firstFieldInput.getText().toString().trim();
					// the Arabic thousands separator counts as a comma; grouping commas are dropped
					calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll("٬",",");
					calculationLocalVar.inputText =calculationLocalVar.inputText.replace(",","");

				// Used only for the zero test. For example, "2٬500" becomes "2,500", then "2500",
				// and parses to 2500, so the field is kept.
				double converT =Double.parseDouble( new BigDecimal(calculationLocalVar.inputText.replace("٫",".")).toString());
				if (converT == 0) {
						calculationLocalVar.firstFieldInput.setText("");
				}

			}
			 
				// The field is read again because the zero case above may have just emptied it.
				calculationLocalVar.inputText =calculationLocalVar.firstFieldInput.getText().toString().trim();
					calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll("٬",",");
					calculationLocalVar.inputText =calculationLocalVar.inputText.replace(",","");

				if (calculationLocalVar.inputText.equals("")) {
					calculationLocalVar.firstFieldAmount = 0.0;
					calculationLocalVar.firstFieldInput.setText("");
				} else {
					// BigDecimal accepts only decimal or exponent notation, so text such as "abc"
					// or "NaN" throws here and nothing below runs.
					String botbBigDecimalString =  new BigDecimal(calculationLocalVar.inputText.replace("٫",".")).toString();
					calculationLocalVar.firstFieldAmount = Double.parseDouble(botbBigDecimalString);	
	 
					calculationLocalVar.firstFieldInput.setText(calculationLocalVar.amountFormat.format(Double.parseDouble(botbBigDecimalString)));
				}
			    // Group one sums groupOneBaseAmount, the first field and the third field; 100, 40
			    // and 10 give 150. The third-field listeners compute the same sum, so both fields
			    // feed one total.
			    calculationLocalVar.setGroupOneTotal(calculationLocalVar.groupOneBaseAmount + calculationLocalVar.firstFieldAmount
						+ calculationLocalVar.thirdFieldAmount);
				calculationLocalVar.recalculate();
				
				// Set only when every step succeeded; after any exception the method returns
				// false.
				processed=true;
				calculationLocalVar.valuesChanged = true;

				
			} catch (Exception e) {
				// unparsable input is ignored
			}
			
			 
			}
			
			
			return processed;
		}
	};
