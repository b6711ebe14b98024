/*
 * Runs one of four small jobs chosen by taskType, on whatever thread executes it. The jobs are
 * calling e(1) on a d40 target, failing a pending result with a TIMEOUT IOException, reporting a
 * measurement service disconnect, and firing a cancellation listener under its lock. The target is
 * cast to the type its branch needs, so a mismatched pair throws ClassCastException at run time.
 */
package ads.client;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.ads.d40;

import java.io.IOException;

import measurement.ApiHolder;
import measurement.MeasurementServiceClient;
import measurement.ServiceConnectionTask;
import tasks.CancelListener;
import tasks.CancellationHandler;
import tasks.ResultSource;
import util.AdLogger;

public final class TaskRunner implements Runnable {
    public final int taskType;
    public final Object target;

    public TaskRunner(int taskType, Object target) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                // A null target does nothing; a RemoteException from the call is logged as a
                // warning and swallowed.
                if (((d40) this.target) != null) {
                    try {
                        // keeps the RemoteException handler legal for the remote call below
                        if (false) {
                            throw (RemoteException) null;
                        }
                        ((d40) this.target).e(1);
                        return;
                    } catch (RemoteException e) {
                        AdLogger.warn("#007 Could not call remote method.", e);
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                IOException iOException = new IOException("TIMEOUT");
                // The warning is logged only when trySetError returns true; when it returns false,
                // the task ends silently.
                if (((ResultSource) this.target).trySetError(iOException)) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            case 2:
                ServiceConnectionTask task = (ServiceConnectionTask) this.target;
                MeasurementServiceClient client = task.client;
                // The component name is built from the holder's context and the fixed
                // AppMeasurementService class name, then passed to the disconnect handler.
                Context context = ((ApiHolder) client.holder).context;
                ((ApiHolder) task.client.holder).getClass();
                MeasurementServiceClient.handleServiceDisconnected(client, new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
                return;
            default:
                // The listener is read and invoked while holding the handler's lock, so code that
                // takes the same lock cannot swap or clear it mid-call; a null listener means
                // there is nothing to notify.
                synchronized (((CancellationHandler) this.target).lock) {
                    CancelListener listener = ((CancellationHandler) this.target).listener;
                    if (listener != null) {
                        listener.onCanceled();
                    }
                }
                return;
        }
    }
}
