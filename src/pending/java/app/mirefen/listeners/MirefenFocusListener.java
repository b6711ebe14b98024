/*
 * Re-parses the mirefen field on every focus change, whether focus was gained or lost. It keeps
 * mirefenFieldAmount, the field text and mirefenFieldLabel in step on the shared
 * MirefenCalculation. The flow matches MirefenEditorListener up to recalculate(): separators are
 * stripped, zero is blanked, and the re-read field decides between the empty branch and the parsed
 * branch. A parse failure throws inside the try, so later steps, including setting valuesChanged,
 * are skipped.
 */
package app.mirefen.listeners;

import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

	/**
	 * On any focus change, parses the mirefen field into mirefenFieldAmount and updates the field
	 * and its label. It does not recalculate.
	 */
	public final class MirefenFocusListener implements View.OnFocusChangeListener
{


	    public final MirefenCalculation calculation;

	    public MirefenFocusListener( MirefenCalculation calculation )
	    {
	        this.calculation = calculation;
	    }

	    @Override
		public void onFocusChange(View v, boolean hasFocus) {
			
			final MirefenCalculation calculationLocalVar = calculation;
			try {
				
				// An empty field skips the zero test and reaches the empty branch below.
				if (!calculationLocalVar.mirefenFieldInput.getText().toString().trim().equals("")) {
		
					calculationLocalVar.inputText =calculationLocalVar.mirefenFieldInput.getText().toString().trim();
						// the Arabic thousands separator counts as a comma; grouping commas are dropped
						calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll("٬",",");
						calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll(",","");
				
					// Used only for the zero test: "0٫0" becomes "0.0", parses to 0, and the field
					// is blanked.
					double converT =Double.parseDouble( new BigDecimal(calculationLocalVar.inputText.replace("٫",".")).toString());
					if (converT == 0) {
						calculationLocalVar.mirefenFieldInput.setText("");
						 
					}
				}
				
				
					// The field is read afresh because the zero case may have emptied it just
					// above.
					calculationLocalVar.inputText =calculationLocalVar.mirefenFieldInput.getText().toString().trim();
					calculationLocalVar.inputText =calculationLocalVar.inputText.replaceAll("٬",",");
				
				calculationLocalVar.inputText =calculationLocalVar.inputText.replace(",","");
				
				if (calculationLocalVar.inputText.equals("")) {
					calculationLocalVar.mirefenFieldInput.setText("");
					
					calculationLocalVar.mirefenFieldAmount = 0.0;
					// Empty input sets the label to the zakkahDefalut string, a space and
					// currencyLabel, and sets the amount to 0.0.
					calculationLocalVar.mirefenFieldLabel.setText(calculationLocalVar.getString(R.string.zakkahDefalut) + " "
							+ calculationLocalVar.currencyLabel);
				} else {
					String botbBigDecimalString =  new BigDecimal(calculationLocalVar.inputText.replace("٫",".")).toString();
					calculationLocalVar.mirefenFieldAmount = Double.parseDouble(botbBigDecimalString);	
					 
					calculationLocalVar.mirefenFieldInput.setText(calculationLocalVar.amountFormat.format(Double.parseDouble(botbBigDecimalString)));
					// Label and field show the same amountFormat output; the label adds a space
					// and currencyLabel.
					calculationLocalVar.mirefenFieldLabel.setText(calculationLocalVar.amountFormat.format(Double
							.parseDouble(botbBigDecimalString)) + " " + calculationLocalVar.currencyLabel);
				}
			 
 
				calculationLocalVar.valuesChanged = true;
				
			} catch (Exception e) {
				// unparsable input is ignored
			}
	    }
	};
