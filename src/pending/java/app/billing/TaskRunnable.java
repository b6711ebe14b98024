/*
 * Packs several unrelated small jobs into one Runnable. kind picks the branch in run, and first
 * and second are untyped arguments that each branch casts to the types it expects; a kind paired
 * with the wrong objects fails with a ClassCastException when run. Branches forward a billing
 * result to a listener, finish a service binding, copy a stream into a file descriptor, post or
 * queue work on other threads, and hand results to waiting threads or callbacks. Kinds 0 to 7 have
 * their own branches, and any other value delivers a result through a callback.
 */
package app.billing;

import android.os.Handler;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.view.View;

import androidx.activity.q0_2;

import com.google.android.gms.internal.ads.cr0;
import com.google.android.gms.internal.ads.fl2;
import com.google.android.gms.internal.ads.gm2;
import com.google.android.gms.internal.ads.lm1;
import com.google.android.gms.internal.ads.sn;
import com.google.android.gms.internal.ads.xp0;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import ipc.ServiceConnector;
import ipc.BinderProxy;
import tasks.ConnectTask;
import callbacks.RequestCallback;
import adconfig.AdConfig;
import streams.StreamUtils;
import measurement.ApiHolder;
import measurement.Holder;
import measurement.RequestKeys;
import measurement.SessionHost;
import results.ResultHolder;
import results.ResultCallback;
import results.Result;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run; values outside 0 to 7 fall to the default delivery branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    // constructor for 3 args
    public TaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // stores the looked-up value and wakes the waiting thread
    private void publishResult() {
        // notify must be called while holding the reference's monitor, so the set and the notify
        // both happen inside this block. The finally block notifies even if the lookup throws, so
        // a thread waiting on this reference is woken either way.
        synchronized (((AtomicReference) this.first)) {
            try {
                ((AtomicReference) this.first).set(((ApiHolder) ((Holder) this.second).service).config.lookup(((ApiHolder) ((Holder) this.second).service).idSource().getId(), RequestKeys.LOOKUP_KEY));
            } finally {
                ((AtomicReference) this.first).notify();
            }
        }
    }

    // passes the result to the registered callback, if any
    private void deliverResult() {
        // Holding the lock keeps the callback from being swapped or cleared between the null check
        // and the call. With no callback the value is dropped.
        synchronized (((ResultHolder) second).lock) {
            ResultCallback callback = ((ResultHolder) second).callback;
            if (callback != null) {
                callback.onResult(((Result) first).getValue());
            }
        }
    }

    // same as above with the two objects given in reverse order
    public TaskRunnable(Object second, Object first, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                BillingManager obj = (BillingManager) this.first;
                com.android.billingclient.api.a_2 listener = (com.android.billingclient.api.a_2) this.second;

                // The result is passed to the listener with null as its second argument; without a
                // listener it is only logged.
                if ((obj.broadcastManager.listener != null)) {
                    obj.broadcastManager.listener.onResult(listener, null);
                } else {
                    com.google.android.gms.internal.play_billing.v_2.e("BillingClient", "No valid listener is set in BroadcastManager");
                    return;
                }
                return;
            }
            case 1: {

                ServiceConnector obj = (ServiceConnector) this.first;
                IBinder service = (IBinder) this.second;
                // Locking the connector makes the service, state and failure updates appear
                // together to other code synchronized on it.
                synchronized (obj) {
                    if (service == null) {
                        // A null binder, or a RemoteException while wrapping it, ends in fail with
                        // code 0 and leaves state unchanged.
                        obj.fail(0, "Null service connection");
                        return;
                    }
                    try {
                        BinderProxy proxy = new BinderProxy(service);
                        obj.service = proxy;
                    } catch (RemoteException e) {
                        obj.fail(0, e.getMessage());
                        return;
                    }
                    // State becomes 2 only after the proxy is stored, and the follow-up
                    // ConnectTask runs on the client's executor rather than on this thread.
                    obj.state = 2;
                    obj.client.executor.execute(new ConnectTask(1, obj));
                    return;
                }
            }
            case 2: {
                ((xp0) first).u((cr0) second);
                return;
            }
            case 3: {
                // The view is passed on only when both checks pass; otherwise the branch does
                // nothing.
                if (((Boolean) AdConfig.instance.flags.get(sn.z4)).booleanValue()) {
                    if (q0_2.g.a) {
                        View view = (View) second;
                        lm1 instance = (lm1) first;
                        instance.c(view);
                    }
                }
                return;
            }
            case 4: {

                InputStream input = (InputStream) this.first;
                ParcelFileDescriptor output = (ParcelFileDescriptor) this.second;

                // Closing the AutoCloseOutputStream also closes the descriptor, so
                // try-with-resources releases the output side while the finally block closes the
                // input.
                try (OutputStream fileOutputStream = new ParcelFileDescriptor.AutoCloseOutputStream(output)) {
                    // An IOException during the copy or during either close is ignored, and the
                    // branch returns normally.
                    StreamUtils.copy(input, fileOutputStream, false);
                } catch (IOException unused) {
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException unused2) {
                        }
                    }
                }


                return;

            }
            case 5: {
                fl2 obj = ((gm2) first).a.U0;
                RequestCallback callback = (RequestCallback) second;
                Handler handler = obj.a;
                // Without a handler the callback is not posted and nothing else happens.
                if (handler != null) {
                    handler.post(new PostTask(6, obj, callback));
                    return;
                } else {
                    return;
                }
            }
            case 6: {
                publishResult();
                return;
            }
            case 7: {
                SessionHost host = (SessionHost) this.first;
                host.ensureReady();
                Runnable runnable = (Runnable) this.second;
                // The thread check comes before pendingTasks is created or changed.
                host.worker().checkOnWorkerThread();
                // The queue is created on first use. The new task goes after any already waiting,
                // and then runPending is asked to run them.
                if (host.pendingTasks == null) {
                    host.pendingTasks = new ArrayList<>();
                }
                host.pendingTasks.add(runnable);
                host.runPending();
                return;
            }
            default: {
                deliverResult();
                return;
            }
        }
    }

    /**
     * Shortcut for queuing a runnable on a session host; it fixes kind to 7.
     */
    public TaskRunnable(SessionHost host, Runnable runnable) {
        this.kind = 7;
        this.first = host;
        this.second = runnable;
    }
}
