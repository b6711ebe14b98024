// Held out: the Places SDK's gRPC runnables (kinds 1 and 2), a media playback holder's update (kind 4) and the billing client's disconnect (the default), library internals merged into TaskRunnable3; the program builds only kinds 0 and 3.
package app.quran.ui;

import com.google.android.libraries.places.internal.ix;
import com.google.android.libraries.places.internal.t00;
import com.google.android.libraries.places.internal.tu;

import app.billing.BillingConnection;
import app.playback.PlaybackHolder;

/**
 * Kinds 1, 2 and 4 have their own cases. Every other kind, including 0 and 3, falls into the
 * default branch and casts target to BillingConnection.
 */
public final class TaskRunnable3Internals implements Runnable {
    public final int kind;
    public final Object target;
    public TaskRunnable3Internals(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override public final void run() {
        switch (kind) {
            case 1: { ix task = (ix) target;
                            // task.b.d() is called only while task.d is null. A throw stores a
                            // status built from the exception in task.d and reports it through
                            // task.a, so later runs skip the call.
                            if (task.d == null) {
                                try {
                                    task.b.d();
                                } catch (Throwable e) {
                                    task.d = tu.f.d(e).e("Failed to call onReady.");
                                    task.a.e("Failed to call onReady.", e);
                                } }
                            return; }
            case 2: { t00 task = (t00) target;
                            // F is a once-only guard. The first run sets it and calls n(), and any
                            // repeat run returns without calling n() again.
                            if (!task.F) {
                                task.F = true;
                                task.n();
                            } return; }
            case 4: ((PlaybackHolder) target).controller.update(); return;
            default: { BillingConnection connection = (BillingConnection) target;
                com.android.billingclient.api.b_2 billingClient = connection.billingClient;
                // A(0) is called before z(24, result). deliverResult then receives the same shared
                // constant h_2.k that was passed to z.
                billingClient.A(0);
                com.android.billingclient.api.d_2 result = com.android.billingclient.api.h_2.k;
                billingClient.z(24, result);
                connection.deliverResult(result); }
        }
    }
    /**
     * This constructor fixes kind to 4. The boolean is not stored.
     */
    public TaskRunnable3Internals(PlaybackHolder holder, boolean flag) {
        this.kind = 4;
        this.target = holder;
    }
}
