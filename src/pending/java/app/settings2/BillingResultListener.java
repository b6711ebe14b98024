/*
 * Billing setup callback for the splash screen: when setup finishes with an a value of 0 it calls
 * BillingHelper.onBillingReady with the splash screen; any other value is ignored.
 */
package app.settings2;

import app.billing.BillingSetupListener;
import app.settings.BillingHelper;
import com.PriteDex.SplashScreen;

public final class BillingResultListener implements BillingSetupListener {
    public final SplashScreen splashScreen;

    public BillingResultListener(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public final void onSetupFinished(com.android.billingclient.api.a_2 billingResult) {
        // Response code 0 means the billing setup succeeded
        if (billingResult.a == 0) {
            BillingHelper.onBillingReady(this.splashScreen);
        }
    }

    /**
     * A disconnect is ignored, so no reconnect is attempted here.
     */
    @Override
    public final void onServiceDisconnected() {
    }
}
