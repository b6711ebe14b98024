// Held out: the Places SDK's gRPC runnables (kinds 2 and 3) and Google Analytics for Firebase's service disconnect (the default), merged into MultiTaskRunnable; the program builds only kinds 0 and 1.
package app.quran.ui;

import android.content.ComponentName;
import android.content.Context;

import com.google.android.libraries.places.internal.gz;
import com.google.android.libraries.places.internal.k20;
import com.google.android.libraries.places.internal.sz;
import com.google.android.libraries.places.internal.xq;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import measurement.MeasurementRuntime;
import measurement.MeasurementServiceConnection;
import measurement.ServiceDisconnectTask;

/**
 * Runnable with three behaviours chosen by type; the typed constructors fix type 2 or 3 and reject
 * null, while the general constructor accepts any pair unchecked.
 */
public final class MultiTaskRunnableInternals implements Runnable {
    public final int type;
    public final Object target;
    public MultiTaskRunnableInternals(k20 task) {  type = 3; target = Objects.requireNonNull(task); }
    public MultiTaskRunnableInternals(sz    c)  {  type = 2; target = Objects.requireNonNull(c);  }
    public MultiTaskRunnableInternals (Object target, int type) { this.type = type; this.target = target; }

    @Override
    public final void run() {
        switch (type) {
            // Clears q, passes the message with 2 to j, sets CONNECTING and then calls g, in that
            // order.
            case 2: { sz c = (sz) target; c.q = null; c.j.a(2, "CONNECTING after backoff"); c.h(xq.CONNECTING); c.g(); break; }
            case 3: {
                k20 task = (k20) target;
                // With f false the task counts as cancelled: only the handle g is dropped and c is
                // not run.
                if (!task.f) {
                    task.g = null;
                } else {
                    // e is compared with d's current nanosecond reading; with e at 5,000,000 and a
                    // reading of 2,000,000 the work is rescheduled through gz after a 3,000,000 ns
                    // delay.
                    final long nanoTime = task.d.read();
                    final TimeUnit unit = TimeUnit.NANOSECONDS;
                    final long delay = task.e - nanoTime;
                    if (delay > 0L) {
                        task.g = task.a.schedule(new gz(task), delay, unit);
                    } else {
                        // Once due, f and g are reset before c runs, so c sees the task as no
                        // longer pending.
                        task.f = false;
                        task.g = null;
                        task.c.run();
                    }
                }
                break;
            }
            default: {
                // Any other type reports a disconnect for the named measurement service component,
                // built from the host's context.
                ServiceDisconnectTask disconnectTask = (ServiceDisconnectTask) target;
                MeasurementServiceConnection connection = disconnectTask.connection;
                Context context = ((MeasurementRuntime) connection.host).context;
                MeasurementServiceConnection.handleDisconnect(connection, new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
                break;
            }
        }
    }
}
