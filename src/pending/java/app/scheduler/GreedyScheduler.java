/*
 * Decides, for each work spec handed to schedule, whether to start it now, wait for its
 * constraints, or postpone it. Cancel and execution callbacks tear that state down again. Tokens
 * in workStore mark work this scheduler has started, pendingJobs holds one constraint-listening
 * job per generational id, and runAttemptCounts holds the attempt baseline used for extra backoff.
 * pendingJobs and runAttemptCounts are only touched under lock. Both schedule and cancel first
 * resolve, once, whether this process may schedule, then register this object as an execution
 * listener so that onExecuted is called.
 */
package app.scheduler;

import android.content.Context;
import android.text.TextUtils;

import app.runner.ScheduledExecutor;

import app.work.Constraints;
import app.work.Logger2;
import app.work.WorkState;

import app.scheduling.ExecutionScheduler;
import app.scheduling.ListenerRegistry;
import app.scheduling.Listener;
import app.scheduling.StartStopToken;
import app.scheduling.StartStopTokens;
import app.scheduling.TokenBuilder;
import app.scheduling.WorkLauncher;

import app.dispatch.ExecutorProvider;

import app.process.ProcessUtils;

import com.google.android.gms.internal.firebase_auth_api.c_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import kotlinx.coroutines.Job;

import app.constraints.ConstraintController;
import app.constraints.ConstraintJobs;
import app.constraints.ConstraintState;
import app.constraints.ConstraintsCallback;

import app.workspec.WorkGenerationalId;
import app.workspec.WorkSpec;

import app.task.TaskTracker;

import app.coroutines.context.CoroutineJob;

/**
 * A greedy scheduler which starts work specs as soon as their constraints are met, and delays
 * retried work through a {@link DelayedWorkTracker}.
 */
public final class GreedyScheduler implements ExecutionScheduler, ConstraintsCallback, Listener {

  /**
   * Set on the first enabled schedule or cancel call, so the listener is added only once.
   */
  public boolean registered;
  /**
   * Null until the first schedule or cancel call resolves it; after that it is cached for the life
   * of this object.
   */
  public Boolean enabled;
  /**
   * Maps a generational id to the job started by ConstraintJobs.listen; onExecuted removes and
   * cancels that job.
   */
  public final HashMap pendingJobs = new HashMap<>();
  public final Object lock = new Object();
  /**
   * Holds one token per generational id of started work; contains() is the check that keeps the
   * same work from being started twice.
   */
  public final StartStopTokens workStore;
  /**
   * Maps a generational id to its AttemptInfo; an entry is dropped only in onExecuted, and only
   * when no reschedule is needed.
   */
  public final HashMap runAttemptCounts;
  public final Context context;
  public final DelayedWorkTracker delayedTracker;
  public final ConstraintTracker constraintsTracker;
  public final ExecutorProvider dispatcher;
  public final ConstraintController controller;
  public final androidx.work.a_2 configuration;
  public final ListenerRegistry scheduler;
  public final WorkLauncher processor;

  static {
    Logger2.tagWithPrefix("GreedyScheduler");
  }

  public GreedyScheduler(
      Context context,
      androidx.work.a_2 configuration,
      TaskTracker trackers,
      ListenerRegistry processorWrapper,
      WorkLauncher trackerSheet,
      ExecutorProvider executorProvider) {

    this.workStore = new StartStopTokens(new TokenBuilder());
    this.runAttemptCounts = new HashMap();
    this.context = context;
    ScheduledExecutor scheduledExecutor = configuration.g;
    this.delayedTracker = new DelayedWorkTracker(
            this, scheduledExecutor, configuration.d);
    this.constraintsTracker =
        new ConstraintTracker(scheduledExecutor, trackerSheet);
    this.dispatcher = executorProvider;
    this.controller = new ConstraintController(trackers);
    this.configuration = configuration;
    this.scheduler = processorWrapper;
    this.processor = trackerSheet;
  }

