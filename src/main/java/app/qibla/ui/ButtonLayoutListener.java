/*
 * Waits for the first layout pass that gives a view nonzero width. It then posts a
 * PrayerTimeWidgetTask carrying this listener, the stored index and the button, so the task runs
 * once sizes are known.
 */
package app.qibla.ui;

import android.view.View;

import com.PriteDex.qibla.QiblaV2Activity;

import app.widget.tasks.PrayerTimeWidgetTask;

import app.widget.StyledTextView;

public final class ButtonLayoutListener implements View.OnLayoutChangeListener {
	public final QiblaV2Activity activity;
	public final StyledTextView button; public final int index;
	public ButtonLayoutListener(QiblaV2Activity a, StyledTextView b, int i) { activity = a; button = b; index = i; }
	@Override public void onLayoutChange(View v, int l, int t, int r, int bottom, int ol, int ot, int or, int ob) {
		// Removing the listener before posting keeps later layout passes from queuing the task
		// again.
		if (r - l > 0) { v.removeOnLayoutChangeListener(this); v.post(new PrayerTimeWidgetTask(this, index, 1, button)); }
	}
}
