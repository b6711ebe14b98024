/*
 * Handles the result of a billing call made for one purchase. When the result's a value is 0, it
 * saves the purchase as a string through BillingClientBuilder.savePurchaseData and refreshes the
 * plan UI. Any other value is only printed.
 */
package app.upgrade.billing;

import app.billing.BillingResultListener;
import app.billing.ProductDetails;
import com.EllaVik.UpgradeInAppActivity;
import com.android.billingclient.api.Purchase;
import app.purchase.BillingClientBuilder;

public final class PurchaseSaveListener implements BillingResultListener {
    public final UpgradeInAppActivity activity;
    public final Purchase purchase;
    public PurchaseSaveListener(UpgradeInAppActivity activity, Purchase purchase) {
        this.activity = activity;
        this.purchase = purchase;
    }

    @Override
    public final void onBillingResult(com.android.billingclient.api.a_2 result) {
        ProductDetails productDetailsBinding = UpgradeInAppActivity.easyProductDetails;
        UpgradeInAppActivity activity = this.activity;
        System.out.println("BILLING RESULT DATA");
        System.out.println(result.a);
        if (result.a == 0) {
            System.out.println("NEXT PROCESS DATA");
            System.out.println("NEXT PROCESS DATA");

            System.out.println(result.a);

            String purchaseString = this.purchase.a().toString();
            // The data is saved with the application context rather than the activity, and
            // updatePlanUi runs only after savePurchaseData returns.
            BillingClientBuilder.savePurchaseData(activity.getApplicationContext(), purchaseString);
            activity.updatePlanUi();
        }
    }
}
