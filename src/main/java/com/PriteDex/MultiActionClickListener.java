/*
 * Routes a click by actionType, with index meaning something different per case: the reminder
 * choice on a PrayerTimesScreen, the pill position for a pill listener, or the offset for a
 * MoonActivity.
 */
package com.PriteDex;

import android.view.View;

import app.actions.ActionRunnable;
import com.PriteDex.hijri.ViewFactory;
import com.PriteDex.moon.MoonActivity;

public final class MultiActionClickListener implements View.OnClickListener {
	public final int actionType;
	public final Object host;
	public final int index;

	public MultiActionClickListener(Object host, int index, int actionType) {
		this.actionType = actionType;
		this.host = host;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		switch (actionType) {
			case 0: {
				PrayerTimesScreen screen = (PrayerTimesScreen) this.host;
				int c = this.index;
				// Index 0 passes 0 and any other index passes 1, so index 3 passes 1 too.
				ReminderDialogs.showReminderDialog(screen.host, c == 0 ? 0 : 1, screen.isDark, new ActionRunnable(screen, 1));
				break;
			}
			case 1: {
				ViewFactory.OnPillClickListener listener = (ViewFactory.OnPillClickListener) this.host;
				listener.onPillClick(this.index);
				break;
			}
			default: {
				MoonActivity activity = (MoonActivity) this.host;
				activity.setOffset(this.index);
			}
		}
	}
}
