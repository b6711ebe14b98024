// Stand-in for Google Play Billing.
package v5;

import java.util.ArrayList;
import java.util.List;

/** The purchase-updates listener (f_2) under its readable name. */
public interface PurchaseUpdateListener extends f_2 {
    void onPurchasesUpdated(com.android.billingclient.api.d_2 result, List<PurchaseInfo> purchases);

    @Override default void a(com.android.billingclient.api.d_2 result, List<e_2> purchases) {
        List<PurchaseInfo> list = null;
        if (purchases != null) {
            list = new ArrayList<>();
            for (e_2 p : purchases) {
                list.add(p instanceof PurchaseInfo ? (PurchaseInfo) p : new PurchaseInfo(p.a(), p.b(), p.c()));
            }
        }
        onPurchasesUpdated(result, list);
    }
}
