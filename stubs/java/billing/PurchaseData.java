// Stand-in for Google Play Billing.
package billing;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/** A purchase as the store reports it: its JSON (productId, purchaseToken, acknowledged, purchaseState). */
public class PurchaseData {
    public final JSONObject json;

    public PurchaseData(JSONObject json) {
        this.json = json;
    }

    /** The purchase tokens: this purchase's one token, or none. */
    public List<String> getTokens() {
        List<String> tokens = new ArrayList<>();
        if (json.has("purchaseToken")) tokens.add(json.optString("purchaseToken"));
        return tokens;
    }
}
