/*
 * Connects a client from com.android.billingclient.api, then queries both subscription and
 * one-time purchases and hands each result to a PurchaseProcessor. RestoreTracker counts
 * outstanding work shared by those callbacks; when the count reaches zero the client is torn down.
 * The static billingClient field points to the client of the latest startBillingConnection call.
 * It is cleared only if it still refers to the client being torn down, so an older connection
 * finishing late cannot clear a newer one.
 */
package app.settings3;

import android.content.Context;
import android.util.Log;

import app.quran.ui.DeferredTaskRunner;
import app.widget.tasks.DayNames;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class RestoreUtility {
    public static com.android.billingclient.api.b_2 billingClient;
    public static ArrayList purchases = new ArrayList();

    // Counts outstanding billing operations and ends the connection once none are left.
    public static final class RestoreTracker {
        public final com.android.billingclient.api.b_2 client;
        public final AtomicInteger pendingCount = new AtomicInteger(0);

        public RestoreTracker(com.android.billingclient.api.b_2 _client) {
            client = _client;
        }

        public void release() {
            if (pendingCount.decrementAndGet() <= 0) {
                // Another startBillingConnection call may have replaced the field, so it is
                // cleared only when it still holds this tracker's client.
                if (billingClient == client) billingClient = null;
                // Exceptions are swallowed so that release never throws into the callback that
                // called it.
                try { client.b(); } catch (Throwable t) {}
            }
        }
    }

    public static void acknowledgePurchase(final com.android.billingclient.api.b_2 client, v5.PurchaseInfo purchase, final RestoreTracker tracker) {
        // Acknowledged purchases are skipped and never counted.
        if (purchase.isAcknowledged()) return;
        // The count is raised before the request is sent. If building or sending the request
        // throws, the catch releases it again so the count stays balanced.
        tracker.pendingCount.incrementAndGet();
        try {
            v5.a_2.a_3 paramsBuilder = v5.a_2.a();
            paramsBuilder.b(purchase.getPurchaseToken());
            client.a(paramsBuilder.a(), new BillingResponseHandler(purchase, tracker));
        } catch (Throwable t) {
            Log.w("RestoreUtility", "acknowledge failed for " + purchase.getProduct(), t);
            tracker.release();
        }
    }

    public static void queryPurchases(android.content.Context context, com.android.billingclient.api.b_2 client, RestoreTracker tracker, boolean isSubscription) {
        v5.g_2.a_2 paramsBuilder = v5.g_2.a();
        // The flag selects the product type string, either "subs" or "inapp".
        paramsBuilder.b(isSubscription ? "subs" : "inapp");
        v5.g_2 params = paramsBuilder.a();
        PurchaseProcessor listener = new PurchaseProcessor(context, client, tracker, isSubscription);
        // When g returns null, the listener is given the result from client.k() at once, so every
        // query still reaches processPurchases.
        if (com.android.billingclient.api.b_2.g(new v5.n_2(client, listener, params.b()), 30000L,
                new DeferredTaskRunner(client, listener, 3, false),
                client.h(), client.f()) == null) {
            com.android.billingclient.api.d_2 result = client.k();
            client.s(25, 9, result);
            listener.processPurchases(result, com.google.android.gms.internal.play_billing.b0_2.s());
        }
    }

    public static void startBillingConnection(android.content.Context context) {
        // The client and both queries receive the application context, not the context passed in.
        final android.content.Context appContext = context.getApplicationContext();
        com.android.billingclient.api.a_2.a_3 builder = new com.android.billingclient.api.a_2.a_3(appContext);
        builder.a = new DayNames();
        // This listener's body is empty; purchase data comes only from the queries below.
        builder.c = new v5.PurchaseUpdateListener() {
            @Override
            public void onPurchasesUpdated(com.android.billingclient.api.d_2 result, List<v5.PurchaseInfo> list) {
            }
        };
        final com.android.billingclient.api.b_2 client = builder.a();
        billingClient = client;
        final RestoreTracker tracker = new RestoreTracker(client);
        client.e(new v5.c_2() {
            @Override
            public void a(com.android.billingclient.api.d_2 result) {
                RestoreTracker t = tracker;
                AtomicInteger count = t.pendingCount;
                // Any nonzero code skips both queries and tears down at once, leaving the counter
                // untouched.
                if (result.a != 0) {
                    if (billingClient == t.client) billingClient = null;
                    try { t.client.b(); } catch (Throwable th) {}
                    return;
                }
                // Both queries are counted before either starts. Otherwise the subscription query
                // finishing first would take the count from 1 to 0 and tear down before the in-app
                // query runs.
                count.incrementAndGet();
                count.incrementAndGet();
                queryPurchases(appContext, client, t, true);
                queryPurchases(appContext, client, t, false);
            }

            @Override
            public void b() {
                RestoreTracker t = tracker;
                if (billingClient == t.client) billingClient = null;
                try { t.client.b(); } catch (Throwable th) {}
            }
        });
    }
}
