// Stand-in for Google Play Billing (obfuscated names as the app calls them): there is no store
// here, so the connection reports billing unavailable, no product or purchase is found and every
// purchase flow ends unpaid.
package v5;

import java.util.Collections;
import java.util.List;

/** A purchase (e_2) under its readable names. */
public class PurchaseInfo extends e_2 {
    public PurchaseInfo(String productId, String purchaseToken, boolean acknowledged) {
        super(productId, purchaseToken, acknowledged);
    }

    public boolean isAcknowledged() {
        return c();
    }

    public String getPurchaseToken() {
        return b();
    }

    public String getProduct() {
        return a();
    }

    public List<String> getProducts() {
        return Collections.singletonList(a());
    }
}
