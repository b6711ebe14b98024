/*
 * Once a snapshot task completes, builds a map of profile fields from the user, package info and
 * prayer settings, adds creation or opt-in fields according to the snapshot, and writes it through
 * document.i. The write races a 20-second OnceRunnable fallback posted on the main looper. The
 * success listener and the fallback share one AtomicBoolean, also given to the failure listener,
 * so only the first of those two to set it reports. A failed task or null result skips the write,
 * marks the sync pending and reports onUserDoc(false, false).
 */
package app.account;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import app.settings3.PrayerSettings;
import app.settings3.WallpaperThemes;

public final class UserDocSyncListener implements OnCompleteListener {
	public final Context context;
	public final boolean marketingOptIn;
	public final AccountUtils.UserDocCallback callback;
	public final oe.q_2 user;
	public final com.google.firebase.firestore.a_2 document;

	public UserDocSyncListener(final Context context, final boolean marketingOptIn,
			final AccountUtils.UserDocCallback callback,
			final oe.q_2 user, final com.google.firebase.firestore.a_2 document) {
		this.context = context;
		this.marketingOptIn = marketingOptIn;
		this.callback = callback;
		this.user = user;
		this.document = document;
	}

	@Override
	public final void onComplete(Task task) {
		final boolean completed = task.isSuccessful();
		final Context ctx = this.context;
		final boolean marketingOptIn = this.marketingOptIn;
		final AccountUtils.UserDocCallback callback = this.callback;
		if (!completed || task.getResult() == null) {
			AccountUtils.markUserDocPending(ctx, marketingOptIn);
			callback.onUserDoc(false, false);
			return;
		}
		final qf.f_2 snapshot = (qf.f_2) task.getResult();
		final HashMap<String, Object> map = new HashMap<String, Object>();
		final oe.q_2 user = this.user;
		final String email = user.y();
		// A null address is stored as an empty string.
		map.put("email", email == null ? "" : user.y());
		map.put("name", AccountUtils.truncate(200, user.w()));
		final boolean google = AccountUtils.hasProvider(user, "google.com");
		map.put("provider", google ? "google" : "password");

		// Stays empty unless a google.com provider entry is found; a throw while iterating also
		// leaves it empty.
		String providerSub = "";
		if (google) {
			try {
				final Iterator<? extends oe.b0_2> iterator = user.K().iterator();
				while (iterator.hasNext()) {
					final oe.b0_2 provider = iterator.next();
					if ("google.com".equals(provider.p())) {
						providerSub = AccountUtils.truncate(200, provider.c());
						break;
					}
				}
			} catch (Throwable ignored) { }
		}
		map.put("provider_sub", providerSub);
		map.put("lang", AccountUtils.currentLanguage(ctx));
		map.put("platform", "android");
		String appVersion = "";
		try {
			appVersion = AccountUtils.truncate(40,
				ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName);
		} catch (Throwable ignored) { }
		map.put("app_version", appVersion);
		String country = "";
		try {
			PrayerSettings.getInstance(ctx.getApplicationContext());
			final String rawCountry = PrayerSettings.settings.getString("countrycode", "").trim();
			// Only two ASCII letters pass: " us " trims to "us" and is stored as "US", while "USA"
			// stores an empty country.
			if (rawCountry.matches("[A-Za-z]{2}")) {
				country = rawCountry.toUpperCase(Locale.US);
			}
		} catch (Throwable ignored) { }
		map.put("country", country);
		String timeZone = "";
		try {
			PrayerSettings.getInstance(ctx.getApplicationContext());
			final String rawTimeZone = PrayerSettings.settings.getString("timeZoneId", "").trim();
			// An empty stored zone falls back to the device default ID, and the result then goes
			// through truncate with 60.
			final String timeZoneId =
				rawTimeZone.isEmpty() ? TimeZone.getDefault().getID() : rawTimeZone;
			timeZone = AccountUtils.truncate(60, timeZoneId);
		} catch (Throwable ignored) { }
		map.put("", timeZone);

		final boolean docPreexisted = snapshot.b();
		// A new document gets creation fields and gift_wallpaper 13, plus opt_in_at only when the
		// user opted in.
		if (!docPreexisted) {
			map.put("created_at", qf.j_2.a);
			map.put("marketing_opt_in", marketingOptIn);
			if (marketingOptIn) {
				map.put("opt_in_at", qf.j_2.a);
			}
			map.put("gift_wallpaper", 13L);
		}
		else {
			// An existing document's opt-in is only raised to TRUE here, never cleared, and
			// opt_in_at is set only on that change.
			if (marketingOptIn && !Boolean.TRUE.equals(snapshot.e())) {
				map.put("marketing_opt_in", Boolean.TRUE);
				map.put("opt_in_at", qf.j_2.a);
			}
			final Number gift = snapshot.i(Number.class, "gift_wallpaper");
			// Converting through longValue lets a stored 13 of any numeric type match.
			final Long giftId = gift == null ? null : gift.longValue();
			if (giftId != null && giftId == 13L) {
				WallpaperThemes.markGiftClaimed(ctx);
			}
		}
		// Example: an existing document with stored TRUE and marketingOptIn false gives true; a
		// new document uses marketingOptIn as is.
		final boolean effectiveOptIn = !docPreexisted
			? marketingOptIn
			: marketingOptIn || Boolean.TRUE.equals(snapshot.e());

		final AtomicBoolean fired = new AtomicBoolean();
		final Handler handler = new Handler(Looper.getMainLooper());
		// The fallback reports with the original marketingOptIn, not effectiveOptIn.
		final OnceRunnable fallback = new OnceRunnable(fired, ctx, marketingOptIn, callback, docPreexisted);
		// Report the sync as failed if the write has not finished within 20 seconds.
		handler.postDelayed(fallback, 20000L);
		// When it wins the shared flag, the success listener cancels the fallback through this
		// same handler.
		this.document.i(map, qf.s_2.c)
				.addOnSuccessListener(
					new UserDocSuccessListener(ctx, this.user, effectiveOptIn, fired, handler, fallback,
						callback, docPreexisted))
				.addOnFailureListener(
					new UserDocFailureListener(fired, handler, fallback, ctx, marketingOptIn, callback,
						docPreexisted));
	}
}
