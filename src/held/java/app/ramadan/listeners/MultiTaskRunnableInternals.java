// Held out: Cronet's Java URL request callback run inside a trace section (kind 2 of
// MultiTaskRunnable) and Firestore's remote store restarting its streams on a reachability change
// (other kinds); the program builds neither.
package app.ramadan.listeners;

import android.os.Trace;

import core.OnlineState;
import logging.Logger;
import remote.NetworkMonitor;
import remote.OnlineStateTracker;
import remote.RemoteStore;
import tracing.TraceSection;

/**
 * Kind 2 runs a callback inside a trace section. Every other kind handles a reachability change
 * for the remote store.
 */
public final class MultiTaskRunnableInternals implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public MultiTaskRunnableInternals(int kind, Object first, Object second) {
        this.kind = kind; this.first = first; this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
        case 2: {
            final String name = (String) first;
            final Runnable r = (Runnable) second;
            // The section is begun before the callback and ended on both paths. On a throw, a
            // failure from endSection is attached as suppressed, so the callback's throwable is
            // the one that propagates.
            TraceSection.begin(new StringBuilder("Cronet JavaUrlRequest#executeOnExecutor ").append(name).append(" running callback").toString());
            try { r.run(); } catch (Throwable t) {
                try { Trace.endSection(); } catch (Throwable t2) { t.addSuppressed(t2); }
                throw t;
            }
            Trace.endSection();
            break;
        }
        default: {
            final RemoteStore remoteStore = (RemoteStore) first;
            final NetworkMonitor.Reachability networkReachability = (NetworkMonitor.Reachability) second;
            OnlineStateTracker oldOnlineState = remoteStore.onlineStateTracker;
            // The restart is skipped only when the reachability already matches the tracked state:
            // REACHABLE while ONLINE, or UNREACHABLE while OFFLINE. For example, REACHABLE while
            // OFFLINE passes both tests.
            if ((!networkReachability.equals(NetworkMonitor.Reachability.REACHABLE)
                            || !oldOnlineState.state.equals(OnlineState.ONLINE))
                    && (!networkReachability.equals(NetworkMonitor.Reachability.UNREACHABLE)
                            || !oldOnlineState.state.equals(OnlineState.OFFLINE))) {
                // Even a mismatch does nothing while networkEnabled is false.
                if (remoteStore.networkEnabled) {
                    Logger.debug("RemoteStore", "Restarting streams for network reachability change.");
                    remoteStore.restartNetwork();
                }
            }
            break;
        }
        }
    }
}