  @Override
  public final void schedule(WorkSpec... specs) {

    // Resolve once whether scheduling is enabled in this process
    if (enabled == null) {
      // When isDefaultProcess gives false, schedule returns without changing any state.
      enabled = ProcessUtils.isDefaultProcess(context, configuration);
    }
    if (!enabled) {
      Logger2 logger = Logger2.get();
      logger.getClass();
      return;
    }

    if (!registered) {
      scheduler.addExecutionListener(this);
      registered = true;
    }

    HashSet<WorkSpec> constrainedWorkSpecs = new HashSet<>();
    HashSet<String> constrainedWorkSpecIds = new HashSet<>();

    for (WorkSpec spec : specs) {

      // Skips specs whose generational id already holds a token.
      if (workStore.contains(c_2.c(spec))) {
        // A token is already held for this work.
        continue;
      }
      long calculatedNextRunTime;
      synchronized (lock) {
        WorkGenerationalId id = c_2.c(spec);
        AttemptInfo fingerprint = (AttemptInfo) runAttemptCounts.get(id);
        // On the first sighting of an id, the spec's current attempt count and the current time
        // become its baseline.
        if (fingerprint == null) {
          int runAttemptCount = spec.runAttemptCount;
          configuration.d.getClass();
          long now = System.currentTimeMillis();
          fingerprint = new AttemptInfo(runAttemptCount, now);
          runAttemptCounts.put(id, fingerprint);
        }
        long runAttemptBaselineTimeMillis = fingerprint.timestamp;
        // Adds 30 s for each attempt beyond the first five since the baseline. Example: a baseline
        // count of 2 and a spec count of 9 give max(7 - 5, 0) = 2, so the run time is baseline +
        // 60000 ms.
        calculatedNextRunTime =
            runAttemptBaselineTimeMillis
                + (Math.max((spec.runAttemptCount - fingerprint.runAttemptCount) - 5, 0) * 30000L);
      }

      // The later of the spec's own next run time and the backoff time wins.
      long triggerAt = Math.max(spec.calculateNextRunTime(), calculatedNextRunTime);
      configuration.d.getClass();
      long now = System.currentTimeMillis();
      // Specs in any other state are skipped entirely.
      if (spec.state == WorkState.ENQUEUED) {

        if (now < triggerAt) {
          // Use *our* delay logic.
          DelayedWorkTracker tracker = this.delayedTracker;
          if (tracker != null) {
            ScheduledExecutor scheduledExecutor = tracker.handler;
            HashMap hashMap = tracker.runnables;
            // Removing and cancelling any earlier runnable for this id keeps at most one delayed
            // callback per spec.
            Runnable remove = (Runnable) hashMap.remove(spec.id);
            if (remove != null) {
              scheduledExecutor.cancel(remove);
            }
            SchedulingTask runnable = new SchedulingTask(tracker, spec);
            hashMap.put(spec.id, runnable);
            // When it fires, the runnable calls schedule again with this spec.
            scheduledExecutor.scheduleWithDelay(runnable, triggerAt - tracker.clock.r());
          }
        } else {

          if (spec.hasConstraints()) {
            Constraints constraints = spec.constraints;
            // Specs that need device idle or content URI triggers are neither started nor tracked
            // by this scheduler.
            if (constraints.requiresDeviceIdle) {
              Logger2 logger = Logger2.get();
              spec.toString();
              logger.getClass();
            } else if (constraints.hasContentUriTriggers()) {
              Logger2 logger = Logger2.get();
              spec.toString();
              logger.getClass();
            } else {
              // Other constrained specs are collected here and get a listening job after the loop.
              constrainedWorkSpecs.add(spec);
              constrainedWorkSpecIds.add(spec.id);
            }
          } else {
            // Unconstrained work starts at once: a token is created, tracked by
            // constraintsTracker, then passed to startWork.
            if (!workStore.contains(c_2.c(spec))) {
              Logger2 logger = Logger2.get();
              logger.getClass();
              StartStopTokens workTracker = this.workStore;
              workTracker.getClass();
              StartStopToken work = workTracker.tokenFor(c_2.c(spec));
              constraintsTracker.track(work);
              processor.startWork(work, null);
            }
          }
        }
      }
    }

    synchronized (lock) {
      if (!constrainedWorkSpecs.isEmpty()) {
        TextUtils.join(",", constrainedWorkSpecIds);
        Logger2 logger = Logger2.get();
        logger.getClass();
        for (WorkSpec spec : constrainedWorkSpecs) {
          WorkGenerationalId id = c_2.c(spec);
          // An id that already has a job keeps it, so each id has at most one listener.
          if (!pendingJobs.containsKey(id)) {
            // Passes this object as the listener, and it implements
            // ConstraintsCallback.onConstraintChanged.
            CoroutineJob newJob =
                ConstraintJobs.listen(
                    controller,
                    spec,
                    dispatcher.getDispatcher(),
                    /* listener= */ this);
            pendingJobs.put(id, newJob);
          }
        }
      }
    }
  }

