/*
 * Runs one of two deferred actions chosen by kind. Kind 0 unlocks a dial through a
 * CityLookupCallback and a Dialog, and any other kind hands an int and a String to an
 * AccountMailer.ResultCallback.
 */
package app.qibla.ui;

import android.app.Dialog;

import com.PriteDex.qibla.QiblaV2Activity;

import app.account.AccountMailer;

public final class DelayedTask implements Runnable {
	public final int kind;
	public final Object target;
	public final int argInt;
	public final Object argObj;

	public DelayedTask(Object target, int argInt, int kind, Object argObj) {
		this.kind = kind;
		this.target = target;
		this.argInt = argInt;
		this.argObj = argObj;
	}

	@Override
	public void run() {
		// The casts throw ClassCastException unless target and argObj match the kind, so callers
		// must pair them consistently.
		switch (kind) {
			case 0: {
				CityLookupCallback callback = (CityLookupCallback) target;
				Dialog dialog = (Dialog) argObj;
				QiblaV2Activity.unlockDial(callback.activity, argInt, dialog);
				break;
			}
			default: {
				AccountMailer.ResultCallback cb = (AccountMailer.ResultCallback) target;
				String msg = (String) argObj;
				cb.onResult(argInt, msg);
				break;
			}
		}
	}
}
