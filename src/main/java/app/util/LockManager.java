package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.settings3.PrayerSettings;

/**
 * The hadith reader's saved settings and its lock; load() reads them into the static fields:
 * tags beyond the first are unlocked by the purchase.
 */
public final class LockManager {
	public static int nightMode;
	public static boolean unlocked;

	private static LockManager instance;
	private final SharedPreferences preferences;

	private LockManager(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences("hadith_settings", Context.MODE_PRIVATE);
	}

	public static LockManager getInstance(Context context) {
		if (instance == null) {
			instance = new LockManager(context);
		}
		return instance;
	}

	public void load() {
		nightMode = preferences.getInt("nightMode", 0);
		unlocked = PrayerSettings.purchased;
	}
}
