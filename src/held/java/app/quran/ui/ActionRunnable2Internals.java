// Held out: the Places SDK's gRPC runnables (kinds 1 to 3), a queued request (kind 5) and a service connection's disconnect (the default), merged into ActionRunnable2; the program builds only kinds 0 and 4.
package app.quran.ui;

import android.os.IInterface;
import android.util.Log;

import com.google.android.libraries.places.internal.mx;
import com.google.android.libraries.places.internal.sz;
import com.google.android.libraries.places.internal.t00;
import com.google.android.libraries.places.internal.we_2;
import com.google.android.libraries.places.internal.zr;

import app.zenvitra.ServiceConnection2;
import app.zenvitra.ServiceConnectionManager;
import requests.QueuedRequest;

/**
 * Runnable that picks an action on target by kind. Kinds 1, 2, 3 and 5 have their own cases, and
 * every other kind takes the default branch, which expects a ServiceConnection2.
 */
public final class ActionRunnable2Internals implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable2Internals(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                we_2 listener = (we_2) target;
                if (!listener.s) {
                    listener.q = true;
                    listener.h();
                }
                break;
            }
            case 2:
                ((mx) target).l();
                break;
            case 3: {
                sz call = (sz) target;
                call.j.a(2, "Terminated");
                t00 callManager = call.d.b.j;
                callManager.z.remove(call);
                zr record = (zr) callManager.N.b.remove(Long.valueOf(call.zzc().c));
                callManager.o();
                break;
            }
            case 5: {
                QueuedRequest request = (QueuedRequest) target;
                // The flag is set before dispatch, so running this same request again, or
                // re-entering from dispatch, finds started true and does not dispatch a second
                // time through this path.
                if (!request.started) {
                    request.started = true;
                    QueuedRequest.dispatch(request);
                }
                break;
            }
            default: {
                ServiceConnectionManager manager = ((ServiceConnection2) target).manager;
                // Only a manager that still holds a service is unlinked from its death recipient,
                // cleared and notified. In both cases connected ends up false, so running this on
                // a manager that is already disconnected only clears that flag.
                if (manager.service != null) {
                    Log.isLoggable("ServiceConnMgrImpl", 4);
                    IInterface service = manager.service;
                    // manager.service was just checked to be non-null, so this getClass call does
                    // not throw here.
                    service.getClass();
                    ((IInterface) service).asBinder().unlinkToDeath(manager.deathRecipient, 0);
                    // service is cleared before notifyListeners, so listeners already see a
                    // manager with no service.
                    manager.service = null;
                    manager.notifyListeners();
                }
                // Set even when no service was held.
                manager.connected = false;
            }
        }
    }
}
