package app.loader;

import ad_utils.AppUtils;

import app.loadermanager.LoaderHost;

/**
 * cancelLoad casts this to AsyncLoader, so it throws ClassCastException for any other subclass.
 */
public class LoaderBase<D> {
    public LoaderHost.LoaderResultListener resultListener;
    public boolean started;
    public boolean abandoned;
    public boolean reset;
    public boolean contentChanged;

    /**
     * Cancels the running task. If it could be cancelled it is kept as the
     * cancelling task until it has finished.
     */
    public final void cancelLoad() {
        AsyncLoader loader = (AsyncLoader) this;
        if (loader.runningTask != null) {

            // A cancel while stopped is recorded in contentChanged.
            if (!loader.started) {
                loader.contentChanged = true;
            }

            if (loader.cancellingTask != null) {
                /* A previously cancelled task is still running. */
                loader.runningTask = null;
                return;
            }

            AsyncTaskBase task = loader.runningTask;
            task.cancelled.set(true);
            // cancel(false) does not interrupt a running task. Only a future that was actually
            // cancelled becomes cancellingTask; a completed one is simply dropped.
            boolean cancelled = task.future.cancel(false);
            if (cancelled) {
                loader.cancellingTask = loader.runningTask;
            }
            loader.runningTask = null;
        }
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder(64);
        AppUtils.appendObjectDescription(this, result);
        result.append(" id=").append(0);
        result.append("}");
        return result.toString();
    }
}
