/*
 * On a tile tap, starts a rewarded ad with a CityLookupCallback built from the stored activity,
 * index and dialog, so the ad's outcome can unlock that dial.
 */
package app.qibla.ui;

import android.app.Dialog;
import android.view.View;

import com.PriteDex.qibla.QiblaV2Activity;

import app.settings3.RewardedAdHelper;

/** Option-tile tap handler. */
public final class OptionClickListener implements View.OnClickListener {
	public final QiblaV2Activity activity;
	public final int index;
	public final Dialog dialog;
	public OptionClickListener(QiblaV2Activity a, int i, Dialog d) { activity = a; index = i; dialog = d; }
	@Override public void onClick(View v) {
		final Dialog d = dialog;
		final QiblaV2Activity a = activity;
		final int idx = index;
		RewardedAdHelper.showRewarded(a, new CityLookupCallback(a, idx, d));
	}
}
