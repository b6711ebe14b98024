// Held out: the Places SDK's runnables (kinds 2 and 3) and Play Core's service connection update (the default, built by app/zenvitra's copy of that library), merged into DelayedShowRunnable; the program builds only kinds 0 and 1.
package app.quran.ui;

import app.zenvitra.ServiceConnectionManager;

import com.google.android.libraries.places.internal.j00;
import com.google.android.libraries.places.internal.t00;
import com.google.android.libraries.places.internal.ux;

/**
 * Runs the step for action on target, which must be the matching type.
 */
public final class DelayedShowRunnableInternals implements Runnable {
   public final Object target;
   public final int action;

   public DelayedShowRunnableInternals(Object target, int action) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void run() {
      int action = this.action;
      Object target = this.target;
      switch(action) {
      case 2:
         ((ux)target).d.zzr();
         break;
      case 3:
         t00 places = ((j00)target).b;
         places.n.d();
         if(places.w) {
            places.v.d();
         }
         break;
      default:
         ServiceConnectionManager manager = (ServiceConnectionManager)target;
         // Only acts when an action is pending; it is cleared before update() runs.
         if(manager.pendingAction != null) {
            manager.pendingAction = null;
            manager.update();
         }
      }

   }
}
