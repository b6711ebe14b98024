/*
 * Re-parses the third amount field on each focus change, gained or lost, and writes
 * thirdFieldAmount and the group-one total into the shared MirefenCalculation. The steps match the
 * Done handler without recalculate(), so values derived from group one are not refreshed by this
 * listener. Unparsable text stops at the step that throws, and valuesChanged is set only when
 * every step completed.
 */
package app.mirefen.listeners;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

	public final class ThirdFieldFocusListener implements View.OnFocusChangeListener
{


	    public final MirefenCalculation calculation;

	    public ThirdFieldFocusListener( MirefenCalculation calculation )
	    {
	        this.calculation = calculation;
	    }

	    @Override
		public void onFocusChange(View v, boolean hasFocus) {
			
			final MirefenCalculation calculationLocalVar = calculation;
			try {
				
				// An empty field skips the zero test; the pass below then stores 0.0.
				if (!calculationLocalVar.thirdFieldInput.getText().toString().trim().equals("")) {
		 
					calculationLocalVar.inputText =calculationLocalVar.thirdFieldInput.getText().toString().trim();

						// the Arabic thousands separator counts as a comma; grouping commas are dropped
						calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll("٬",",");
						calculationLocalVar.inputText =calculationLocalVar.inputText.replace(",","");
				
				// Used only to test for zero: "00" clears the field.
				double converT =Double.parseDouble( new BigDecimal(calculationLocalVar.inputText.replace("٫",".")).toString());
				if (converT == 0) {
						calculationLocalVar.thirdFieldInput.setText("");
				}

			}
			 
				// The field is read again because the zero branch above may have emptied it.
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
				   // Group one is base plus first plus third, so with base 50, first 20 and third
				   // 30 the total is 100.
				   calculationLocalVar.setGroupOneTotal(calculationLocalVar.groupOneBaseAmount + calculationLocalVar.firstFieldAmount
							+ calculationLocalVar.thirdFieldAmount);
				calculationLocalVar.valuesChanged = true;
				
			} catch (Exception e) {
				// unparsable input is ignored
			}
	    }
	};
