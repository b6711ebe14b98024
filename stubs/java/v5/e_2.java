// Stand-in for Google Play Billing.
package v5;

/** A purchase: product a(), token b(), acknowledged c(). */
public class e_2 {
    private final String productId;
    private final String purchaseToken;
    private final boolean acknowledged;

    public e_2(String productId, String purchaseToken, boolean acknowledged) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    public String a() {
        return productId;
    }

    public String b() {
        return purchaseToken;
    }

    public boolean c() {
        return acknowledged;
    }
}
