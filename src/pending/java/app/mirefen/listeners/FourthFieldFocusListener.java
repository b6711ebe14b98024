/*
 * Re-parses the fourth amount field on each focus change, gained or lost, and updates
 * fourthFieldAmount and the group-two total in the shared MirefenCalculation. The steps mirror the
 * Done handler but stop before recalculate(), so derived results stay as they were until another
 * handler recalculates. Input that BigDecimal cannot parse throws, and everything after that point
 * is skipped.
 */
package app.mirefen.listeners;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

	public final class FourthFieldFocusListener implements View.OnFocusChangeListener
{


	    public final MirefenCalculation calculation;

	    public FourthFieldFocusListener( MirefenCalculation calculation )
	    {
	        this.calculation = calculation;
	    }

	    @Override
		public void onFocusChange(View v, boolean hasFocus) {
			
			final MirefenCalculation calculationLocalVar = calculation;
			try {
				
				// Empty input skips this block; the pass below then stores 0.0.
				if (!calculationLocalVar.fourthFieldInput.getText().toString().trim().equals("")) {
		
					calculationLocalVar.inputText =calculationLocalVar.fourthFieldInput.getText().toString().trim();
						// the Arabic thousands separator counts as a comma; grouping commas are dropped
						calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll("٬",",");
						calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll(",","");
				
					// Parsed only to detect zero, so "0,0" ends with a blank field.
					double converT =Double.parseDouble( new BigDecimal(calculationLocalVar.inputText.replace("٫",".")).toString());
					if (converT == 0) {
						calculationLocalVar.fourthFieldInput.setText("");
						 
					}
				}
				
				
					// The field is read again because the block above may have cleared it.
					calculationLocalVar.inputText =calculationLocalVar.fourthFieldInput.getText().toString().trim();
					calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll("٬",",");
					calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll(",","");
				
				if (calculationLocalVar.inputText.equals("")) {
					calculationLocalVar.fourthFieldAmount = 0.0;
					calculationLocalVar.fourthFieldInput.setText("");
				} else {
					String botbBigDecimalString =  new BigDecimal(calculationLocalVar.inputText.replace("٫",".")).toString();
					calculationLocalVar.fourthFieldAmount = Double.parseDouble(botbBigDecimalString);	
	 
					calculationLocalVar.fourthFieldInput.setText(calculationLocalVar.amountFormat.format(Double.parseDouble(botbBigDecimalString)));
				}
				// Group two is the second field plus the fourth field; for example, 70 plus 30
				// gives 100.
				calculationLocalVar.setGroupTwoTotal(calculationLocalVar.secondFieldAmount + calculationLocalVar.fourthFieldAmount);

				calculationLocalVar.valuesChanged = true;
				
			} catch (Exception e) {
				// unparsable input is ignored
			}
	    }
	};
