/*
 * Runs on the main thread for YearlyPriceListener: it shows the yearly price, hides the matching
 * progress indicator and stores the product in the static mostProductDetails for the activity to
 * use.
 */
package app.upgrade.billing;

import android.view.View;

import app.billing.ProductDetails;
import com.EllaVik.UpgradeInAppActivity;

public final class YearlyPriceUpdater implements Runnable {
    public final YearlyPriceListener listener;
    public final String price;
    public final ProductDetails details;

    public YearlyPriceUpdater(YearlyPriceListener listener, String price, ProductDetails details) {
        this.listener = listener;
        this.price = price;
        this.details = details;
    }

    @Override
    public final void run() {
        YearlyPriceListener listener = this.listener;
        listener.activity.yearlyPriceText.setText(this.price);
        listener.activity.yearlyProgress.setVisibility(View.GONE);
        UpgradeInAppActivity.mostProductDetails = this.details;
    }
}
