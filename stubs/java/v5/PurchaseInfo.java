// Stand-in for Google Play Billing.
package v5;

import java.util.Collections;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/** A purchase (e_2) under its readable names. */
public class PurchaseInfo extends billing.PurchaseData {
    public PurchaseInfo(String productId, String purchaseToken, boolean acknowledged) {
        super(productId, purchaseToken, acknowledged);
        JSONObject o = new JSONObject();
        try {
            o.put("productId", productId).put("purchaseToken", purchaseToken)
                    .put("acknowledged", acknowledged).put("purchaseState", 1);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        this.json = o;
    }

    /** The purchase as the store's JSON: productId, purchaseToken, acknowledged, purchaseState (1 purchased). */
    public final JSONObject json;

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
