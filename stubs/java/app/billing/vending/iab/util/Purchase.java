package app.billing.vending.iab.util;

/**
 * A purchase the store reported: the product id and the purchase data as the store sent it.
 */
public class Purchase {
    public final String sku;
    public final String originalJson;

    public Purchase(String sku, String originalJson) {
        this.sku = sku;
        this.originalJson = originalJson;
    }
}
