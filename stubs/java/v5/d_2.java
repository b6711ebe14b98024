// Stand-in for Google Play Billing (obfuscated names as the app calls them): there is no store
// here, so the connection reports billing unavailable, no product or purchase is found and every
// purchase flow ends unpaid.
package v5;

/** Hears the products found. */
public interface d_2 {
    void a(com.android.billingclient.api.d_2 result, k0.f_2 products);
}
