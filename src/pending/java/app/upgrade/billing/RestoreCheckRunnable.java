/*
 * Runs three seconds after a successful billing setup and checks the saved purchase flags. If
 * checkPurchased() or either subscription flag is true, it confirms the restore with a toast.
 * Otherwise it clears the yearly, monthly and one-time flags, both in preferences and in
 * AppSettings2 fields. In both cases it then refreshes the plan UI.
 */
package app.upgrade.billing;

import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.EllaVik.UpgradeInAppActivity;

import app.settings.AppSettings2;

public final class RestoreCheckRunnable implements Runnable {
    public final UpgradeInAppActivity activity;

    public RestoreCheckRunnable(UpgradeInAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        UpgradeInAppActivity activity = this.activity;
        boolean checkPurchased = AppSettings2.checkPurchased();
        boolean yearlyPayment = AppSettings2.yearlyPayment;
        boolean monthlyPayment = AppSettings2.monthlyPayment;
        if (checkPurchased || yearlyPayment || monthlyPayment) {
            Toast.makeText(activity, activity.getResources().getString(R.string.strRestoreDone), Toast.LENGTH_LONG).show();
        } else {
            // Each preference write is paired with its static field, so the in-memory flags match
            // what is stored.
            AppSettings2.putBooleanPref("strYearlyPayment", Boolean.FALSE);
            AppSettings2.yearlyPayment = false;
            AppSettings2.putBooleanPref("strMonthlyPayment", Boolean.FALSE);
            AppSettings2.monthlyPayment = false;
            AppSettings2.putBooleanPref("isOneTimePurchaseDone", Boolean.FALSE);
            AppSettings2.isPurchased = false;
        }
        // This runs on both branches, so the screen shows the restored plan or the cleared one.
        activity.updatePlanUi();
    }
}
