/*
 * On click, tries to show an interstitial ad before the upgrade screen; if none is shown, the
 * upgrade screen opens at once.
 */
package com.PriteDex;

import android.content.Intent;
import android.view.View;

import com.EllaVik.UpgradeInAppActivity;
import com.utils.InterstitialAdManager;

public final class DateconverterClickListener implements View.OnClickListener {
	public final Dateconverter dateconverter;

	public DateconverterClickListener(Dateconverter dateconverter) {
		this.dateconverter = dateconverter;
	}

	@Override
	public void onClick(View v) {
		final Dateconverter converter=this.dateconverter;
		// Registered before the attempt, so a shown ad opens the upgrade screen once it closes.
		InterstitialAdManager.pendingCloseCallback =
				new DateconverterAdClosedListener(converter);
		if (!InterstitialAdManager.tryShowInterstitial(converter, converter)) {
			converter.startActivity(new Intent(converter.getApplicationContext(),
					UpgradeInAppActivity.class));
		}
	}
}
