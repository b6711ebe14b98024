/*
 * Parses the mirefen amount field when Done is pressed and calls recalculate() on the shared
 * MirefenCalculation. It returns true only if no exception occurred. Unlike the numbered-field
 * handlers, it sets no group total. The text goes through the same two-step cleanup: grouping
 * separators are removed and a zero value is blanked, then the field is re-read and parsed into
 * the final amount.
 */
package app.mirefen.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

	/**
	 * Handles the Done action on the mirefen field. It stores mirefenFieldAmount, reformats the
	 * field and mirrors the value into mirefenFieldLabel together with the currency label.
	 */
	public final class MirefenEditorListener implements TextView.OnEditorActionListener
{


	    public final MirefenCalculation calculation;

	    public MirefenEditorListener( MirefenCalculation calculation )
	    {
	        this.calculation = calculation;
	    }

	    @Override
		public boolean onEditorAction( TextView textView , int actionId , KeyEvent keyEvent )
		{
	        boolean processed =false;
			// Other IME actions skip all work and return false.
			if (actionId == EditorInfo.IME_ACTION_DONE) {
			 
				try {
                    final MirefenCalculation calculationLocalVar = calculation;
					if (!calculationLocalVar.mirefenFieldInput.getText().toString().trim().equals("")) {
					 
						calculationLocalVar.inputText =calculationLocalVar.mirefenFieldInput.getText().toString().trim();
						// the Arabic thousands separator counts as a comma; grouping commas are dropped
						calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll("٬",",");
						calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll(",","");
					// Used only to spot zero: "0٬000" reduces to "0000", which parses to 0, so the
					// field is cleared.
					double converT =Double.parseDouble( new BigDecimal(calculationLocalVar.inputText.replace("٫",".")).toString());
					if (converT == 0) {
							calculationLocalVar.mirefenFieldInput.setText("");
					}
				}

				
					// The field is read again here so the blanking above is seen and a zero entry
					// takes the empty branch.
					calculationLocalVar.inputText =calculationLocalVar.mirefenFieldInput.getText().toString().trim();
					calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll("٬",",");
					calculationLocalVar.inputText =calculationLocalVar.inputText.replace(",","");
				    
					if (calculationLocalVar.inputText.equals("")) {
						calculationLocalVar.mirefenFieldInput.setText("");
						calculationLocalVar.mirefenFieldAmount = 0.0;
						// With no amount, the label shows the zakkahDefalut string, a space and
						// currencyLabel.
						calculationLocalVar.mirefenFieldLabel.setText(calculationLocalVar.getString(R.string.zakkahDefalut) + " "
								+calculationLocalVar. currencyLabel);
					} else {
						
						  // Example: "3,250٫75" becomes "3250٫75", then "3250.75". BigDecimal
						  // rejects strings like "NaN" or "1f" that Double.parseDouble would
						  // accept, so those throw.
						  String  botbBigDecimalString =  new BigDecimal(calculationLocalVar.inputText.replace("٫",".")).toString();
						calculationLocalVar.mirefenFieldAmount = Double.parseDouble(botbBigDecimalString);
						calculationLocalVar.mirefenFieldInput.setText(calculationLocalVar.amountFormat.format(Double.parseDouble(botbBigDecimalString)));
						 
				  		// The label repeats the same formatted text as the field, followed by a
				  		// space and currencyLabel.
				  		calculationLocalVar.mirefenFieldLabel.setText(calculationLocalVar.amountFormat.format(Double.parseDouble(botbBigDecimalString))+ " "
								+ calculationLocalVar.currencyLabel);
					}
					// Runs after both the amount and the label are set, so recalculate() sees the
					// new mirefenFieldAmount.
					calculationLocalVar.recalculate();
					
					// Reached only when nothing above threw; after a swallowed exception the
					// action counts as unhandled.
					processed=true;
					calculationLocalVar.valuesChanged = true;
					
				} catch (Exception e) {
					// unparsable input is ignored
				}
			
			 
			}
			
			
			return processed; 
		}
	};
