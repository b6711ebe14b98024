/*
 * Moves the Settingview pager, without animation, to its last page when toEnd is set and to the
 * first page otherwise.
 */
package com.PriteDex;

public final class SettingsTabScrollRunnable implements Runnable {

	public final Settingview settings;
	public final boolean toEnd;

	public SettingsTabScrollRunnable(Settingview src, boolean endTab) {
		this.settings = src;
		this.toEnd = endTab;
	}

	@Override
	public final void run() {
		// For example, pageCount 4 gives index 3.
		int act = toEnd ? (settings.pageCount - 1) : 0;
		settings.pager.setCurrentItem(act, false);
	}
}
