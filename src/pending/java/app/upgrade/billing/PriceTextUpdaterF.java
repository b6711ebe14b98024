/*
 * Runnable posted by Gift3QueryListener that shows the formatted price in the gift3 label and
 * stores the product details in ProLockVersion.gift3Details.
 */
package app.upgrade.billing;

import com.EllaVik.ProLockVersion;

public final class PriceTextUpdaterF implements Runnable {

    public final String priceText;
    public final w4.f_2 productDetails;
    public final Gift3QueryListener listener;

    public PriceTextUpdaterF(Gift3QueryListener gift3QueryListener, String str, w4.f_2 productDetails) {
        this.listener = gift3QueryListener;
        this.priceText = str;
        this.productDetails = productDetails;
    }

    @Override
    public final void run() {
        this.listener.version.gift3Label.setText(this.priceText);
        // A static field, so whichever instance runs last decides it.
        ProLockVersion.gift3Details = this.productDetails;
    }
}
