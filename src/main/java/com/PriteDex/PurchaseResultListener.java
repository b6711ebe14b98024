/*
 * Receives purchase updates and only logs whether the result code was zero with a non-null
 * purchase list; it grants or records nothing.
 */
package com.PriteDex;

import android.util.Log;

import v5.PurchaseInfo;
import v5.PurchaseUpdateListener;

import com.android.billingclient.api.d_2;

import java.util.List;

public final class PurchaseResultListener implements PurchaseUpdateListener {

	@Override
	public final void onPurchasesUpdated(d_2 billingResult, List<PurchaseInfo> list) {
		// Response code 0 means OK.
		if (billingResult.a == 0 && list != null) {
			Log.e("result_1111", "----<>IF");
		} else {
			Log.e("result_1111", "----<>ELSE");
		}
	}

}
