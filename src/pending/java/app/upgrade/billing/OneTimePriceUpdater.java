/*
 * Runs on the main thread for OneTimePriceListener: it shows the one-time price, hides the
 * matching progress indicator and stores the product in the static bestProductDetails for the
 * activity to use.
 */
package app.upgrade.billing;

import android.view.View;

import app.billing.ProductDetails;
import com.EllaVik.UpgradeInAppActivity;

public final class OneTimePriceUpdater implements Runnable {
    public final OneTimePriceListener listener;
    public final String price;
    public final ProductDetails details;
    public OneTimePriceUpdater(OneTimePriceListener listener, String price, ProductDetails details) {
        this.listener = listener;
        this.price = price;
        this.details = details;
    }

    @Override
    public final void run() {
        OneTimePriceListener listener = this.listener;
        listener.activity.oneTimePriceText.setText(this.price);
        listener.activity.oneTimeProgress.setVisibility(View.GONE);
        UpgradeInAppActivity.bestProductDetails = this.details;
    }
}
