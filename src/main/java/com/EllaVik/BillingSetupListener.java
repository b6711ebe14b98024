/*
 * When billingResult.a is 0, marks the activity initialized, then sends three separate requests
 * through the activity's billingClient: one for the one-time unlock product, one for the monthly
 * subscription, and one with both yearly subscriptions. Each request gets its own listener, and
 * each listener fills its own price field on the same UpgradeInAppActivity. Any other result
 * schedules the Play Store error dialog two seconds later. The dialog is guarded by the shared
 * `initialized` flag, so it appears at most once and not at all if a success has already set the
 * flag.
 */
package com.EllaVik;

import android.os.Handler;
import android.os.Looper;

import hd.i0_2;

import app.settings3.RestoreUtility;
import app.quran.ui.SwitchTask;

/**
 * Loads the in-app product prices once billing setup has finished; if setup
 * fails, shows the Play Store error dialog after a short delay.
 */
public final class BillingSetupListener implements v5.c_2 {
    public final UpgradeInAppActivity activity;

    public BillingSetupListener(UpgradeInAppActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty: nothing here reacts to b being invoked.
     */
    @Override
    public final void b() {
    }

    @Override
    public final void a(com.android.billingclient.api.d_2 billingResult) {
        final UpgradeInAppActivity upgradeActivity = activity;
        if (billingResult.a == 0) {
            // Set before any request is sent, so a pending failure runnable that checks this flag
            // will not show the error dialog afterwards.
            upgradeActivity.initialized = true;
            if (upgradeActivity.billingClient != null) {
                RestoreUtility.startBillingConnection(upgradeActivity);
                // Posted to the main looper, so SwitchTask runs on the UI thread three seconds
                // after a successful setup, whatever thread delivered this callback.
                new Handler(Looper.getMainLooper()).postDelayed(new SwitchTask(upgradeActivity, 2), (long) 3000);
            }
            // Each product has its own params object and its own listener, so the three results
            // arrive independently and in no fixed order.
            com.android.billingclient.api.f_2.a_2 unlockAllParams = new com.android.billingclient.api.f_2.a_2();
            com.android.billingclient.api.f_2.b_2.a_2 unlockAllProductBuilder = new com.android.billingclient.api.f_2.b_2.a_2();
            unlockAllProductBuilder.a = "com.sydatro.islamiccalfree.unlockall";
            unlockAllProductBuilder.b = "inapp";
            unlockAllParams.b(i0_2.t(unlockAllProductBuilder.a()));
            com.android.billingclient.api.f_2 unlockAllRequest = unlockAllParams.a();
            upgradeActivity.billingClient.d(unlockAllRequest, new UnlockAllPriceListener(upgradeActivity));

            com.android.billingclient.api.f_2.a_2 monthlyParams = new com.android.billingclient.api.f_2.a_2();
            com.android.billingclient.api.f_2.b_2.a_2 monthlyProductBuilder = new com.android.billingclient.api.f_2.b_2.a_2();
            monthlyProductBuilder.a = "com.sydatro.islamiccalfree.monthly";
            monthlyProductBuilder.b = "subs";
            monthlyParams.b(i0_2.t(monthlyProductBuilder.a()));
            com.android.billingclient.api.f_2 monthlyRequest = monthlyParams.a();
            upgradeActivity.billingClient.d(monthlyRequest, new MonthlyPriceListener(upgradeActivity));

            com.android.billingclient.api.f_2.a_2 yearlyParams = new com.android.billingclient.api.f_2.a_2();
            // Pro yearly first, plain yearly second.
            com.android.billingclient.api.f_2.b_2.a_2 yearlyProProductBuilder = new com.android.billingclient.api.f_2.b_2.a_2();
            yearlyProProductBuilder.a = "com.sydatro.islamiccalfree.pro.yearly";
            yearlyProProductBuilder.b = "subs";
            com.android.billingclient.api.f_2.b_2 yearlyProProduct = yearlyProProductBuilder.a();
            com.android.billingclient.api.f_2.b_2.a_2 yearlyBaseProductBuilder = new com.android.billingclient.api.f_2.b_2.a_2();
            yearlyBaseProductBuilder.a = "com.sydatro.islamiccalfree.yearly";
            yearlyBaseProductBuilder.b = "subs";
            com.android.billingclient.api.f_2.b_2 yearlyBaseProduct = yearlyBaseProductBuilder.a();
            // Both yearly products go into one request, so YearlyPriceListener receives them in
            // one list and chooses between them itself.
            yearlyParams.b(i0_2.u(yearlyProProduct, yearlyBaseProduct));
            com.android.billingclient.api.f_2 yearlyRequest = yearlyParams.a();
            upgradeActivity.billingClient.d(yearlyRequest, new YearlyPriceListener(upgradeActivity));

            // Returning here keeps the success path from also scheduling the failure runnable
            // below.
            return;
        }
        // Example: a failure sets no flag at once; after 2000 ms the runnable sees initialized
        // still false, sets it and shows the dialog. A second failure callback then finds the flag
        // true and does nothing.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                UpgradeInAppActivity target = activity;
                if (!target.initialized) {
                    target.initialized = true;
                    UpgradeInAppActivity.showPlayStoreErrorDialog(target, target);
                }
            }
        }, (long) 2000);
    }
}
