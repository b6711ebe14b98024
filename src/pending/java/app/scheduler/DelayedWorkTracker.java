/*
 * GreedyScheduler reads and writes these fields directly. It replaces the map entry for a spec id
 * and cancels the old runnable on the executor. It subtracts clock.r() from the trigger time to
 * get the delay it posts with.
 */
package app.scheduler;

import app.runner.ScheduledExecutor;

import com.google.android.gms.internal.firebase_auth_api.u2_2;

import app.work.Logger2;

import java.util.HashMap;

/**
 * Keeps the pending delayed schedule requests of a {@link GreedyScheduler}, keyed by work spec id.
 */
public final class DelayedWorkTracker {

  public static final int INIT_STATE;
  public final GreedyScheduler scheduler;
  public final ScheduledExecutor handler;
  public final u2_2 clock;
  public final HashMap runnables;

  static {
    INIT_STATE = 0;
    Logger2.tagWithPrefix("DelayedWorkTracker");
  }

  public DelayedWorkTracker(GreedyScheduler greedyScheduler, ScheduledExecutor scheduledExecutor, u2_2 trackerSheet) {
    this.scheduler = greedyScheduler;
    this.handler = scheduledExecutor;
    this.clock = trackerSheet;
    this.runnables = new HashMap();
  }
}
