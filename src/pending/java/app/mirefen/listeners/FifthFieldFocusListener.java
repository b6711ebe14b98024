/*
 * On each focus change, reads the fifth field, strips Arabic and Latin grouping commas, turns the
 * Arabic decimal mark into a dot and parses the text through BigDecimal. It then stores the value
 * in fifthFieldAmount, rewrites the field with amountFormat and sets the group three total to
 * leading plus fifth plus trailing amounts, all on the shared MirefenCalculation.
 */
package app.mirefen.listeners;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

	public final class FifthFieldFocusListener implements View.OnFocusChangeListener
{


	    public final MirefenCalculation calculation;

	    public FifthFieldFocusListener( MirefenCalculation calculation )
	    {
	        this.calculation = calculation;
	    }

	    @Override
		public void onFocusChange(View v, boolean hasFocus) {
			final MirefenCalculation calculationLocalVar = calculation;
			try {
				
				if (!calculationLocalVar.fifthFieldInput.getText().toString().trim().equals("")) {
		
					calculationLocalVar.inputText =calculationLocalVar.fifthFieldInput.getText().toString().trim();

						// the Arabic thousands separator counts as a comma; grouping commas are dropped
						calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll("٬",",");
						calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll(",","");
				
				
					// For example "1٬234٫5" becomes "1234.5" here; a value equal to zero, such as
					// "0.00", empties the field.
					double converT =Double.parseDouble( new BigDecimal(calculationLocalVar.inputText.replace("٫",".")).toString());
					if (converT == 0) {
						calculationLocalVar.fifthFieldInput.setText("");
						 
					}
				}
				
				
					// The text is read again because the zero check above may have just cleared
					// the field, which then yields an amount of 0.0.
					calculationLocalVar.inputText =calculationLocalVar.fifthFieldInput.getText().toString().trim();

						calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll("٬",",");
						calculationLocalVar.inputText =calculationLocalVar.inputText.replace(",","");
				
				if (calculationLocalVar.inputText.equals("")) {
					calculationLocalVar.fifthFieldAmount =0.0;
					calculationLocalVar.fifthFieldInput.setText("");
				} else {
					String botbBigDecimalString =  new BigDecimal(calculationLocalVar.inputText.replace("٫",".")).toString();
					calculationLocalVar.fifthFieldAmount = Double.parseDouble(botbBigDecimalString);	
	 
					calculationLocalVar.fifthFieldInput.setText(calculationLocalVar.amountFormat.format(Double.parseDouble(botbBigDecimalString)));
				}
				// For example leading 10, fifth 1234.5 and trailing 0 give a total of 1244.5.
				calculationLocalVar.setGroupThreeTotal(calculationLocalVar.groupThreeLeadingAmount + calculationLocalVar.fifthFieldAmount
						+ calculationLocalVar.groupThreeTrailingAmount);
				 calculationLocalVar.valuesChanged = true;
				
			} catch (Exception e) {
				// unparsable input is treated as an empty field
				calculationLocalVar.fifthFieldAmount =0.0;
				// This path leaves valuesChanged untouched.
				calculationLocalVar.fifthFieldInput.setText("");
				calculationLocalVar.setGroupThreeTotal(calculationLocalVar.groupThreeLeadingAmount + calculationLocalVar.fifthFieldAmount
						+ calculationLocalVar.groupThreeTrailingAmount);
			}
	    }
	};
