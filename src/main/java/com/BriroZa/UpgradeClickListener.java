/*
 * Click handler for MonthCalendarActivity's noAdLayout. It stores an UpgradeAdClosedListener as
 * the pending close callback, then tries an interstitial. If tryShowInterstitial returns false, it
 * starts UpgradeInAppActivity directly without finishing the calendar screen.
 */
package com.BriroZa;

import android.content.Intent;
import android.view.View;

import com.EllaVik.UpgradeInAppActivity;
import com.utils.InterstitialAdManager;

public final class UpgradeClickListener implements View.OnClickListener {
	public final MonthCalendarActivity owner;
	public UpgradeClickListener(MonthCalendarActivity owner) { this.owner = owner; }
	@Override public void onClick(View v) {
		InterstitialAdManager.pendingCloseCallback = new UpgradeAdClosedListener(UpgradeClickListener.this);
		if (!InterstitialAdManager.tryShowInterstitial(owner, owner)) {
			owner.startActivity(new Intent(owner.getApplicationContext(), UpgradeInAppActivity.class));
		}
	}
}
