// Held out: the job of any type but 0 merged into TaskRunnable, whose type (PendingTask.Listener) no
// file holds; the program builds only type 0.
package app.home3;

import app.listeners.FeatureRouter;

import com.PriteDex.HomeScreen;

import tasks.PendingTask;

public final class TaskRunnableInternals implements Runnable {
    public final int type;
    public final Object target;

    public TaskRunnableInternals(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Type 0 needs a HomeScreen target. Other types only cast the target, which throws
        // ClassCastException if it is not a PendingTask.Listener.
        switch (this.type) {
            case 0:
                FeatureRouter.openJourney((HomeScreen) this.target);
                break;
            default: {
                PendingTask.Listener listener = (PendingTask.Listener) this.target;
                listener.getClass(); // null check only
            }
        }
    }
}
