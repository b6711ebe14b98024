/*
 * On the keyboard's Done action, parses the second amount field into secondFieldAmount and
 * reformats it through amountFormat. It then rebuilds the group-two total from the second and
 * fourth fields before calling recalculate() on the shared MirefenCalculation. Cleanup runs twice
 * over the shared inputText: the first pass blanks a zero entry, and the second re-reads the field
 * and parses it. Exceptions end the work early and leave the return value false.
 */
package app.mirefen.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

	public final class SecondFieldEditorListener implements TextView.OnEditorActionListener
{


	    public final MirefenCalculation calculation;

	    public SecondFieldEditorListener( MirefenCalculation calculation )
	    {
	        this.calculation = calculation;
	    }

	    @Override
		public boolean onEditorAction( TextView textView , int actionId , KeyEvent keyEvent )
		{
	    boolean processed =false;
			final MirefenCalculation calculationLocalVar = calculation;
			// Actions other than Done are returned as unhandled without touching any state.
			if (actionId == EditorInfo.IME_ACTION_DONE) {
			 
				try {
					if (!calculationLocalVar.secondFieldInput.getText().toString().trim().equals("")) {
						
						calculationLocalVar.inputText =calculationLocalVar.secondFieldInput.getText().toString().trim();
							// the Arabic thousands separator counts as a comma; grouping commas are dropped
							calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll("٬",",");
							calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll(",","");
					 
					// Checked only for zero; "0,00" reduces to "000" and clears the field.
					double converT =Double.parseDouble( new BigDecimal(calculationLocalVar.inputText.replace("٫",".")).toString());
					if (converT == 0) {
							calculationLocalVar.secondFieldInput.setText("");
					}
				}
				
					// The field is read again to pick up any blanking done above.
					calculationLocalVar.inputText =calculationLocalVar.secondFieldInput.getText().toString().trim();
					calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll("٬",",");
					calculationLocalVar.inputText =calculationLocalVar.inputText.replace(",","");
				    
					// The empty test here reads the field text rather than the cleaned inputText.
					// A field holding only commas is not empty but cleans to "", so the BigDecimal
					// call below throws and the stored amount stays as it was.
					if (calculationLocalVar.secondFieldInput.getText().toString().trim().equals("")) {
						calculationLocalVar.secondFieldAmount = 0.0;
						calculationLocalVar.secondFieldInput.setText("");
						 
					} else {
						
						  String  botbBigDecimalString =  new BigDecimal(calculationLocalVar.inputText.replace("٫",".")).toString();
						calculationLocalVar.secondFieldAmount = Double.parseDouble(botbBigDecimalString);
						calculationLocalVar.secondFieldInput.setText(calculationLocalVar.amountFormat.format(Double.parseDouble(botbBigDecimalString)));
						 
					}
					// Group two is the second field plus the fourth field; 250 and 50 give 300.
					calculationLocalVar.setGroupTwoTotal(calculationLocalVar.secondFieldAmount + calculationLocalVar.fourthFieldAmount);
					
					calculationLocalVar.recalculate();
					
					// Not reached after an exception, so the editor reports the action as
					// unhandled.
					processed=true;
					calculationLocalVar.valuesChanged = true;
					
				} catch (Exception e) {
					// unparsable input is ignored
				}
			
			 
			}
			
			
			return processed; 
		}
	};
