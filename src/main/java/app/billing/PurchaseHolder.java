/*
 * Bundles a billing client reference with a purchase list, both set once in the constructor; the
 * list is stored as given.
 */
package app.billing;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseHolder {
    public final com.android.billingclient.api.a_2 client;
    public final List purchases;

    public PurchaseHolder(com.android.billingclient.api.a_2 client, ArrayList arrayList) {
        this.purchases = arrayList;
        this.client = client;
    }
}
