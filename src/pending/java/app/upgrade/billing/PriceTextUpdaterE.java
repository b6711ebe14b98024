/*
 * Runnable posted by Gift2QueryListener that shows the formatted price in the gift2 label and
 * stores the product details in ProLockVersion.gift2Details.
 */
package app.upgrade.billing;

import com.EllaVik.ProLockVersion;

public final class PriceTextUpdaterE implements Runnable {

    public final String priceText;
    public final w4.f_2 productDetails;
    public final Gift2QueryListener listener;

    public PriceTextUpdaterE(Gift2QueryListener gift2QueryListener, String str, w4.f_2 productDetails) {
        this.listener = gift2QueryListener;
        this.priceText = str;
        this.productDetails = productDetails;
    }

    @Override
    public final void run() {
        this.listener.version.gift2Label.setText(this.priceText);
        // A static field, so whichever instance runs last decides it.
        ProLockVersion.gift2Details = this.productDetails;
    }
}
