/*
 * Click handler attached to MonthCalendarActivity's homeLayout. It stores a HomeAdClosedListener
 * as InterstitialAdManager's pending close callback and then calls tryShowInterstitial. When that
 * returns false, it does the same navigation at once: HomeScreen in a cleared new task, then
 * finish.
 */
package com.BriroZa;

import android.content.Intent;
import android.view.View;

import com.PriteDex.HomeScreen;
import com.utils.InterstitialAdManager;

public final class HomeClickListener implements View.OnClickListener {
	public final MonthCalendarActivity owner;
	public HomeClickListener(MonthCalendarActivity owner) { this.owner = owner; }
	@Override public void onClick(View v) {
		InterstitialAdManager.pendingCloseCallback = new HomeAdClosedListener(HomeClickListener.this);
		if (!InterstitialAdManager.tryShowInterstitial(owner, owner)) {
			Intent intent = new Intent(owner.getApplicationContext(), HomeScreen.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			owner.startActivity(intent);
			owner.finish();
		}
	}
}
