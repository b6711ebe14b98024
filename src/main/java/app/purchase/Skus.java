package app.purchase;

/**
 * The product id the purchase screen buys; set before that screen is started.
 */
public final class Skus {
    public static String sku;

    private Skus() {
    }
}
