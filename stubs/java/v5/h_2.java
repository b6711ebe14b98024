// Stand-in for Google Play Billing.
package v5;

/** A product the lookup could not fetch: id b, status d. */
public final class h_2 {
    public final String b;
    public final int d;

    public h_2(String productId, int status) {
        this.b = productId;
        this.d = status;
    }
}
