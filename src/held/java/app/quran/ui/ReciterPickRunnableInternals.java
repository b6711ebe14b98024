// Held out: the Places SDK's gRPC runnables (kinds 1 and 2), an executor task (kind 3) and Play Core's session cleanup (above 3), library internals merged into ReciterPickRunnable; the program builds only kind 0.
package app.quran.ui;

import com.google.android.libraries.places.internal.k20;
import com.google.android.libraries.places.internal.m30;
import com.google.android.libraries.places.internal.t00;

import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import ng.i_2;

/**
 * Runnable whose kind picks one of four actions; kind 0 reaches no branch and does nothing.
 */
public final class ReciterPickRunnableInternals implements java.lang.Runnable {
    public final int kind;
    public final Object payload;

    public ReciterPickRunnableInternals(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Builds a kind-3 runnable that hands task to the shared pool.
     */
    public ReciterPickRunnableInternals(i_2.e_2 task, rg.i_2 source) {
        this.kind = 3;
        this.payload = task;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind == 3) {
                        i_2.e_2 task = (i_2.e_2) payload;
                        // The task goes to the static pool in i_2, so it runs on a pool thread
                        // rather than the caller's.
                        ThreadPoolExecutor executor = i_2.e;
                        executor.execute(task);
                    } else {
                        // Kinds above 3 call a(4) on every value in c and remove each one through
                        // the iterator, leaving c empty without a ConcurrentModificationException.
                        Iterator iterator = ((com.google.android.play.core.hsdp.service.d_2) payload).c.values().iterator();
                        while (iterator.hasNext()) {
                            ((com.google.android.play.core.hsdp.service.i_2) iterator.next()).a(4);
                            iterator.remove();
                        }
                    }
                } else {
                    m30 m = (m30) payload;
                    // zzd is called only while z is false.
                    if (!m.z) {
                        m.u.zzd();
                    }
                }
            } else {
                t00 t = (t00) payload;
                k20 k = t.Z;
                // f is cleared before cancelling, so a kind-3 MultiTaskRunnableInternals on this
                // k20 that still runs sees f false and skips c; cancel(false) lets an already
                // running task finish.
                k.f = false;
                Future future = k.g;
                if (future != null) {
                    future.cancel(false);
                    k.g = null;
                }
            }
        }
    }
}
