// Held out: the Places SDK's two hand-offs (kinds 1 and 2) and Firebase Analytics' reset-data call
// to its measurement service (every other kind but 0), merged into AyahScrollRunnable; the program builds
// none of them.
package app.quran.ui;

import android.os.RemoteException;

import com.google.android.libraries.places.internal.d10;
import com.google.android.libraries.places.internal.kt;
import com.google.android.libraries.places.internal.se_2;
import com.google.android.libraries.places.internal.tx;

/**
 * Runs one of three bodies chosen by kind on the two captured objects. Kind 1 forwards first to
 * the holder's a unless the holder's b flag is set. Kind 2 hands second to first's b. Every other
 * kind, 0 included, asks the client's service to reset data with the parameters in second, and
 * logs a failure when no service is connected or the call throws.
 */
public final class AyahScrollRunnableInternals implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public AyahScrollRunnableInternals(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override public final void run() {
        switch (kind) {
            case 1: {
                se_2 holder = (se_2) second;
                kt item = (kt) first;
                // When b is set, the item is dropped without being passed on.
                if (!holder.b) {
                    holder.a.a(item);
                }
                return;
            }
            case 2: {
                tx target = (tx) first;
                target.b.a((d10) second);
                return;
            }
            default: {
                qa.o6_2 params = (qa.o6_2) second;
                qa.f5_2 client = (qa.f5_2) first;
                qa.t2_2 scope = (qa.t2_2) client.a;
                qa.i1_2 service = client.d;
                // A null d means no connected service, so the error is logged and t() is skipped.
                if (service == null) {
                    qa.r1_2 log = scope.i;
                    qa.t2_2.k(log);
                    log.f.a("Failed to reset data on the service: not connected to service");
                } else {
                    try {
                        if (false) throw (RemoteException) null;
                        service.o1(params);
                    } catch (RemoteException e) {
                        qa.r1_2 log = scope.i;
                        qa.t2_2.k(log);
                        log.f.b(e, "Failed to reset data on the service: remote exception");
                    }
                    // t() runs after every reset attempt, whether the call succeeded or the remote
                    // exception was caught.
                    client.t();
                }
                return;
            }
        }
    }

    /**
     * Fixes kind at 1 and takes its arguments as (second, first), the reverse of the general
     * constructor's order.
     */
    public AyahScrollRunnableInternals(se_2 second, kt first) {
        this.kind = 1;
        this.second = second;
        this.first = first;
    }
}
