// Stand-in for the in-app billing helper's purchase: the product id and the store's purchase data.
package app.billing.vending.iab.util;

public class Purchase {
    public final String sku;
    public final String originalJson;

    public Purchase(String sku, String originalJson) {
        this.sku = sku;
        this.originalJson = originalJson;
    }
}
