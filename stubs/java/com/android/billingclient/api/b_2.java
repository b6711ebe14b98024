// Stand-in for Google Play Billing.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The billing client: it never connects, so it answers with billing unavailable or disconnected. */
public class b_2 extends a_2 {
    private final v5.PurchaseUpdateListener purchasesListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;

    b_2(Context context, v5.PurchaseUpdateListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /** Starts the connection: the setup ends with billing unavailable. */
    public void e(final v5.c_2 listener) {
        handler.post(new Runnable() {
            @Override public void run() {
                listener.a(h_2.a);
            }
        });
    }

    /** Whether the client is connected: never. */
    public boolean E() {
        return false;
    }

    /** Ends the connection. */
    public void b() {
        if (executor != null) executor.shutdownNow();
        executor = null;
    }

    /** Looks up products: none is found. */
    public void d(f_2 params, final v5.d_2 listener) {
        handler.post(new Runnable() {
            @Override public void run() {
                listener.a(h_2.k, new k0.f_2(Collections.emptyList(), Collections.emptyList()));
            }
        });
    }

    /** Starts a purchase: it cannot, so the purchase listener hears the flow end with no purchase. */
    public d_2 c(Activity activity, c_2 params) {
        final d_2 result = h_2.k;
        handler.post(new Runnable() {
            @Override public void run() {
                purchasesListener.onPurchasesUpdated(result, null);
            }
        });
        return result;
    }

    /** Acknowledges a purchase: not connected. */
    public void a(v5.a_2 params, v5.b_2 listener) {
        disconnected(listener);
    }

    /** Consumes a purchase: not connected. */
    public void a(billing.ConsumeRequest params, v5.b_2 listener) {
        disconnected(listener);
    }

    private void disconnected(final v5.b_2 listener) {
        handler.post(new Runnable() {
            @Override public void run() {
                listener.a(h_2.k);
            }
        });
    }

    /** The result a call gets while the client is not connected. */
    public d_2 k() {
        return h_2.k;
    }

    /** The handler callbacks are posted on. */
    public Handler h() {
        return handler;
    }

    /** The executor background calls run on. */
    public synchronized ExecutorService f() {
        if (executor == null) executor = Executors.newSingleThreadExecutor();
        return executor;
    }

    /**
     * Runs the call on the executor unless the client is not connected: then it returns null and the
     * caller answers with k().
     */
    public static <T> Future<T> g(Callable<T> call, long timeoutMillis, Runnable onTimeout, Handler handler,
            ExecutorService executor) {
        return null;
    }

    public void s(int reason, int operation, d_2 result) {}
}