  @Override
  public final boolean isLimited() {
    return false;
  }

  @Override
  public final void cancel(String workSpecId) {

    // Resolve once whether scheduling is enabled in this process
    if (enabled == null) {
      enabled = ProcessUtils.isDefaultProcess(context, configuration);
    }
    if (!enabled) {
      Logger2 logger = Logger2.get();
      logger.getClass();
      return;
    }

    if (!registered) {
      scheduler.addExecutionListener(this);
      registered = true;
    }

    Logger2 logger = Logger2.get();
    logger.getClass();

    DelayedWorkTracker tracker = this.delayedTracker;
    if (tracker != null) {
      // Drops any delayed runnable first, so a pending retry cannot restart the work after the
      // cancel.
      Runnable remove = (Runnable) tracker.runnables.remove(workSpecId);
      if (remove != null) {
        tracker.handler.cancel(remove);
      }
    }

    // Every token held for this spec id is untracked and then stopped.
    List<StartStopToken> trackedToDetachAndStop = workStore.removeAll(workSpecId);
    for (StartStopToken trackedToDetach : trackedToDetachAndStop) {
      constraintsTracker.cancel(trackedToDetach);
      processor.stopWork(trackedToDetach);
    }
  }

  @Override
  public final void onExecuted(
      WorkGenerationalId workGenId, boolean needsReschedule) {
    // Untracks the finished work and cancels its listening job, if there is one.
    StartStopToken trackedToDetach = workStore.remove(workGenId);
    if (trackedToDetach != null) {
      constraintsTracker.cancel(trackedToDetach);
    }

    Job job;
    synchronized (lock) {
      job = (Job) pendingJobs.remove(workGenId);
    }

    if (job != null) {
      Logger2 logger = Logger2.get();
      Objects.toString(workGenId);
      logger.getClass();
      job.cancel(null);
    }

    // On reschedule the baseline is kept, so later attempts keep counting toward the 30 s backoff;
    // otherwise the next schedule call starts a fresh baseline.
    if (!needsReschedule) {
      synchronized (lock) {
        runAttemptCounts.remove(workGenId);
      }
    }
  }

  @Override
  public final void onConstraintChanged(
      WorkSpec workSpec, ConstraintState state) {
    WorkGenerationalId workGenId = c_2.c(workSpec);
    // Any other state is cast to NotMet below to read the stop reason.
    boolean constraintsMet = state instanceof ConstraintState.Met;
    WorkLauncher trackerSheet = this.processor;
    ConstraintTracker constraintTracker = this.constraintsTracker;
    StartStopTokens workTracker = this.workStore;
    if (constraintsMet) {

      // Starts work only when it has no token, so repeated Met reports do not start it twice.
      if (!workTracker.contains(workGenId)) {
        Logger2 logger = Logger2.get();
        workGenId.toString();
        logger.getClass();
        StartStopToken trackedToStart = workTracker.tokenFor(workGenId);
        constraintTracker.track(trackedToStart);
        trackerSheet.startWork(trackedToStart, null);
      }

    } else {
      Logger2 logger = Logger2.get();
      workGenId.toString();
      logger.getClass();
      // Only work that holds a token is stopped, and the reason from NotMet is passed on to
      // stopWorkWithReason.
      StartStopToken trackedToDetach = workTracker.remove(workGenId);
      if (trackedToDetach != null) {
        constraintTracker.cancel(trackedToDetach);
        int reason = ((ConstraintState.NotMet) state).getReason();
        trackerSheet.stopWorkWithReason(trackedToDetach, reason);
      }
    }
  }

  /**
   * Backoff baseline: the attempt count and the wall-clock millis at which schedule first saw the
   * id.
   */
  public static final class AttemptInfo {

    public final int runAttemptCount;
    public final long timestamp;

    public AttemptInfo(int runAttemptCount, long timestamp) {
      this.runAttemptCount = runAttemptCount;
      this.timestamp = timestamp;
    }
  }
}
