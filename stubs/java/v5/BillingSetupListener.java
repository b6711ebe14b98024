// Stand-in for Google Play Billing.
package v5;

/** The connection listener (c_2) under its readable name. */
public interface BillingSetupListener extends c_2 {
    void onSetupFinished(com.android.billingclient.api.d_2 result);

    @Override default void a(com.android.billingclient.api.d_2 result) {
        onSetupFinished(result);
    }

    /** The connection was lost. */
    default void onDisconnected() {}
    @Override default void b() {
        onDisconnected();
    }
}
