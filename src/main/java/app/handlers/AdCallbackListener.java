/*
 * Lets one target object serve three callback interfaces. onAdjusted treats the target as a
 * SettingsPanel and refreshes it; onAdClosed uses kind to run a DuaReaderOpener (0), send a
 * DailyAllDaysActivity home (1) or run a PostedActionRunnable (any other value); onFailure treats
 * it as an AccountUtils.ResultCallback.
 */
package app.handlers;

import android.util.Log;

import dramerex.PostedActionRunnable;

import app.account.AccountUtils;
import com.Melletix.v2.DailyAllDaysActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.utils.InterstitialAdManager;
import app.settings3.HijriAdjustSheet;
import app.settings2.SettingsPanel;

/**
 * Callback adapter; {@code kind} selects what {@link #onAdClosed()} runs.
 */
public final class AdCallbackListener implements InterstitialAdManager.AdClosedCallback, HijriAdjustSheet.AdjustCallback, OnFailureListener {

	public final int kind;
	public final Object target;

	/**
	 * Argument order is target first, then kind, unlike the other handlers here.
	 */
	public AdCallbackListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void onAdjusted() {
		((SettingsPanel) target).refreshOnResume();
	}

	@Override
	public void onAdClosed() {
		switch (kind) {
			case 0: {
				DuaReaderOpener host = (DuaReaderOpener) target;
				host.run();
			} break;
			case 1: {
				DailyAllDaysActivity host = (DailyAllDaysActivity) target;
				host.exitToHome();
			} break;
			// Any kind other than 0 and 1 falls here, so the target must then be a
			// PostedActionRunnable.
			default: {
				PostedActionRunnable host = (PostedActionRunnable) target;
				host.run();
			} break;
		}
	}

	@Override
	public void onFailure(Exception e) {
		AccountUtils.ResultCallback host = (AccountUtils.ResultCallback) target;
		Log.w("Account", "sendEmailVerification", e);
		// The caller gets the value mapAuthError derives from the exception, after the warning is
		// logged.
		host.onResult(AccountUtils.mapAuthError(e));
	}
}
