// Stand-in for Google Play Billing (obfuscated names as the app calls them): there is no store
// here, so the connection reports billing unavailable, no product or purchase is found and every
// purchase flow ends unpaid.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** A purchase: its products a(), token b(), acknowledged c(). */
public class Purchase {
    private final List<String> products;
    private final String purchaseToken;
    private final boolean acknowledged;

    public Purchase(List<String> products, String purchaseToken, boolean acknowledged) {
        this.products = new ArrayList<>(products);
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    public List<String> a() {
        return new ArrayList<>(products);
    }

    public String b() {
        return purchaseToken;
    }

    public boolean c() {
        return acknowledged;
    }

    @Override public String toString() {
        return "Purchase" + products;
    }
}
