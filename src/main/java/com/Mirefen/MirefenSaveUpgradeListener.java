/*
 * Serves as the positive button of the dialog mirefenCalculationSave shows to free users who
 * already have a saved record. It tries an interstitial on that screen. Once the ad closes, or
 * straight away when none is shown, it opens UpgradeInAppActivity and cancels the dialog.
 */
package com.Mirefen;

import android.content.DialogInterface;
import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;
import com.utils.InterstitialAdManager;

public final class MirefenSaveUpgradeListener implements DialogInterface.OnClickListener 
{
	/**
	 * The hosting activity, used as the context and host for the ad attempt and to start the
	 * upgrade screen.
	 */
	public final mirefenCalculationSave saveScreen;

	public MirefenSaveUpgradeListener(final mirefenCalculationSave saveScreen) {
        this.saveScreen = saveScreen;
    }

    @Override
	public final void onClick(final DialogInterface dialog, final int which) 
	{
		InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
			@Override
			public void onAdClosed() {
				Intent intent = new Intent(saveScreen.getApplicationContext(),
						UpgradeInAppActivity.class);
				saveScreen.startActivity(intent);
				dialog.cancel();
			}
		};
		boolean shown = InterstitialAdManager.tryShowInterstitial(saveScreen, saveScreen);

		if (!shown) {
			Intent intent = new Intent(saveScreen.getApplicationContext(),
					UpgradeInAppActivity.class);
			saveScreen.startActivity(intent);
			dialog.cancel();
		}
	}
}
