// Stand-in for Google Play Billing (obfuscated names as the app calls them): there is no store
// here, so the connection reports billing unavailable, no product or purchase is found and every
// purchase flow ends unpaid.
package v5;

/** Hears how the billing connection goes: a(result) on setup, b() on disconnection. */
public interface c_2 {
    void a(com.android.billingclient.api.d_2 result);

    void b();
}
