/*
 * Parses the first amount field whenever its focus changes, in either direction, because hasFocus
 * is not read. It writes firstFieldAmount and the group-one total into the shared
 * MirefenCalculation. The cleanup matches the Done-action handler: commas are dropped, a zero
 * value is cleared, and the field is re-read and reformatted through amountFormat. It does not
 * call recalculate(), so totals derived from group one are not refreshed here.
 */
package app.mirefen.listeners;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

	public final class FirstFieldFocusListener implements View.OnFocusChangeListener
{


	    public final MirefenCalculation calculation;

	    public FirstFieldFocusListener( MirefenCalculation calculation )
	    {
	        this.calculation = calculation;
	    }

	    @Override
		public void onFocusChange(View v, boolean hasFocus) {
			
			final MirefenCalculation calculationLocalVar = calculation;
			try {
				
				// An empty field skips the zero test; the pass below then sets the amount to 0.0.
				if (!calculationLocalVar.firstFieldInput.getText().toString().trim().equals("")) {
		
					calculationLocalVar.inputText =calculationLocalVar.firstFieldInput.getText().toString().trim();
						// the Arabic thousands separator counts as a comma; grouping commas are dropped
						calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll("٬",",");
						calculationLocalVar.inputText =calculationLocalVar.inputText.replace(",","");
					
					double converT =Double.parseDouble( new BigDecimal(calculationLocalVar.inputText.replace("٫",".")).toString());
					// A zero entry such as "000" is blanked, so the field shows empty rather than
					// a formatted 0.
					if (converT == 0) {
						calculationLocalVar.firstFieldInput.setText("");
						 
					}
				}
				
				
				// The field is read again after the possible blanking above, so zero input and
				// empty input both end in the 0.0 branch.
				calculationLocalVar.inputText =calculationLocalVar.firstFieldInput.getText().toString().trim();
						calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll("٬",",");
						calculationLocalVar.inputText =calculationLocalVar.inputText.replace(",","");
				
				if (calculationLocalVar.inputText.equals("")) {
					calculationLocalVar.firstFieldAmount = 0.0;
					calculationLocalVar.firstFieldInput.setText("");
				} else {
					String botbBigDecimalString =  new BigDecimal(calculationLocalVar.inputText.replace("٫",".")).toString();
					calculationLocalVar.firstFieldAmount = Double.parseDouble(botbBigDecimalString);	
	 
					calculationLocalVar.firstFieldInput.setText(calculationLocalVar.amountFormat.format(Double.parseDouble(botbBigDecimalString)));
				}
				// Same group-one sum as the Done handler: base plus first field plus third field.
				calculationLocalVar.setGroupOneTotal(calculationLocalVar.groupOneBaseAmount + calculationLocalVar.firstFieldAmount
						+ calculationLocalVar.thirdFieldAmount);
				calculationLocalVar.valuesChanged = true;
				
			} catch (Exception e) {
				// unparsable input is ignored
			}
	    }
	};
