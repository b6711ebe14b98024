/*
 * Re-parses the second amount field on any focus change, ignoring hasFocus, and updates
 * secondFieldAmount and the group-two total in the shared MirefenCalculation. It runs the same
 * cleanup as the Done handler but does not call recalculate(), so results built on group two wait
 * for another handler. Anything that throws inside the try skips the remaining steps, including
 * setting valuesChanged.
 */
package app.mirefen.listeners;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

	public final class SecondFieldFocusListener implements View.OnFocusChangeListener
{


	    public final MirefenCalculation calculation;

	    public SecondFieldFocusListener( MirefenCalculation calculation )
	    {
	        this.calculation = calculation;
	    }

	    @Override
		public void onFocusChange(View v, boolean hasFocus) {
			
			final MirefenCalculation calculationLocalVar = calculation;
			try {
				
				// Empty text bypasses the zero test and lands in the 0.0 branch below.
				if (!calculationLocalVar.secondFieldInput.getText().toString().trim().equals("")) {
		
					calculationLocalVar.inputText =calculationLocalVar.secondFieldInput.getText().toString().trim();
						// the Arabic thousands separator counts as a comma; grouping commas are dropped
						calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll("٬",",");
						calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll(",","");
				
					// Parsed only to test for zero; "0٫0" clears the field.
					double converT =Double.parseDouble( new BigDecimal(calculationLocalVar.inputText.replace("٫",".")).toString());
					if (converT == 0) {
						calculationLocalVar.secondFieldInput.setText("");
						 
					}
				}
				
				
					calculationLocalVar.inputText =calculationLocalVar.secondFieldInput.getText().toString().trim();
						calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll("٬",",");
						calculationLocalVar.inputText =calculationLocalVar.inputText.replace(",","");
				
				// As in the Done handler, this tests the field text itself, so comma-only input
				// goes on to the parse below and throws.
				if (calculationLocalVar.secondFieldInput.getText().toString().trim().equals("")) {
					calculationLocalVar.secondFieldAmount = 0.0;
					calculationLocalVar.secondFieldInput.setText("");
				} else {
					String botbBigDecimalString =  new BigDecimal(calculationLocalVar.inputText.replace("٫",".")).toString();
					calculationLocalVar.secondFieldAmount = Double.parseDouble(botbBigDecimalString);	
	 
					calculationLocalVar.secondFieldInput.setText(calculationLocalVar.amountFormat.format(Double.parseDouble(botbBigDecimalString)));
				}
				// Second field plus fourth field; for example, 40 plus 60 gives 100.
				calculationLocalVar.setGroupTwoTotal(calculationLocalVar.secondFieldAmount + calculationLocalVar.fourthFieldAmount);
				calculationLocalVar.valuesChanged = true;
				
			} catch (Exception e) {
				// unparsable input is ignored
			}
	    }
	};
