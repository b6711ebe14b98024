package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The hadith reader's saved settings; load() reads them into the static fields. */
public final class LockManager {
	public static int nightMode;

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
	}
}
