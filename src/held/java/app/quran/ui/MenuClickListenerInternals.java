// Held out: kind 1 (an obfuscated dramerex.xu that no file holds), kind 12 (an app.search.SearchPanel that no file holds) and kind 14 (another version's zakat mode flags that ZakatState does not have), from MenuClickListener; the program builds none of them.
package app.quran.ui;

import dramerex.xu;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import app.search.SearchPanel;

import com.Mirefen.v2.ZakatState;
import com.Mirefen.v2.ZakatStepsActivity;

/**
 * Runs the step for action on target; target must be the type that case casts to, or the click
 * throws ClassCastException.
 */
public final class MenuClickListenerInternals implements View.OnClickListener {
   public final Object target;
   public final int action;

   public MenuClickListenerInternals(Object target, int action) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      Object target = this.target;
      switch(action) {
      case 1:
         xu.a((xu)target, view);
         break;
      case 12:
         SearchPanel panel = (SearchPanel)target;
         EditText input = panel.searchInput;
         // With no input there is nothing to clear and no refresh.
         if(input != null) {
            Editable text = input.getText();
            if(text != null) {
               text.clear();
            }
            panel.refreshResults();
         }
         break;
      case 14:
         ZakatStepsActivity steps = (ZakatStepsActivity)target;
         ZakatState state = steps.state;
         // Refreshes only when a mode was actually switched off.
         if(state.customMode || state.manualMode) {
            state.customMode = false;
            state.manualMode = false;
            steps.refreshSteps();
         }
         break;
      }

   }
}
