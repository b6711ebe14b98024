package com.PriteDex;

import android.util.Log;

import billing.PurchaseRecord;
import billing.PurchasesListener;

import com.android.billingclient.api.d_2;

import java.util.List;

public final class PurchaseResultListener implements PurchasesListener {

	/**
	 * Only logs. The IF branch needs both an OK code and a non-null list.
	 */
	@Override
	public final void onPurchasesResult(d_2 billingResult, List<PurchaseRecord> list) {
		// Response code 0 means OK.
		if (billingResult.a == 0 && list != null) {
			Log.e("result_1111", "----<>IF");
		} else {
			Log.e("result_1111", "----<>ELSE");
		}
	}

}
