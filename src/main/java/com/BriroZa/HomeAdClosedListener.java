/*
 * Callback that HomeClickListener stores as the pending ad-close callback. onAdClosed opens
 * HomeScreen with NEW_TASK and CLEAR_TASK, which clears the existing task, and finishes the
 * MonthCalendarActivity reached through owner.owner.
 */
package com.BriroZa;

import android.content.Intent;

import com.PriteDex.HomeScreen;
import com.utils.InterstitialAdManager;

public final class HomeAdClosedListener implements InterstitialAdManager.AdClosedCallback {
	public final HomeClickListener owner;
	public HomeAdClosedListener(HomeClickListener owner) { this.owner = owner; }
	@Override public void onAdClosed() {
		Intent intent = new Intent(owner.owner.getApplicationContext(), HomeScreen.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		owner.owner.startActivity(intent);
		owner.owner.finish();
	}
}
