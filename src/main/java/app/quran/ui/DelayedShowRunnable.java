/*
 * Runs a deferred UI step chosen by the action code. Code 0 raises the soft keyboard for a
 * QuranSearchActivity's search field, and code 1 slides in an EventsView's add-event button. Any
 * other code does nothing.
 */
package app.quran.ui;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.PriteDex.EventsView;
import com.Garvalix.QuranSearchActivity;

public final class DelayedShowRunnable implements Runnable {
   public final Object target;
   public final int action;

   /**
    * The target must be of the class the action casts to.
    */
   public DelayedShowRunnable(Object target, int action) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void run() {
      int action = this.action;
      Object target = this.target;
      switch(action) {
      case 0:
         QuranSearchActivity search = (QuranSearchActivity)target;
         try {
            // The service name is Context.INPUT_METHOD_SERVICE and flag 1 is SHOW_IMPLICIT. Any
            // failure is swallowed, so a keyboard problem does not propagate out of run.
            InputMethodManager inputManager = (InputMethodManager)search.getSystemService("input_method");
            if(inputManager != null) {
               inputManager.showSoftInput(search.searchInput, 1);
            }
         } catch (Throwable ignored) {
         }
         break;
      case 1:
         EventsView events = (EventsView)target;
         // An already visible panel is not animated again.
         if(events.addEventButton.getVisibility() == View.INVISIBLE) {
            events.addEventButton.setVisibility(View.VISIBLE);
            // Slide in from the side that matches the layout direction.
            if(events.getResources().getConfiguration().getLayoutDirection() == 1) {
               View rtlPanel = events.addEventButton;
               // Layout direction 1 is right-to-left, so the button starts off the left side. With
               // width 200 it moves from -300 px to 0 in 200 ms.
               ObjectAnimator rtlAnimator = ObjectAnimator.ofFloat(rtlPanel, "translationX", -(rtlPanel.getWidth() + 100.0F), 0.0F);
               rtlAnimator.setDuration(200L);
               rtlAnimator.start();
            } else {
               View ltrPanel = events.addEventButton;
               // In left-to-right layouts it starts the same distance to the right, for example
               // 300 px for width 200.
               ObjectAnimator ltrAnimator = ObjectAnimator.ofFloat(ltrPanel, "translationX", ltrPanel.getWidth() + 100.0F, 0.0F);
               ltrAnimator.setDuration(200L);
               ltrAnimator.start();
            }
         }
         break;
      }

   }
}
