/*
 * Parses the third amount field on Done, stores thirdFieldAmount and reformats the field with
 * amountFormat. It then refreshes the group-one total, which the first field shares, and calls
 * recalculate() on the shared MirefenCalculation. The same two-pass cleanup applies: a zero value
 * is blanked, and the re-read field chooses between 0.0 and the parsed amount. The Done test sits
 * inside the try, but the effect is the same: any other action, or any exception, returns false.
 */
package app.mirefen.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

	public final class ThirdFieldEditorListener implements TextView.OnEditorActionListener
{


	    public final MirefenCalculation calculation;

	    public ThirdFieldEditorListener( MirefenCalculation calculation )
	    {
	        this.calculation = calculation;
	    }

	    @Override
		public boolean onEditorAction( TextView textView , int actionId , KeyEvent keyEvent )
		{
	    	boolean processed =false;
			try {
				
			
				final MirefenCalculation calculationLocalVar = calculation;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					// Empty text skips the zero test and ends in the 0.0 branch below.
					if (!calculationLocalVar.thirdFieldInput.getText().toString().trim().equals("")) {
						
						 
						calculationLocalVar.inputText =calculationLocalVar.thirdFieldInput.getText().toString().trim();
						
							// the Arabic thousands separator counts as a comma; grouping commas are dropped
							calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll("٬",",");
							calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll(",","");
							

					// Example: "1٬000٫25" turns into "1,000٫25", then "1000٫25", then "1000.25",
					// and parses to 1000.25, so the field is left as it is.
					double converT =Double.parseDouble( new BigDecimal(calculationLocalVar.inputText.replace("٫",".")).toString());
					if (converT == 0) {
							calculationLocalVar.thirdFieldInput.setText("");
					}
				}
				
					// The field is read again so a zero entry blanked above is treated as empty.
					calculationLocalVar.inputText =calculationLocalVar.thirdFieldInput.getText().toString().trim();
					calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll("٬",",");
					calculationLocalVar.inputText =calculationLocalVar.inputText.replace(",","");
					if (calculationLocalVar.inputText.equals("")) {
						calculationLocalVar.thirdFieldAmount = 0.0;
						calculationLocalVar.thirdFieldInput.setText("");
					} else {
						String botbBigDecimalString =  new BigDecimal(calculationLocalVar.inputText.replace("٫",".")).toString();
 
							calculationLocalVar.thirdFieldAmount = Double.parseDouble(botbBigDecimalString);
 
							calculationLocalVar.thirdFieldInput.setText(calculationLocalVar.amountFormat.format(Double.parseDouble(botbBigDecimalString)));
					}
					// Group one is groupOneBaseAmount plus the first field plus the third field;
					// 100, 0 and 75 give 175.
					calculationLocalVar.setGroupOneTotal(calculationLocalVar.groupOneBaseAmount + calculationLocalVar.firstFieldAmount
							+ calculationLocalVar.thirdFieldAmount);
					calculationLocalVar.recalculate();
					
					// Reached only when every step above succeeded.
					processed=true;
					calculationLocalVar.valuesChanged = true;
					
				}
			} catch (Exception e) {
				// unparsable input is ignored
			}	
	    	return processed; 
		}
	};
