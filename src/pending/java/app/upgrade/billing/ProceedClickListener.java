/*
 * Dialog button handler that starts the billing connection through the activity's connectBilling
 * when the user chooses to proceed.
 */
package app.upgrade.billing;

import android.content.DialogInterface;

import app.billing.ProductDetails;
import com.EllaVik.UpgradeInAppActivity;

public final class ProceedClickListener implements DialogInterface.OnClickListener {
    public final UpgradeInAppActivity activity;

    public ProceedClickListener(UpgradeInAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ProductDetails easyProductDetails = UpgradeInAppActivity.easyProductDetails;
        this.activity.connectBilling();
    }
}
