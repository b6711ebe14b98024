/*
 * Drops trailing children from the activity's dial row until the button's text width plus 54 dp
 * per remaining child fits the row's inner width, always keeping at least one child.
 */
package app.qibla.ui;

import com.PriteDex.qibla.QiblaV2Activity;

import app.widget.StyledTextView;

import app.names.ui.UiHelper;

public final class ButtonTrimRunnable implements Runnable {
	public final QiblaV2Activity activity;
	public final StyledTextView button; public final int maxCount;
	public ButtonTrimRunnable(QiblaV2Activity a, StyledTextView b, int m) { activity = a; button = b; maxCount = m; }
	@Override public void run() {
		// Does nothing if the button has left the dial row or the row has not been measured yet.
		if (button.getParent() != activity.dialRow || activity.dialRow.getWidth() <= 0) return;
		int w = (int) Math.ceil(button.getPaint().measureText(button.getText().toString())) + button.getPaddingLeft() + button.getPaddingRight();
		int available = activity.dialRow.getWidth() - activity.dialRow.getPaddingStart() - activity.dialRow.getPaddingEnd();
		int count = maxCount;
		while (count > 1 && w + count * UiHelper.dp(54, activity) > available) activity.dialRow.removeViewAt(--count);
	}
}
