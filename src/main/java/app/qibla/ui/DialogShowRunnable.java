/*
 * When run, calls QiblaV2Activity.unlockDial with the callback's activity, the stored option and
 * dialog; CityLookupCallback posts it to the UI thread after a skipped ad.
 */
package app.qibla.ui;

import android.app.Dialog;

import com.PriteDex.qibla.QiblaV2Activity;

public final class DialogShowRunnable implements Runnable {
	public final CityLookupCallback callback;
	public final int option;
	public final Dialog dialog;

	public DialogShowRunnable(CityLookupCallback callback, int option, Dialog dialog) {
		this.callback = callback;
		this.option = option;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		QiblaV2Activity.unlockDial(callback.activity, option, dialog);
	}
}
