/*
 * Stops a countdown when its dialog is dismissed, so a CountdownTask queued on the handler does
 * not run after the dialog closes.
 */
package app.account;

import android.content.DialogInterface;
import android.os.Handler;

public final class DismissCancelListener implements DialogInterface.OnDismissListener {
	public final Handler handler;
	public final AccountSheet.CountdownTask task;

	public DismissCancelListener(final Handler handler, final AccountSheet.CountdownTask task) {
		this.handler = handler;
		this.task = task;
	}

	@Override
	public final void onDismiss(final DialogInterface ignored) {
		this.handler.removeCallbacks(this.task);
	}
}
