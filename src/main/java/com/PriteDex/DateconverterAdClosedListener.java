/*
 * When the interstitial ad closes, opens UpgradeInAppActivity from the Dateconverter activity,
 * with the Intent built on its application context.
 */
package com.PriteDex;

import android.content.Context;
import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;
import com.utils.InterstitialAdManager;

public final class DateconverterAdClosedListener implements InterstitialAdManager.AdClosedCallback {
	public final Dateconverter dateconverter;

	public DateconverterAdClosedListener(Dateconverter dateconverter) {
		this.dateconverter = dateconverter;
	}

	@Override
	public void onAdClosed() {
		Context context=dateconverter;
		context.startActivity(new Intent(context.getApplicationContext(),
				UpgradeInAppActivity.class));
	}
}
