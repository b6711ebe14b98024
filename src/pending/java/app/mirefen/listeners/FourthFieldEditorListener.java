/*
 * Handles Done on the fourth amount field. The text is cleaned of grouping separators, parsed
 * through BigDecimal, stored as fourthFieldAmount and shown again through amountFormat. The value
 * is then folded into the group-two total before recalculate() runs on the shared
 * MirefenCalculation. A zero entry is blanked first, so the later pass treats it as empty and
 * stores 0.0. The method returns true only when every step completed without an exception.
 */
package app.mirefen.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

	public final class FourthFieldEditorListener implements TextView.OnEditorActionListener
{


	    public final MirefenCalculation calculation;

	    public FourthFieldEditorListener( MirefenCalculation calculation )
	    {
	        this.calculation = calculation;
	    }

	    @Override
		public boolean onEditorAction( TextView textView , int actionId , KeyEvent keyEvent )
		{
	        boolean processed =false;
			final MirefenCalculation calculationLocalVar = calculation;
			// Any other IME action is ignored and reported as not handled.
			if (actionId == EditorInfo.IME_ACTION_DONE) {
			 
				try {
					if (!calculationLocalVar.fourthFieldInput.getText().toString().trim().equals("")) {
						
						calculationLocalVar.inputText =calculationLocalVar.fourthFieldInput.getText().toString().trim();

						// the Arabic thousands separator counts as a comma; grouping commas are dropped
						calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll("٬",",");
						calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll(",","");

					// Used only for the zero test; the result is not stored. "0٫00" becomes
					// "0.00", parses to 0, and the field is cleared.
					double converT =Double.parseDouble( new BigDecimal(calculationLocalVar.inputText.replace("٫",".")).toString());
					if (converT == 0) {
							calculationLocalVar.fourthFieldInput.setText("");
					}
				}
				
					// The second pass reads the field as it now stands, after any blanking above.
					calculationLocalVar.inputText =calculationLocalVar.fourthFieldInput.getText().toString().trim();
					calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll("٬",",");
					calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll(",","");
				    
					if (calculationLocalVar.inputText.equals("")) {
						calculationLocalVar.fourthFieldAmount = 0.0;
						calculationLocalVar.fourthFieldInput.setText("");
					} else {
						
						  // Trace: "12٬000" becomes "12,000", then "12000", which BigDecimal
						  // accepts and Double parses to 12000.
						  String  botbBigDecimalString =  new BigDecimal(calculationLocalVar.inputText.replace("٫",".")).toString();
						calculationLocalVar.fourthFieldAmount = Double.parseDouble(botbBigDecimalString);

						calculationLocalVar.fourthFieldInput.setText(calculationLocalVar.amountFormat.format(Double.parseDouble(botbBigDecimalString)));
						 
					}
					// Group two is the second field plus the fourth field; 300 plus 200 gives 500.
					// The second-field listeners build the same sum.
					calculationLocalVar.setGroupTwoTotal(calculationLocalVar.secondFieldAmount + calculationLocalVar.fourthFieldAmount);
					calculationLocalVar.recalculate();
					
					// Skipped when an exception was swallowed, so the editor then reports the
					// action as unhandled.
					processed=true;
					calculationLocalVar.valuesChanged = true;
					
				} catch (Exception e) {
					// unparsable input is ignored
				}
			
			 
			}
			
			
			return processed; 
		}
	};
