/*
 * Runnable posted by Gift4QueryListener that shows the formatted price in the gift4 label and
 * stores the product details in ProLockVersion.gift4Details.
 */
package app.upgrade.billing;

import com.EllaVik.ProLockVersion;

public final class PriceTextUpdaterG implements Runnable {

    public final String priceText;
    public final w4.f_2 productDetails;
    public final Gift4QueryListener listener;

    public PriceTextUpdaterG(Gift4QueryListener gift4QueryListener, String str, w4.f_2 productDetails) {
        this.listener = gift4QueryListener;
        this.priceText = str;
        this.productDetails = productDetails;
    }

    @Override
    public final void run() {
        this.listener.version.gift4Label.setText(this.priceText);
        // A static field, so whichever instance runs last decides it.
        ProLockVersion.gift4Details = this.productDetails;
    }
}
