/*
 * Handles the theme upgrade dialog button. It first sets the interstitial manager's shared close
 * callback to open the upgrade screen and cancel the dialog, then tries to show an interstitial.
 * If no ad shows, the same two steps run at once.
 */
package com.PriteDex;

import android.content.DialogInterface;
import android.content.Intent;

import app.host.BaseFragment;

import com.EllaVik.UpgradeInAppActivity;
import com.utils.InterstitialAdManager;

/** Shows an interstitial when one is ready, then opens the upgrade screen. */
public final class ThemeUpgradeDialogClickListener implements DialogInterface.OnClickListener {
	public final ThemeSelectionFragment target;

	public ThemeUpgradeDialogClickListener(ThemeSelectionFragment fragment) {
		this.target = fragment;
	}

	@Override
	public final void onClick(final DialogInterface dialog, int which) {
		BaseFragment fragment = target;
		// The callback is set before the show attempt so that it is already in place when the ad
		// closes.
		InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
			@Override
			public final void onAdClosed() {
				// The intent is built from the host activity's application context.
				fragment.startActivity(new Intent(fragment.getHostActivity().getApplicationContext(),
						UpgradeInAppActivity.class));
				dialog.cancel();
			}
		};
		boolean adShowing = InterstitialAdManager.tryShowInterstitial(fragment.getHostActivity(),
				fragment.getHostActivity());
		if (!adShowing) {
			fragment.startActivity(new Intent(fragment.getHostActivity().getApplicationContext(),
					UpgradeInAppActivity.class));
			dialog.cancel();
		}
	}
}
