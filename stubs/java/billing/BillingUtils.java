// Stand-in for the Facebook SDK's in-app purchase helpers (under the name the app calls it): the
// product types that a purchase history query asks for.
package billing;

public final class BillingUtils {

    public enum ProductType {
        INAPP,
        SUBS
    }
}
