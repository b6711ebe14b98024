package app.zenvitra;

import app.quran.ui.DelayedShowRunnable;

import android.os.IBinder;
import android.util.Log;

/**
 * Clears the pending tasks of a {@link ServiceConnectionManager} when its service dies and posts
 * the cleanup to its handler.
 */
public final class ServiceDeathRecipient implements IBinder.DeathRecipient {

  public final ServiceConnectionManager owner;

  public ServiceDeathRecipient(ServiceConnectionManager owner) {
    this.owner = owner;
  }

  /**
   * Called on a binder thread. It only clears tasks under the lock and leaves the rest to the
   * handler.
   */
  @Override
  public void binderDied() {
    ServiceConnectionManager manager = owner;
    if (Log.isLoggable("ServiceConnMgrImpl", Log.INFO)) {
      "Binder has died: ".concat(manager.serviceName);
    }
    // Other threads use pendingTasks under this same monitor. Tasks cleared here never run.
    synchronized (manager.pendingTasks) {
      manager.pendingTasks.clear();
    }

    // Cleanup service connection outside of any locks.
    manager.postToHandler(
        new DelayedShowRunnable(
            manager, 4));
  }
}
