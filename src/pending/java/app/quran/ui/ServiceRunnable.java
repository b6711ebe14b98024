package app.quran.ui;

import android.content.Intent;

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
public final class ServiceRunnable implements Runnable {
    public final Object target;
    public final int serviceType;

    public ServiceRunnable(Object target, int serviceType) {
        this.serviceType = serviceType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (serviceType) {
            case 0:
                com.Garvalix.QuranOptionsSheet options = (com.Garvalix.QuranOptionsSheet) target;
                options.sheet.dismiss();
                options.activity.startActivity(new Intent(options.activity, ManageAudio.class));
                break;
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
    public ServiceRunnable(TaskExecutor.Task target, ResultCallback resultCallback, FailureCallback failureCallback) {
        this.serviceType = 2;
        this.target = target;
    }
}
