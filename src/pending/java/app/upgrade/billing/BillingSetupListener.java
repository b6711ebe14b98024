/*
 * Handles the end of a billing connection attempt, such as the one ConnectBillingClickListener
 * starts. When the result's a value is 0, it marks the activity initialized, schedules
 * RestoreCheckRunnable and sends three product-detail queries: one for a one-time product and two
 * for subscriptions. The listeners for those queries fill in the price views. For any other result
 * it waits two seconds and shows the no-connection dialog, unless initialized has already been
 * set.
 */
package app.upgrade.billing;

import android.os.Handler;
import android.os.Looper;

import app.billing.BillingConnectionListener;
import app.billing.QueryProductDetailsParams;
import com.EllaVik.UpgradeInAppActivity;

import app.settings.BillingHelper;

public final class BillingSetupListener implements BillingConnectionListener {
    public final UpgradeInAppActivity activity;

    public BillingSetupListener(UpgradeInAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBillingSetupFinished(com.android.billingclient.api.a_2 billingResult) {
        int result = billingResult.a;
        if (result == 0) {
            // Setting initialized first stops ConnectionTimeoutRunnable from showing the
            // no-connection dialog later for this attempt.
            this.activity.initialized = true;
            if (this.activity.billingManager != null) {
                BillingHelper.initBilling(this.activity);
                // RestoreCheckRunnable reads the AppSettings2 purchase flags 3000 ms after
                // initBilling is called. It runs on the main looper because it shows a Toast and
                // updates views.
                new Handler(Looper.getMainLooper()).postDelayed(new RestoreCheckRunnable(this.activity), 3000);
            }

            // Each product has its own query and its own listener, so the three prices can arrive
            // in any order.
            QueryProductDetailsParams.Builder oneTimeParamsBuilder = new QueryProductDetailsParams.Builder();
            QueryProductDetailsParams.Product.Builder oneTimeProductBuilder = new QueryProductDetailsParams.Product.Builder();
            oneTimeProductBuilder.productId = "com.sydatro.islamiccalfree.unlockall";
            // "inapp" asks for a one-time product and "subs" for a subscription. The monthly and
            // yearly listeners therefore read subscriptionOfferDetails, and the one-time listener
            // reads the one-time offer.
            oneTimeProductBuilder.productType = "inapp";
            QueryProductDetailsParams.Product oneTimeProduct = oneTimeProductBuilder.build();
            oneTimeParamsBuilder.setProductList(com.google.common.collect.g_2.u(oneTimeProduct));
            QueryProductDetailsParams oneTimeParams = new QueryProductDetailsParams(oneTimeParamsBuilder);
            this.activity.billingManager.queryProductDetails(oneTimeParams, new OneTimePriceListener(this.activity));

            QueryProductDetailsParams.Builder monthlyParamsBuilder = new QueryProductDetailsParams.Builder();
            QueryProductDetailsParams.Product.Builder monthlyProductBuilder = new QueryProductDetailsParams.Product.Builder();
            monthlyProductBuilder.productId = "com.sydatro.islamiccalfree.monthly";
            monthlyProductBuilder.productType = "subs";
            QueryProductDetailsParams.Product monthlyProduct = monthlyProductBuilder.build();
            monthlyParamsBuilder.setProductList(com.google.common.collect.g_2.u(monthlyProduct));
            QueryProductDetailsParams monthlyParams = new QueryProductDetailsParams(monthlyParamsBuilder);
            this.activity.billingManager.queryProductDetails(monthlyParams, new MonthlyPriceListener(this.activity));

            QueryProductDetailsParams.Builder yearlyParamsBuilder = new QueryProductDetailsParams.Builder();
            QueryProductDetailsParams.Product.Builder yearlyProductBuilder = new QueryProductDetailsParams.Product.Builder();
            yearlyProductBuilder.productId = "com.sydatro.islamiccalfree.yearly";
            yearlyProductBuilder.productType = "subs";
            QueryProductDetailsParams.Product yearlyProduct = yearlyProductBuilder.build();
            yearlyParamsBuilder.setProductList(com.google.common.collect.g_2.u(yearlyProduct));
            QueryProductDetailsParams yearlyParams = new QueryProductDetailsParams(yearlyParamsBuilder);
            this.activity.billingManager.queryProductDetails(yearlyParams, new YearlyPriceListener(this.activity));

            // Returning here keeps the delayed failure check below from being scheduled after a
            // successful setup.
            return;
        }
        // new Handler() uses the looper of the thread that delivers this callback. Because the
        // check sets initialized before it shows the dialog, a ConnectionTimeoutRunnable that runs
        // later does nothing.
        new Handler().postDelayed(
                () -> {
                    if (!this.activity.initialized) {
                        this.activity.initialized = true;
                        UpgradeInAppActivity.showNoConnectionDialog(this.activity, this.activity);
                    }
                }, 2000);
    }

    /**
     * A disconnect is ignored here: nothing reconnects and initialized is not reset.
     */
    @Override
    public final void onBillingServiceDisconnected() {

    }
}
