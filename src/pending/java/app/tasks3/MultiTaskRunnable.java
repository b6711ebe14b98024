/*
 * Runs one of several unrelated jobs picked by kind, reading its receiver from target and its
 * input from arg with casts that match that kind. Kind 0 passes changed table names to each
 * invalidation observer, kind 2 settles a constraint-tracking worker's future, and kind 4 reports
 * a scheduler job as finished. Kind 5 feeds a provider into a lazy set, kind 6 runs a command and
 * completes a future with its outcome, and any kind other than 0 to 6 forwards a new player state
 * to every listener.
 */
package app.tasks3;

import android.app.job.JobParameters;
import android.app.job.JobService;

import androidx.appcompat.widget.l1_2;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import b3.SettableFuture;

import bc.LazySet;

import cc.FutureAdapter;

import ce.Provider;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import d3.ConstraintTrackingLog;

import dg.PlayerBridge;
import dg.PlayerState;

import eg.PlayerListener;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import ki.Checks;

import mb.ListenableFuture;

import yh.Unit;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public MultiTaskRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    /**
     * While holding the lock on worker.f, a true worker.g completes the worker's future with a new
     * result object and ignores innerFuture; otherwise the future follows innerFuture through
     * setFuture. Doing the check and the completion under one lock keeps other code that locks
     * worker.f from acting between them.
     */
    private final void completeConstraintTracking() {
        ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.target;
        ListenableFuture innerFuture = (ListenableFuture) this.arg;
        Checks.checkNotNullParameter(worker, "this$0");
        Checks.checkNotNullParameter(innerFuture, "$innerFuture");
        synchronized (worker.f) {
            if (worker.g) {
                SettableFuture<androidx.work.c_2.a_2> future = worker.h_3;
                Checks.checkNotNullExpressionValue(future, "future");
                String tag = ConstraintTrackingLog.TAG;
                future.set(new androidx.work.c_2.a_2.b_2());
            } else {
                worker.h_3.setFuture(innerFuture);
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * While actualSet is still null, the provider is queued in providers; once actualSet exists,
     * the provider is resolved at once and its value added. Locking lazySet makes the null check
     * and the add one step for any other code that locks the same set.
     */
    private final void addToLazySet() {
        LazySet lazySet = (LazySet) this.target;
        Provider provider = (Provider) this.arg;
        synchronized (lazySet) {
            if (lazySet.actualSet == null) {
                lazySet.providers.add(provider);
            } else {
                lazySet.actualSet.add(provider.get());
            }
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ObserverOwner owner = (ObserverOwner) this.target;
                String[] tables = (String[]) this.arg;
                Checks.checkNotNullParameter(owner, "this$0");
                Checks.checkNotNullParameter(tables, "$tables");
                InvalidationTracker tracker = owner.invalidationTracker;
                // The table names are copied, so the observers receive a new array rather than the
                // caller's.
                String[] strings = Arrays.copyOf(tables, tables.length);
                Checks.checkNotNullParameter(strings, "tables");
                // Iteration runs under the observerMap lock, the same lock ObserverRunnable takes
                // when it removes an observer, so no removal can happen mid-loop.
                synchronized (tracker.observerMap) {
                    Iterator<Map.Entry<InvalidationTracker.Observer, InvalidationTracker.ObserverWrapper>> iterator = tracker.observerMap.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<InvalidationTracker.Observer, InvalidationTracker.ObserverWrapper> next = iterator.next();
                        Checks.checkNotNullExpressionValue(next, "(observer, wrapper)");
                        InvalidationTracker.Observer key = next.getKey();
                        InvalidationTracker.ObserverWrapper observerWrapper = next.getValue();
                        // SimpleObserver entries are skipped, so only the other observers hear
                        // about these tables.
                        if (!(key instanceof ObserverOwner.SimpleObserver)) {
                            observerWrapper.notifyByTableNames(strings);
                        }
                    }
                    Unit unit = Unit.INSTANCE;
                    return;
                }
            case 1:
                Runnable command = (Runnable) this.target;
                l1_2.j(this.arg);
                Checks.checkNotNullParameter(command, "$command");
                Checks.checkNotNullParameter(null, "this$0");
                throw null;
            case 2:
                completeConstraintTracking();
                return;
            case 3:
                com.facebook.i_2.a_2 callback = (com.facebook.i_2.a_2) this.target;
                com.facebook.m_2 callbackOwner = (com.facebook.m_2) this.arg;
                int callbackOwnerValue = com.facebook.m_2.h;
                Checks.checkNotNullParameter(callback, "$callback");
                Checks.checkNotNullParameter(callbackOwner, "this$0");
                ((com.facebook.i_2.b_2) callback).a();
                return;
            case 4:
                JobService jobService = (JobInfoSchedulerService) this.target;
                JobParameters params = (JobParameters) this.arg;
                int jobServiceValue = JobInfoSchedulerService.a;
                // A false wantsReschedule argument tells JobService that the job should not be
                // rescheduled.
                jobService.jobFinished(params, false);
                return;
            case 5:
                addToLazySet();
                return;
            case 6:
                Runnable command2 = (Runnable) this.target;
                FutureAdapter.CompletionCallback completer = (FutureAdapter.CompletionCallback) this.arg;
                // If command2 throws an Exception, the future fails with it instead of being set
                // to null; an Error is not caught and leaves run.
                try {
                    command2.run();
                    ((FutureAdapter.Completer) completer).owner.set(null);
                    return;
                } catch (Exception e) {
                    FutureAdapter.Completer completer2 = (FutureAdapter.Completer) completer;
                    completer2.owner.setException(e);
                    return;
                }
            default:
                PlayerBridge bridge = (PlayerBridge) this.target;
                PlayerState playerState = (PlayerState) this.arg;
                Checks.checkNotNullParameter(bridge, "this$0");
                Checks.checkNotNullParameter(playerState, "$playerState");
                PlayerBridge.Callbacks callbacks = bridge.callbacks;
                // Each listener receives the callbacks' instance together with the new state.
                for (PlayerListener listener : callbacks.getListeners()) {
                    listener.onStateChange(callbacks.getInstance(), playerState);
                }
                return;
        }
    }
}
