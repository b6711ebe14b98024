// Held out: androidx.webkit's start-up callback, the Facebook SDK's implicit event logging, a serial task queue and Firebase Firestore's query-listener registration (kinds 1, 2, 4 and the default), merged into MultiTaskRunnable2; the program builds none of them.
package app.cards3;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;

import com.google.android.gms.internal.firebase_auth_api.w9_2;

import compat.AccountUtils;
import crashreport.ErrorReporter;
import eventlogger.EventLogger;
import implicitevents.ImplicitEventHelper;

import java.util.HashMap;
import java.util.Iterator;

import querystore.AudioHost;
import querysync.ConnectionState;
import querysync.ListenerEntry;
import querysync.ListenerHub;
import querysync.QueryClient;
import querysync.QueryCoordinator;
import querysync.SnapshotState;
import querysync.Sorter;

/**
 * Switches on kind: 1 forwards a WebView start-up result, 2 logs a named event, 4 runs a task and
 * then advances its queue, and any other kind registers a query listener.
 */
public final class MultiTaskRunnable2Internals implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiTaskRunnable2Internals(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                WebViewCompat.WebViewStartUpCallback webViewStartUpCallback = (WebViewCompat.WebViewStartUpCallback)this.first;
                WebViewStartUpResult webViewStartUpResult = (WebViewStartUpResult)this.second;
                Uri uri = WebViewCompat.a;
                // The start-up result is passed to the callback unchanged, on whichever thread
                // runs this.
                webViewStartUpCallback.onSuccess(webViewStartUpResult);
                return;
            }
            case 2: {
                String eventName = (String)this.second;
                Bundle bundle = (Bundle)this.first;
                // Logging is skipped while ErrorReporter tracks the helper class, and any failure
                // is reported rather than thrown.
                if (!ErrorReporter.isTracked(ImplicitEventHelper.class)) {
                    try {
                        Context context = com.facebook.e_2.b();
                        new EventLogger(context, null).logEvent(eventName, bundle);
                    } catch(Throwable error) {
                        ErrorReporter.report(ImplicitEventHelper.class, error);
                    }
                }
                return;
            }
            case 4: {
                AccountUtils.TaskQueue queue = (AccountUtils.TaskQueue)this.first;
                Runnable runnable = (Runnable)this.second;
                // Calling getClass throws for a null queue before the task runs.
                queue.getClass();
                try {
                    runnable.run();
                } finally {
                    queue.runNext();
                }
                return;
            }
            default: {
                QueryClient client = (QueryClient)this.first;
                ListenerEntry listener = (ListenerEntry)this.second;
                ListenerHub hub = client.eventHub;
                QueryCoordinator coordinator = hub.coordinator;
                Sorter repoSorter = listener.query;
                HashMap groups = hub.listenersByQuery;
                ListenerHub.ListenerGroup group = (ListenerHub.ListenerGroup)groups.get(repoSorter);
                ListenerHub.ListenAction action;
                // For an existing group, remote watching is added only when the newcomer needs it
                // and no member already does; for example, if a member already needs remote, the
                // result is NO_ACTION_REQUIRED.
                if (group != null) {
                    // Remote watching is only needed if no existing listener already needs it.
                    boolean anyRemote = false;
                    Iterator it = group.listeners.iterator();
                    while (it.hasNext()) {
                        if (((ListenerEntry) it.next()).needsRemote()) {
                            anyRemote = true;
                            break;
                        }
                    }
                    action = (anyRemote || !listener.needsRemote()) ? ListenerHub.ListenAction.NO_ACTION_REQUIRED : ListenerHub.ListenAction.REQUIRE_WATCH_CONNECTION_ONLY;
                } else {
                    // The first listener for a query creates and stores the group; the action then
                    // depends only on whether this listener needs remote.
                    group = new ListenerHub.ListenerGroup();
                    groups.put(repoSorter, group);
                    action = (listener.needsRemote()) ? ListenerHub.ListenAction.INITIALIZE_LOCAL_LISTEN_AND_REQUIRE_WATCH_CONNECTION : ListenerHub.ListenAction.INITIALIZE_LOCAL_LISTEN_ONLY;
                }
                // The listener is added after the action is chosen, so the scan above never counts
                // it.
                group.listeners.add(listener);
                boolean raised = false;
                // The listener adopts the hub's current online state before any snapshot is
                // replayed.
                ConnectionState onlineState = listener.onlineState = hub.onlineState;
                SnapshotState pendingSnapshot = listener.pendingSnapshot;
                if (pendingSnapshot != null && !listener.raisedInitialEvent && listener.shouldRaiseInitial(pendingSnapshot, onlineState)) {
                    listener.raiseInitial(listener.pendingSnapshot);
                    raised = true;
                }
                // The check requires that the replay above raised nothing for this new listener.
                w9_2.k(!raised, "onOnlineStateChanged() shouldn't raise an event for brand-new listeners.");
                SnapshotState lastSnapshot = group.lastSnapshot;
                // The group's last snapshot is replayed to the newcomer, and the hub is notified
                // only when onSnapshot reports true.
                if (lastSnapshot != null && listener.onSnapshot(lastSnapshot)) {
                    hub.notifySnapshotsInSync();
                }
                // The cases follow ListenAction's declaration order, so reordering its constants
                // changes which branch runs; ordinals 3 and up do nothing.
                switch (action.ordinal()) {
                    case 0: {
                        coordinator.listen(repoSorter, true);
                        return;
                    }
                    case 1: {
                        coordinator.listen(repoSorter, false);
                        return;
                    }
                    case 2: {
                        coordinator.checkCallback("listenToRemoteStore");
                        // The remote watch requires that the coordinator already holds a view for
                        // the query; a target is allocated in the local cache before it is
                        // watched.
                        w9_2.k(coordinator.queryViews.containsKey(repoSorter), "This is the first listen to query: %s", repoSorter);
                        AudioHost targetData = coordinator.localCache.allocate(repoSorter.toTarget());
                        coordinator.remote.watch(targetData);
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Fixes kind at 2; the event name goes to second and the bundle to first, in reverse of the
     * parameter order.
     */
    public MultiTaskRunnable2Internals(String second, Bundle first) {
        this.kind = 2;
        this.second = second;
        this.first = first;
    }
}
