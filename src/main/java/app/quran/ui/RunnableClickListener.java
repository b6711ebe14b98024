/*
 * Adapts a Runnable to a click listener, running it once on every click of the view.
 */
package app.quran.ui;

import android.view.View;

public final class RunnableClickListener implements View.OnClickListener {

   public final Runnable action;

   public RunnableClickListener(Runnable action) {
      this.action = action;
   }

   public final void onClick(View view) {
      this.action.run();
   }
}
