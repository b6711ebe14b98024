/*
 * Packs one of several small actions into a Runnable so it can be posted and run later. The action
 * is chosen by taskType, and receiver and argument are cast to the types that branch expects. The
 * fields are final, so the action is fixed when the task is created, and nothing happens until run
 * is invoked.
 */
package ads.client;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.internal.ads.gc1;
import com.google.android.gms.internal.ads.pv0;
import com.google.android.gms.internal.ads.qh0;
import com.google.android.gms.internal.ads.sh0;
import com.google.android.gms.internal.ads.sh2;
import com.google.android.gms.internal.ads.wg2;

import util.StringCallback;
import wrapping.BinderObjectWrapper;
import wrapping.WrappedObject;

public final class DeferredTask implements Runnable {
    public final int taskType;
    public final Object receiver;
    public final Object argument;

    public DeferredTask(int taskType, Object receiver, Object argument) {
        this.taskType = taskType;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // A mismatch between taskType and the stored object types shows up as ClassCastException
        // only when run executes, not at construction.
        switch (this.taskType) {
            case 0:
                AdOverlayView overlayView = (AdOverlayView) this.receiver;
                WrappedObject wrappedView = (WrappedObject) this.argument;
                overlayView.getClass();
                // Unwraps the binder-wrapped view and attaches it to the overlay's container. This
                // mutates the view hierarchy, so it must run on the thread that owns the views.
                overlayView.container.addView((View) BinderObjectWrapper.unwrap(wrappedView));
                return;
            case 1:
                com.google.android.gms.internal.ads.u_2 player = (com.google.android.gms.internal.ads.u_2) this.receiver;
                wg2 counters = (wg2) this.argument;
                player.getClass();
                synchronized (counters) {
                }
                int i = gc1.a;
                ((sh2) player.b).a.p.w(counters);
                return;
            case 2:
                ((StringCallback) this.receiver).accept((String) this.argument);
                return;
            case 3:
                sh0 service = (sh0) this.receiver;
                Runnable runnable = (Runnable) this.argument;
                service.getClass();
                try {
                    // keeps the RemoteException handler legal for the remote call below
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // When the remote call returns false or throws RemoteException, the pending
                    // runnable is claimed and run locally instead.
                    if (!service.j.k0(new BinderObjectWrapper<>(runnable))) {
                        qh0 pending = (qh0) runnable;
                        // getAndSet(null) claims the stored runnable atomically, so it runs at
                        // most once even if another path tries to claim it; a null result means it
                        // was already taken.
                        Runnable runnable2 = (Runnable) pending.a.getAndSet(null);
                        if (runnable2 != null) {
                            runnable2.run();
                            return;
                        }
                        return;
                    }
                    return;
                } catch (RemoteException unused) {
                    qh0 pending2 = (qh0) runnable;
                    Runnable runnable3 = (Runnable) pending2.a.getAndSet(null);
                    if (runnable3 != null) {
                        runnable3.run();
                    }
                    return;
                }
            default:
                ((pv0) this.receiver).d.zza((String) this.argument);
                return;
        }
    }
}
