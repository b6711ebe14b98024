// Stand-in for Google Play Billing.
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
