// Stand-in for the Facebook SDK's in-app purchase logger.
package billing;

public final class PurchaseLogger {
    /** Logs the purchases found with the given billing client version: none are sent. */
    public static void logPurchases(int billingClientVersion, String packageName) {}
}
