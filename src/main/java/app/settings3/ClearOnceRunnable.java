/*
 * Runs a wrapped action at most once across every runner that shares the same flag. Before running
 * it, it detaches the app-open ad manager's pending load, but only if that load is still the
 * signal held here.
 */
package app.settings3;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ClearOnceRunnable implements Runnable {

    public final AtomicBoolean done;

    public final AppOpenAdManager.LoadSignal[] holders;

    public final Runnable action;

    public ClearOnceRunnable(AtomicBoolean done, AppOpenAdManager.LoadSignal[] holders, Runnable action) {
        this.done = done;
        this.holders = holders;
        this.action = action;
    }

    @Override
    public final void run() {
        AtomicBoolean done = this.done;
        AppOpenAdManager.LoadSignal[] holders = this.holders;
        Runnable action = this.action;
        // Only the first caller wins the flag. holders[0] is read now rather than at construction,
        // so the slot may be filled after this runnable is built.
        if (done.compareAndSet(false, true)) {
            AppOpenAdManager.LoadSignal signal = holders[0];
            synchronized (AppOpenAdManager.class) {
                if (signal != null && AppOpenAdManager.pendingLoad == signal) {
                    AppOpenAdManager.pendingLoad = null;
                }
            }
            action.run();
        }
    }

}
