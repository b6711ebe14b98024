/*
 * Moves the three outcomes of a rewarded ad onto the UI thread. A reward or a skip both end in
 * QiblaV2Activity.unlockDial for the stored index and dialog, while a dismissal runs
 * ScreenActionRunnable with code 7.
 */
package app.qibla.ui;

import android.app.Dialog;

import com.PriteDex.qibla.QiblaV2Activity;

import dramerex.ScreenActionRunnable;

import app.settings3.RewardedAdHelper;

public final class CityLookupCallback implements RewardedAdHelper.RewardCallback {
	public final QiblaV2Activity activity;
	public final int index;
	public final Dialog dialog;

	public CityLookupCallback(QiblaV2Activity activity, int index, Dialog dialog) {
		this.activity = activity;
		this.index = index;
		this.dialog = dialog;
	}

	@Override
	public void onRewarded() {
		// Kind 0 selects DelayedTask's unlockDial branch.
		activity.runOnUiThread(new DelayedTask(this, index, 0, dialog));
	}

	@Override
	public void onSkipped() {
		activity.runOnUiThread(new DialogShowRunnable(this, index, dialog));
	}

	@Override
	public void onDismissed() {
		activity.runOnUiThread(new ScreenActionRunnable(this, 7));
	}
}
