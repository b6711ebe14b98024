/*
 * Runnable posted by Gift1QueryListener that shows the formatted price in the gift1 label and
 * stores the product details in ProLockVersion.gift1Details.
 */
package app.upgrade.billing;

import com.EllaVik.ProLockVersion;

public final class PriceTextUpdaterD implements Runnable {

    public final String priceText;
    public final w4.f_2 productDetails;
    public final Gift1QueryListener listener;

    public PriceTextUpdaterD(Gift1QueryListener gift1QueryListener, String str, w4.f_2 productDetails) {
        this.listener = gift1QueryListener;
        this.priceText = str;
        this.productDetails = productDetails;
    }

    @Override
    public final void run() {
        this.listener.version.gift1Label.setText(this.priceText);
        // A static field, so whichever instance runs last decides it.
        ProLockVersion.gift1Details = this.productDetails;
    }
}
