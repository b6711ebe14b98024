// Stand-in for Google Play Billing.
package v5;

/** Hears how the billing connection goes: a(result) on setup, b() on disconnection. */
public interface c_2 {
    void a(com.android.billingclient.api.d_2 result);

    void b();
}
