/*
 * Packs six unrelated deferred actions into one Runnable, chosen by the type code given at
 * construction. Target and argument are cast to whatever that case expects, so a mismatched
 * pairing fails with ClassCastException. Type 1 logs an app event, and type 2 hands a value to a
 * deferred provider exactly once. Type 3 runs a task and reports a failure to a completer. Type 4
 * removes a query observer and then either releases the query or stops listening remotely. Every
 * other code passes the argument to a stream writer's callback.
 */
package app.runtime;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.p0_2;
import androidx.appcompat.widget.l1_2;

import app.components.DeferredProvider;
import app.concurrent.ScheduledTask;
import app.guard.LogUtils;
import app.enums.SlideTypes;
import app.indexing.EventLogger;
import app.inject.DeferredValue;
import app.inject.ValueProvider;
import app.intrinsics.Checks;
import app.stream.StreamWriter;

import com.facebook.FacebookSdk;

import query.filter.ListenerRegistry;
import query.filter.QueryObserver;
import query.filter.QuerySpec;
import query.filter.QueryTarget;
import query.filter.StoreClient;
import query.filter.SyncCoordinator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Runs one of several deferred actions, selected by type, on the given target and argument.
public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public TaskRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                com.facebook.c_2 owner = (com.facebook.c_2) this.target;
                l1_2.j(this.argument);
                Checks.checkNotNull(owner, "this$0");
                owner.a();
                return;
            }
            case 1: {
                String eventName = (String) this.target;
                Bundle parameters = (Bundle) this.argument;
                EventLogger logger = EventLogger.INSTANCE;
                // Skipped entirely while LogUtils reports the logger class as crashing. Any
                // throwable is passed to LogUtils instead of reaching the caller.
                if (!LogUtils.isCrashing(EventLogger.class)) {
                    try {
                        Checks.checkNotNull(eventName, "$eventName");
                        Checks.checkNotNull(parameters, "$parameters");
                        Context context = FacebookSdk.a();
                        new com.facebook.appevents.o_2(context, null).d(eventName, parameters);
                    } catch (Throwable th) {
                        LogUtils.handleThrowable(EventLogger.class, th);
                    }
                }
                return;
            }
            case 2: {
                DeferredProvider provider = (DeferredProvider) this.target;
                ValueProvider value = (ValueProvider) this.argument;
                // A second call fails here, because the first call replaced EMPTY with its value.
                if (provider.delegate != DeferredProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                DeferredValue.Handler handler;
                // The pending handler is taken and cleared in the same locked step that sets the
                // delegate. It is then invoked outside the lock.
                synchronized (provider) {
                    handler = provider.handler;
                    provider.handler = null;
                    provider.delegate = value;
                }
                handler.handle(value);
                return;
            }
            case 3: {
                Runnable runnable = (Runnable) this.target;
                ScheduledTask.Completer completer = (ScheduledTask.Completer) this.argument;
                try {
                    runnable.run();
                    return;
                } catch (Exception e) {
                    completer.setException(e);
                    throw e;
                }
            }
            case 4: {
                StoreClient client = (StoreClient) this.target;
                QueryObserver observer = (QueryObserver) this.argument;
                ListenerRegistry registry = client.listenerRegistry;
                registry.getClass();
                QuerySpec query = observer.query;
                HashMap groups = registry.groups;
                ListenerRegistry.ObserverGroup group = (ListenerRegistry.ObserverGroup) groups.get(query);
                // No group for the query means no observer is registered for it, so the removal
                // does nothing.
                if (group != null) {
                    ArrayList observers = group.observers;
                    observers.remove(observer);
                    boolean empty = observers.isEmpty();
                    // Decide whether the query is released or only stops listening remotely.
                    int action = SlideTypes.ordinal(empty
                            ? (observer.listensToRemote() ? 1 : 2)
                            : (!group.hasRemoteObserver() && observer.listensToRemote() ? 3 : 4));
                    SyncCoordinator coordinator = registry.coordinator;
                    // Ordinal 0 removes the group and releases the query with true. Ordinal 1
                    // removes it and releases with false. Ordinal 2 keeps the group but detaches
                    // the query from its remote target. Any other value leaves the registry as it
                    // is.
                    if (action != 0) {
                        if (action != 1) {
                            if (action == 2) {
                                coordinator.checkCallback("stopListeningToRemoteStore");
                                QueryTarget queryTarget = (QueryTarget) coordinator.targetsByQuery.get(query);
                                p0_2.k(queryTarget != null, "Trying to stop listening to a query not found");
                                int targetId = queryTarget.targetId;
                                List list = (List) coordinator.queriesByTarget.get(targetId);
                                list.remove(query);
                                // The remote target stops only once no other query maps to the
                                // same target id.
                                if (list.isEmpty()) {
                                    coordinator.remoteStore.stopListening(targetId);
                                }
                            }
                        } else {
                            groups.remove(query);
                            coordinator.releaseQuery(query, false);
                        }
                    } else {
                        groups.remove(query);
                        coordinator.releaseQuery(query, true);
                    }
                }
                return;
            }
            default: {
                // Every code other than 0 to 4 lands here, so an unknown code is treated as a
                // stream-writer callback.
                StreamWriter writer = (StreamWriter) this.target;
                com.google.protobuf.h token = (com.google.protobuf.h) this.argument;
                writer.callback.accept(token);
                return;
            }
        }
    }
}
