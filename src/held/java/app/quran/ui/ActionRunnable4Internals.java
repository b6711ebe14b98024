// Held out: the Places SDK's runnable (action 2), a pending task (action 3) and App Set's expiry check (the default), library internals merged into ActionRunnable4; the program builds only actions 0 and 1.
package app.quran.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import appset.AppSetIdStore;
import com.google.android.libraries.places.internal.se_2;
import tasks.PendingTask;

/**
 * Runnable that picks an action by actionId. Ids 2 and 3 have their own cases, and every other id
 * runs the default, which removes a stored app set ID once it has gone unused past its expiry.
 */
public final class ActionRunnable4Internals implements Runnable {
   public final int actionId;
   public final Object target;

   public ActionRunnable4Internals(Object target, int actionId) {
      this.actionId = actionId;
      this.target = target;
   }

   public final void run() {
      switch(this.actionId) {
         case 2:
            if (!((se_2)this.target).b) {
               ((se_2)this.target).a.d();
            }
            break;
         case 3:
            ((PendingTask)this.target).handler.execute();
            break;
         default:
            Context context = ((AppSetIdStore)this.target).context;
            SharedPreferences prefs = AppSetIdStore.getPrefs(context);
            // -1 is the default when no last-used time was ever stored, and it means nothing is
            // removed below.
            long j = prefs.getLong("app_set_id_last_used_time", -1L);
            if (j != -1L) {
               // the stored ID expires 390 days after it was last used
               j += 33696000000L;
            } else {
               j = -1L;
            }

            // Example: a last-used time of 1,000,000,000,000 ms gives a deadline of
            // 1,033,696,000,000 ms. The ID and its timestamp are removed only once the current
            // time is past that deadline.
            if (j != -1L && System.currentTimeMillis() > j) {
               SharedPreferences prefs2 = AppSetIdStore.getPrefs(context);
               // commit writes synchronously and returns false if the write fails. That failure is
               // only logged, and the timestamp removal below still runs.
               if (!prefs2.edit().remove("app_set_id").commit()) {
                  String valueOf = String.valueOf(context.getPackageName());
                  // Both branches log the same message; the package name is appended only when it
                  // is not empty.
                  if (valueOf.length() != 0) {
                     Log.e("AppSet", "Failed to clear app set ID generated for App ".concat(valueOf));
                  } else {
                     Log.e("AppSet", new String("Failed to clear app set ID generated for App "));
                  }
               }

               // The timestamp is removed through the "app_set_id_storage" preferences opened in
               // mode 0 (private), not through getPrefs.
               if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                  String valueOf2 = String.valueOf(context.getPackageName());
                  if (valueOf2.length() != 0) {
                     Log.e("AppSet", "Failed to clear app set ID last used time for App ".concat(valueOf2));
                  } else {
                     Log.e("AppSet", new String("Failed to clear app set ID last used time for App "));
                  }
               }
            }
            break;
      }

   }
}
