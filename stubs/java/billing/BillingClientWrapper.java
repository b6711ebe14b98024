// Stand-in for the Facebook SDK's wrapper of the Play billing client.
package billing;

public class BillingClientWrapper {
    /** Queries the purchase history of the type; it is empty, and the completion runs. */
    public void queryPurchaseHistory(BillingUtils.ProductType type, Runnable completion) {
        completion.run();
    }
}
