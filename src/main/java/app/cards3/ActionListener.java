/*
 * Adapts one activity and one payload object to three callbacks: a zakat currency pick, a card
 * studio option index, and a billing purchase result. Each callback casts activity and action to
 * its own types, so an instance works only for the callback whose pair it was built with.
 */
package app.cards3;

import app.quran.ui.DeferredAction4;
import billing.PurchaseData;
import billing.PurchaseListener;
import app.settings3.RestoreUtility;
import zakat.ui.CurrencySaveRunnable;

import android.app.Activity;
import android.widget.ScrollView;

import com.Solnodex.v2.CardStudioActivity;
import com.SydaTro.IslamicCalFree.R;
import com.EllaVik.UpgradeInAppActivity;
import com.Mirefen.v2.ZakatV2Activity;
import com.Mirefen.v2.ZakatStepsActivity;
import com.google.android.gms.internal.firebase_auth_api.le_2;

public final class ActionListener implements CardStudioActivity.IndexCallback, PurchaseListener, ZakatV2Activity.MonthPickListener {
    /**
     * Holds a String[] of currency entries for onMonthSelected, a ScrollView for onSelected, or
     * PurchaseData for onPurchaseResult.
     */
    public final Object action;
    /**
     * Cast to ZakatStepsActivity, CardStudioActivity or UpgradeInAppActivity respectively,
     * matching the callback in use.
     */
    public final Activity activity;

    @Override
    public final void onMonthSelected(int index) {
        ZakatStepsActivity zakat = (ZakatStepsActivity) activity;
        String[] items = (String[]) action;
        int step = ZakatStepsActivity.DEFAULT_STEP;
        String item = items[index];
        String code;
        if (item == null) {
            code = "INR";
        } else {
            // Entries look like "CODE:label"; the code is the part before the colon
            String[] parts = item.split(":");
            // The code is trimmed, so "EUR : Euro" gives "EUR"; an entry made only of colons
            // splits into no parts, and the whole trimmed entry is used instead.
            code = (parts.length > 0 ? parts[0] : item).trim();
        }
        // Picking the currency already set changes nothing and shows no prompt.
        if (code.equals(zakat.form.currency)) {
            return;
        }
        CurrencySaveRunnable save = new CurrencySaveRunnable(zakat, index, code);
        // With an empty form the change is saved at once; otherwise the save runs only through the
        // confirmation prompt passed to showConfirm.
        if (zakat.form.isEmpty()) {
            save.run();
            return;
        }
        zakat.showConfirm(zakat.getString(R.string.strcurrency_change), zakat.getString(R.string.zv2_currency_reset),
                zakat.getString(R.string.zv2_change_currency), save);
    }

    @Override
    public final void onSelected(int index) {
        CardStudioActivity d = (CardStudioActivity) activity;
        Object obj = action;
        ScrollView sv = (ScrollView) obj;
        // Index 0 enables the card state and any other index disables it; the view is refreshed
        // before the passed ScrollView's position is restored.
        d.cardState.enabled = (index == 0);
        d.refresh();
        d.restoreScroll(sv);
    }

    public ActionListener(Activity activity, Object action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onPurchaseResult(com.android.billingclient.api.d_2 billingResult) {

        UpgradeInAppActivity upgrade = (UpgradeInAppActivity) activity;

        PurchaseData billingData = (PurchaseData) action;
        com.android.billingclient.api.e_2 tempmonthlyProductDetails = UpgradeInAppActivity.monthlyProductDetails;
        System.out.println("BILLING RESULT DATA");
        System.out.println(billingResult.a);
        // Everything below runs only when the result's field a is 0.
        if (billingResult.a == 0) {
            System.out.println("NEXT PROCESS DATA");
            System.out.println("NEXT PROCESS DATA");
            System.out.println(billingResult.a);

            String purchaseToken = "";

            // Uses the first purchase token, or an empty string when the purchase carries none.
            if (!billingData.getTokens().isEmpty()) {
                purchaseToken = (String) billingData.getTokens().get(0);

            }

            // Starts the billing connection, posts DeferredAction4 with the token to the UI
            // thread, hands the token to le_2.k with the application context, then refreshes the
            // plan state.
            RestoreUtility.startBillingConnection(upgrade);
            upgrade.runOnUiThread(new DeferredAction4(2, upgrade, purchaseToken));

            le_2.k(upgrade.getApplicationContext(), purchaseToken);
            upgrade.refreshPlanState();
        }
    }
}
