/*
 * Pending close callback set by UpgradeClickListener. onAdClosed starts UpgradeInAppActivity from
 * the owning MonthCalendarActivity and does not finish it.
 */
package com.BriroZa;

import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;
import com.utils.InterstitialAdManager;

public final class UpgradeAdClosedListener implements InterstitialAdManager.AdClosedCallback {
	public final UpgradeClickListener owner;
	public UpgradeAdClosedListener(UpgradeClickListener owner) { this.owner = owner; }
	@Override public void onAdClosed() {
		owner.owner.startActivity(new Intent(owner.owner.getApplicationContext(), UpgradeInAppActivity.class));
	}
}
