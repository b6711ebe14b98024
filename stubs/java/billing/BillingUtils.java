// Stand-in for the Facebook SDK's in-app purchase helpers.
package billing;

public final class BillingUtils {
    public enum ProductType {
        INAPP,
        SUBS
    }
}
