// Stand-in for Google Play Billing.
package v5;

/** Hears the result of an acknowledge or consume call. */
public interface b_2 {
    void a(com.android.billingclient.api.d_2 result);
}
