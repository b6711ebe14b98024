package app.billing;

/** Hears how the billing connection goes: setup finished, or the connection lost. */
public abstract class BillingStateListener implements v5.c_2 {

    public abstract void onSetupFinished(com.android.billingclient.api.d_2 result);

    public abstract void onDisconnected();

    @Override
    public final void a(com.android.billingclient.api.d_2 result) {
        onSetupFinished(result);
    }

    @Override
    public final void b() {
        onDisconnected();
    }
}
