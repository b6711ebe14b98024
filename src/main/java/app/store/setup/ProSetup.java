package app.store.setup;

import android.content.Context;

import app.settings3.PrayerSettings;

/** Loads the app's settings, the purchase among them, before a hadith screen reads its lock. */
public final class ProSetup {
	private ProSetup() {
	}

	public static void init(Context context) {
		PrayerSettings.getInstance(context).loadSettings();
	}
}
