/*
 * Window focus listener that rechecks verification when the window regains focus, only while the
 * shared handled flag is clear and no more than once every 3 seconds, passing that flag on to
 * VerifiedOnFocusCallback.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewTreeObserver;

import app.verify.VerifiedOnFocusCallback;

public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
	public final boolean[] focusHandled;
	public final long[] lastTime;
	public final Activity activity;
	public final Dialog dialog;
	public final Runnable onDone;

	public WindowFocusListener(final boolean[] focusHandled, final long[] lastTime,
			final Activity activity, final Dialog dialog, final Runnable onDone) {
		this.focusHandled = focusHandled;
		this.lastTime = lastTime;
		this.activity = activity;
		this.dialog = dialog;
		this.onDone = onDone;
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		final long now = System.currentTimeMillis();
		if (hasFocus) {
			final boolean[] focusHandled = this.focusHandled;
			// focusHandled stays true until some holder of the array clears it, so later focus
			// gains do nothing until then.
			if (!focusHandled[0]) {
				final long[] lastTime = this.lastTime;
				// With lastTime[0] at 0 the first gain passes; a gain 2000 ms after the last check
				// is ignored.
				if ((now - lastTime[0]) >= 3_000L) {
					lastTime[0] = now;
					focusHandled[0] = true;
					final Dialog d = this.dialog;
					final Activity a = this.activity;
					final Runnable onDone = this.onDone;
					AccountUtils.checkVerified(a, new VerifiedOnFocusCallback(focusHandled, d, a, onDone));
				}
			}
		}
	}
}
