// Held out: kind 1 (an app.listeners.JourneyActions that no file holds), from ActionClickListener5; the program does not build it.
package app.quran.ui;

import android.view.View;

import app.listeners.JourneyActions;

import com.utils.myday.MyJourneyActivity;

/**
 * Action 0 changes auto-scroll speed, 1 a journey item, 2 a background choice, any other records
 * an answer; target must be the matching type.
 */
public final class ActionClickListener5Internals implements View.OnClickListener {
   public final Object target;
   public final int action;
   public final int value;

   /**
    * Arguments come as (target, value, action), not in field order.
    */
   public ActionClickListener5Internals(Object target, int value, int action) {
      this.action = action;
      this.target = target;
      this.value = value;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      int value = this.value;
      Object target = this.target;
      switch(action) {
      case 1:
         MyJourneyActivity journey = (MyJourneyActivity)target;
         JourneyActions.onItemClick(journey, value);
         break;
      }

   }
}
