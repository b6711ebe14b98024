/*
 * Runs one of several jobs chosen by kind, with two untyped arguments that each case casts to the
 * types it needs, so a caller must pair each kind with matching objects or run throws
 * ClassCastException. Kind 0 opens a guide counter step, 1 opens the cards screen, 3 refreshes
 * prices and reports back on the main thread, 4 starts the ads SDK, and 6 plays the current name's
 * audio.
 */
package app.hajj;

import app.quran.ui.ActionRunnable3;
import app.settings3.AdsGate;
import app.settings3.AdsInitListener;
import app.settings3.ZalreLiaRunner;

import dramerex.JoinAndWarn;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ZalreLia.names.AudioPlayer;
import com.ZalreLia.v2.NamePagerActivity;
import com.Solnodex.Activityy.cardsView;
import com.Zalbero.HajjGuideView;
import app.share.ShareTextBuilder;
import com.Mirefen.v2.PriceFetcher;
import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;

import zakat.ui.NotifyRunnable;

final public class BackgroundTask implements Runnable {
	public final int kind;
	public final Object first;
	public final Object second;
	public BackgroundTask(int type, Object p0, Object p1){
		kind = type;
		first = p0;
		second = p1;
	}
	@Override
	public void run() {
		// Kinds 2, 5 and any value without a case fall through the switch and do nothing.
		switch(kind) {
		case 0: {
			HajjGuideView.JsBridge bridge = (HajjGuideView.JsBridge) first;
			String data = (String) second;
			HajjGuideView guide = bridge.guide;
			// data is the counter the page asks for: "tawaf" or "sai"
			ShareTextBuilder.openStep(guide.activity, guide.guideId, data);
			break;
		}
		case 1: {
			android.app.Activity act = (android.app.Activity) first;
			String group = (String) second;
			Intent cardsIntent = new Intent(act, cardsView.class);
			// A null group starts the cards screen without the cards_group extra.
			if (group != null) {
				cardsIntent.putExtra("cards_group", group);
			}
			act.startActivity(cardsIntent);
			break;
		}
		case 3: {
			Context ctx = (Context) first;
			PriceFetcher.PriceCallback callback = (PriceFetcher.PriceCallback) second;
			boolean ok = false;
			try {
				ok = PriceFetcher.refreshPrices(ctx);
			} catch (Throwable ignored) {
				Log.e("ZakatPrices", "fetch", ignored);
			} finally {
				// The fetching flag is cleared whether refreshPrices returned, failed or threw; ok
				// stays false after a throw.
				PriceFetcher.fetching = false;
			}
			// Report the result on the main thread.
			new Handler(Looper.getMainLooper()).post(new NotifyRunnable(callback, ok));
			break;
			}
		case 4: {
			final Context context = (Context) first;
			final ZalreLiaRunner onInit = (ZalreLiaRunner) second;
			try {
				MobileAds.initialize(context,
						new InitializationConfig.Builder("ca-app-pub-0000000000000000~0000000000").build(),
						new AdsInitListener(onInit));
				AdsGate.applyRequestConfiguration();
			} catch (Throwable initErr) {
				JoinAndWarn.warn("MobileAds.initialize threw: ", initErr, "AdsGate");
				AdsGate.H.post(new ActionRunnable3(onInit, 11));
			}
			break;
		}
		case 6:
			NamePagerActivity namePagerActivity = (NamePagerActivity)first;
			AudioPlayer audioPlayer = (AudioPlayer)second;
			int position = namePagerActivity.namePager.currentPageId();
			// A negative page id skips playback.
			if (position >= 0) {
				audioPlayer.playSingle(position);
			}
			break;
		}
	}
}
