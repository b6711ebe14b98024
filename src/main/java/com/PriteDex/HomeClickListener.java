/*
 * Dispatches a click by actionType: 0 forwards a click on the home header text to
 * HomeScreen.onClick, 1 opens the location screen, and any other value calls handleClick(null) on
 * a CardsClickListener host.
 */
package com.PriteDex;

import android.view.View;

import app.home.HomeAdapter.CardsClickListener;
import app.settings3.LocationHelper;

public final class HomeClickListener implements View.OnClickListener {
	public final int actionType;
	public final Object host;

	public HomeClickListener(Object host, int actionType) {
		this.actionType = actionType;
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		switch (actionType) {
			case 0: {
				HomeScreen home = (HomeScreen) this.host; home.onClick(home.headerText);
				break;
			}
			case 1: {
				LocationHelper.showLocationScreen((HomeScreen) host);
				break;
			}
			default: {
				final CardsClickListener cards = (CardsClickListener) host;
				cards.handleClick(null);
			}
		}
	}
}
