// Held out: Cloud Firestore's presenter load step (the kinds outside 0..3), merged into MultiTask;
// the program builds none of those kinds.
package app.daily;

import app.concurrent.AppExecutors;
import app.loader.LoadCallable;
import app.loader.Presenter;
import app.results.ResultWrapper;

public final class MultiTaskInternals implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiTaskInternals(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                Presenter presenter = (Presenter) first;
                ResultWrapper wrapper = (ResultWrapper) second;
                // The wrapper is prepared before the load starts. Tasks.call runs LoadCallable on
                // AppExecutors.background and returns at once, and the task is kept on the
                // presenter.
                wrapper.prepare();
                presenter.task = com.google.android.gms.tasks.Tasks.call(
                        AppExecutors.background,
                        new LoadCallable(presenter));
                return;
            }
        }
    }
}
