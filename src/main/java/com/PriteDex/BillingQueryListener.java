package com.PriteDex;

import java.util.List;

/**
 * Purchase updates of the splash's billing client. The splash starts no purchase, and restoring
 * purchases goes through RestoreUtility, so updates need no handling here.
 */
public final class BillingQueryListener implements v5.PurchaseUpdateListener {

    @Override
    public final void onPurchasesUpdated(com.android.billingclient.api.d_2 result, List<v5.PurchaseInfo> purchases) {
    }
}
