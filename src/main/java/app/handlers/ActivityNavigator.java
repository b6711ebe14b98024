package app.handlers;

import android.app.Activity;
import android.content.Intent;

import app.analytics.ActivityCallback;
import com.utils.InterstitialAdManager;
import app.settings3.PrayerSettings;
import app.quran.ui.DispatchRunnable;

/**
 * Navigation helpers that can show an interstitial ad first and run the
 * action when it closes, or at once when no ad is shown.
 */
public final class ActivityNavigator {

	/**
	 * Starts {@code intent}, after an interstitial when {@code needsAd} is set.
	 */
	public static void startIntentWithAd(Activity a, Intent intent, boolean needsAd) {
		DispatchRunnable action = new DispatchRunnable(2, a, intent);
		if (!needsAd) {
			action.run();
			return;
		}
		// The callback is set before showing, so closing the ad runs the action. It is cleared
		// when no ad shows, so a later close cannot run the action a second time.
		InterstitialAdManager.pendingCloseCallback = new androidx.credentials.playservices.a_2(action);
		if (!InterstitialAdManager.tryShowInterstitial(a, a)) {
			InterstitialAdManager.pendingCloseCallback = null;
			action.run();
		}
	}

	/**
	 * Opens the dua reader for the given table and dua id, after an
	 * interstitial when {@code needsAd} is set.
	 */
	public static void openDuaReader(Activity a, String tableName, int duaId,
			boolean needsAd, boolean quiet) {
		DuaReaderOpener opener = new DuaReaderOpener(tableName, a, duaId, quiet);
		if (!needsAd) {
			opener.run();
			return;
		}
		// Same pattern: the opener runs exactly once, after the ad or at once.
		InterstitialAdManager.pendingCloseCallback = new AdCallbackListener(opener, 0);
		if (!InterstitialAdManager.tryShowInterstitial(a, a)) {
			InterstitialAdManager.pendingCloseCallback = null;
			opener.run();
		}
	}

	/**
	 * Finishes the activity; unless purchased, an interstitial is shown first
	 * when one is ready.
	 */
	public static void exitWithAd(Activity a) {
		// Purchased users skip the ad.
		if (PrayerSettings.purchased) {
			a.finish();
			return;
		}
		InterstitialAdManager.pendingCloseCallback = new ActivityCallback(a, 1);
		// Uses the back-press ad check rather than tryShowInterstitial.
		if (!InterstitialAdManager.tryShowOnBackPress(a, a)) {
			InterstitialAdManager.pendingCloseCallback = null;
			a.finish();
		}
	}
}
