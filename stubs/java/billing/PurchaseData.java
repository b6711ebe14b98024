// Stand-in for Google Play Billing (readable names as the app calls them): there is no store
// here, so the connection reports billing unavailable, no product or purchase is found and every
// purchase flow ends unpaid.
package billing;

import java.util.ArrayList;
import java.util.List;

/** A purchase (v5.e_2) as the upgrade page reads it: its purchase tokens. */
public class PurchaseData extends v5.e_2 {
    public PurchaseData(String productId, String purchaseToken, boolean acknowledged) {
        super(productId, purchaseToken, acknowledged);
    }

    /** The purchase tokens: this purchase's one token, or none. */
    public List<String> getTokens() {
        List<String> tokens = new ArrayList<>();
        if (b() != null) tokens.add(b());
        return tokens;
    }
}
