// Stand-in for Google Play Billing.
package v5;

/** Hears the products found. */
public interface d_2 {
    void a(com.android.billingclient.api.d_2 result, k0.f_2 products);
}
