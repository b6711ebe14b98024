/*
 * Runs one of two deferred jobs chosen by kind, casting first and second to the types that job
 * needs. Kind 0 shows a rewarded ad for a QuranSurahDetail, passing a UiCallbackRunner built from
 * it, its QuranSettings instance and the second value as a Runnable. Kind 3 hands a fixed billing
 * result to a PurchaseProcessor. Every other kind does nothing.
 */
package app.quran.ui;

import com.Garvalix.QuranSurahDetail;

import app.settings3.PurchaseProcessor;
import app.settings3.QuranSettings;
import app.settings3.RewardedAdHelper;
import app.settings3.UiCallbackRunner;

public final class DeferredTaskRunner implements Runnable {
	public final int kind;
	public final Object first;
	public final Object second;

	/**
	 * This overload takes second before first, and its boolean is not stored.
	 */
	public DeferredTaskRunner(Object second, Object first, int kind, boolean flag) {
		this.kind = kind;
		this.second = second;
		this.first = first;
	}

	public DeferredTaskRunner(int kind, Object first, Object second) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	@Override
	public final void run() {
		int i2 = this.kind;
		Object obj = this.first;
		Object obj2 = this.second;
		switch (i2) {
			case 0:
				// A wrong type in first or second fails here with ClassCastException.
				RewardedAdHelper.showRewarded((QuranSurahDetail) obj, new UiCallbackRunner((QuranSurahDetail) obj, QuranSettings.getInstance((QuranSurahDetail) obj), (Runnable) obj2));
				break;
			case 3:
				com.android.billingclient.api.b_2 billingClient = (com.android.billingclient.api.b_2) obj2;
				PurchaseProcessor processor = (PurchaseProcessor) obj;
				com.android.billingclient.api.d_2 billingResult = com.android.billingclient.api.h_2.k;
				// The same billing result object is passed to billingClient.s and then to
				// processPurchases.
				billingClient.s(24, 9, billingResult);
				processor.processPurchases(billingResult, com.google.android.gms.internal.play_billing.i0_2.f);
				return;
		}
	}
}
