// Held out: the Places SDK's callback (type 1) and a task executor's task (other types), library internals merged into ServiceRunnable; the program builds only type 0.
package app.quran.ui;

import com.Garvalix.ManageAudio;
import com.google.android.libraries.places.internal.jq;

import java.util.concurrent.ThreadPoolExecutor;

import callbacks.FailureCallback;
import callbacks.ResultCallback;
import executor.TaskExecutor;

/**
 * serviceType 0 closes the options sheet and opens ManageAudio, and 1 calls d(). Any other value
 * expects a TaskExecutor.Task.
 */
public final class ServiceRunnableInternals implements Runnable {
    public final Object target;
    public final int serviceType;

    public ServiceRunnableInternals(Object target, int serviceType) {
        this.serviceType = serviceType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (serviceType) {
            case 1:
                ((jq) target).d();
                break;
            default:
                TaskExecutor.Task task = (TaskExecutor.Task) target;
                ThreadPoolExecutor threadPoolExecutor = TaskExecutor.pool;
                task.getClass();
                throw null;
        }
    }

    /**
     * This constructor always selects type 2. The callbacks are not stored.
     */
    public ServiceRunnableInternals(TaskExecutor.Task target, ResultCallback resultCallback, FailureCallback failureCallback) {
        this.serviceType = 2;
        this.target = target;
    }
}
