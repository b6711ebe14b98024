/*
 * Runs on the main thread for MonthlyPriceListener: it shows the monthly price, hides the matching
 * progress indicator and stores the product in the static easyProductDetails, which
 * ProceedClickListener and PurchaseSaveListener read.
 */
package app.upgrade.billing;

import android.view.View;

import app.billing.ProductDetails;
import com.EllaVik.UpgradeInAppActivity;

public final class MonthlyPriceUpdater implements Runnable {
    public final MonthlyPriceListener listener;
    public final String price;
    public final ProductDetails details;
    public MonthlyPriceUpdater(MonthlyPriceListener listener, String price, ProductDetails details) {
        this.listener = listener;
        this.price = price;
        this.details = details;
    }
    @Override
    public final void run() {
        MonthlyPriceListener listener = this.listener;
        listener.activity.monthlyPriceText.setText(this.price);
        listener.activity.monthlyProgress.setVisibility(View.GONE);
        UpgradeInAppActivity.easyProductDetails = this.details;
    }
}
