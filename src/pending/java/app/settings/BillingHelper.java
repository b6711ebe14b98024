/*
 * Sets up the shared billing client and queries existing purchases. initBilling creates a
 * BillingManager with a purchase listener that does nothing and starts the connection; once setup
 * reports response code 0 it queries subscriptions and then one-time products. queryPurchases
 * hands its outcome to a new PurchaseUpdateListener, and its early-exit paths call that listener
 * directly with a fixed result and list. initBilling must run before queryPurchases, which reads
 * the static billingClient.
 */
package app.settings;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.google.android.gms.internal.play_billing.e_2;
import com.google.android.gms.internal.play_billing.g_2;
import com.google.android.gms.internal.play_billing.l;
import com.google.android.gms.internal.play_billing.v_2;

import app.billing.BillingLogs;
import app.billing.BillingManager;
import app.billing.ConnectionListener;
import app.billing.PostTask;
import app.billing.PurchasesListener;
import app.billing.QueryPurchasesTask;
import app.billingparams.BillingParams;

import java.util.ArrayList;
import java.util.List;

public final class BillingHelper {
    public static BillingManager billingClient;
    public static ArrayList purchases = new ArrayList<>();

    public static void initBilling(Context context) {
        BillingParams params = new BillingParams();
        // Captured as final so the anonymous connection listener can use it.
        final Context context1 = context;
        PurchasesListener purchasesListener = new PurchasesListener(){
            @Override
            public final void onPurchasesUpdated(a_2 result, List<Purchase> list) {
            }
        };
        // A null context throws IllegalArgumentException before any client is created.
        if (context != null) {
            billingClient = new BillingManager(params, context, purchasesListener);
            billingClient.startConnection(new ConnectionListener(){
                @Override
                public final void onDisconnected() {
                }

                @Override
                public final void onSetupFinished(a_2 result) {
                    int responseCode = result.a;
                    // Any response code other than 0 skips both queries; a disconnect does
                    // nothing, so no retry starts here.
                    if (responseCode != 0) return;
                    BillingHelper.queryPurchases(context1, true);
                    BillingHelper.queryPurchases(context1, false);
                }
            });
            return;
        }
        throw new IllegalArgumentException("Please provide a valid Context.");
    }

    public static void queryPurchases(Context context, boolean z) {
        BillingManager billingManager = billingClient;
        // true queries subscriptions, false one-time products.
        String str = z ? "subs" : "inapp";
        PurchaseUpdateListener purchaseUpdateListener = new PurchaseUpdateListener(context, z);
        // When the client is not ready, the listener receives result b_2.j with list l.e at once
        // and no task is scheduled.
        if (!billingManager.isReady()) {
            a_2 result = b_2.j;
            billingManager.logEvent(BillingLogs.create(2, 9, result));
            e_2 ignored = g_2.b;
            purchaseUpdateListener.onPurchasesUpdated(result, l.e);
            return;
        }
        if (TextUtils.isEmpty(str)) {
            v_2.e("BillingClient", "Please provide a valid product type.");
            a_2 result = b_2.e;
            billingManager.logEvent(BillingLogs.create(50, 9, result));
            e_2 ignored = g_2.b;
            purchaseUpdateListener.onPurchasesUpdated(result, l.e);
            return;
        }
        // Schedules the query with a 30000 ms timeout, passing PostTask and the manager's handler;
        // a null return means it could not be scheduled, and the manager's error result goes to
        // the listener.
        if (billingManager.executeAsync(new QueryPurchasesTask(billingManager, str, purchaseUpdateListener), 30000L, new PostTask(0, billingManager, purchaseUpdateListener), billingManager.getHandler()) == null) {
            a_2 result = billingManager.getErrorResult();
            billingManager.logEvent(BillingLogs.create(25, 9, result));
            e_2 ignored = g_2.b;
            purchaseUpdateListener.onPurchasesUpdated(result, l.e);
        }
    }
}
