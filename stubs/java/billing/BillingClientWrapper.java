// Stand-in for the Facebook SDK's wrapper of the Play billing client (under the name the app calls
// it): there is no Play billing service, so a purchase history query finds nothing and then runs
// its completion at once.
package billing;

public class BillingClientWrapper {
    /** Queries the purchase history of the type; it is empty, and the completion runs. */
    public void queryPurchaseHistory(BillingUtils.ProductType type, Runnable completion) {
        completion.run();
    }
}
