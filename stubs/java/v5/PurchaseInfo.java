// Stand-in for Google Play Billing.
package v5;

import java.util.Collections;
import java.util.List;
import org.json.JSONObject;

/** A purchase, read from the store's JSON. */
public class PurchaseInfo extends billing.PurchaseData {
    public PurchaseInfo(JSONObject json) {
        super(json);
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged");
    }

    public String getPurchaseToken() {
        return json.has("purchaseToken") ? json.optString("purchaseToken") : null;
    }

    /**
     * Reads only productId; Play Billing also reads a productIds array.
     */
    public String getProduct() {
        return json.optString("productId");
    }

    public List<String> getProducts() {
        return Collections.singletonList(json.optString("productId"));
    }
}
