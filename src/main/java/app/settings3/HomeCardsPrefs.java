/*
 * Stores home-screen card state in the "home_cards" preferences and ranks the cards. recordCardTap
 * saves tap times, which loadTapTimes turns into scores. computeCardOrder buckets card positions
 * by id and sorts the ranked buckets with IndexOrderComparator, and reorderList applies that order
 * to a parallel item list. recordTrialDays saves a day count that trialDaysRemaining returns for
 * up to 14 days. Storage errors are swallowed and give 0 or no change.
 */
package app.settings3;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.HomeScreen;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import app.config.RemoteConfig;

public final class HomeCardsPrefs {

	/**
	 * Also returns true when the lookup throws, matching the remote default.
	 */
	public static boolean isHomeLayoutV2Enabled() {
		try {
			return RemoteConfig.getBoolean("home_layout_v2", true);
		} catch (Exception ex) {
			return true;
		}
	}

	private static final String KEY_TRIAL_CYCLE_DAYS = "trial_days";
	private static final String KEY_TRIAL_CYCLE_AT = "trial_at";
	/**
	 * Fourteen days, so TRIAL_CYCLE_MS is 14 × 86,400,000 = 1,209,600,000 ms.
	 */
	private static final long TRIAL_CYCLE_DAYS = 14L;
	private static final long TRIAL_CYCLE_MS = TRIAL_CYCLE_DAYS * DateUtils.DAY_IN_MILLIS;

	/**
	 * Array index is the rank IndexOrderComparator sorts by, so ids earlier in the array appear
	 * earlier on screen.
	 */
	public static final String PRIMARY_CARD_IDS[] = {
			"212", "205", "206", "204", "207", "201"
	};
	public static final String SECONDARY_CARD_IDS[] = {
			"213", "4", "102", "103"
	};

	public static final String TAP_TRACKED_CARD_IDS[] = {
			"108", "109", "110", "215", "202", "203"
	};

	public static final String TERTIARY_CARD_IDS[] = {
			"208", "104", "105"
	};

	public static final String DAILY_GROUP_IDS[] = {"204", "205", "207", "201"};
	public static final String WEEKLY_GROUP_IDS[] = {"204", "207", "201", "206"};

	/** The tab the today card opens on; -1 until read or chosen. */
	public static int cachedIndex = -1;

	public static int indexOfId(String id, String ids[]) {
		for (int i = 0; i < ids.length; i++) {
			if (ids[i].equals(id)) return i;
		}
		return -1;
	}

	// Score per card: local day of its last tap times ten plus a slot that rotates daily.
	public static long[] loadTapTimes(HomeScreen screen, String cardIds[]) {
		// Scores come back in cardIds order, but IndexOrderComparator reads them by rank in
		// TAP_TRACKED_CARD_IDS, so scores meant for computeCardOrder must be loaded with that
		// array. A failed prefs read leaves the remaining entries at 0, meaning never tapped.
		long tapTimes[] = new long[cardIds.length];
		try {
			SharedPreferences s = screen.getApplicationContext()
					.getSharedPreferences("home_cards", Context.MODE_PRIVATE);
			for (int i = 0; i < cardIds.length; i++) {
				tapTimes[i] = s.getLong("tap_" + cardIds[i], 0L);
			}
		} catch (Exception ignored) {
		}

		// Current local time in milliseconds.
		Calendar calendar = Calendar.getInstance();
		// Adding the zone and DST offsets to UTC millis makes the later division by a day's millis
		// count local calendar days.
		long now = calendar.getTimeInMillis()
				+ calendar.get(Calendar.ZONE_OFFSET)
				+ calendar.get(Calendar.DST_OFFSET);

		// Apply the same timezone shifts to each timestamp.
		for (int index = 0; index < tapTimes.length; index++) {
			long tap = tapTimes[index];
			// Zero is left as is so untapped cards keep the never-tapped marker.
			if (tap > 0) {
				tapTimes[index] =
						tap
								+ calendar.get(Calendar.ZONE_OFFSET)
								+ calendar.get(Calendar.DST_OFFSET);
			}
		}

		long dayNumber = Math.floorDiv(now, 24L * 3600 * 1000);
		long[] scores = new long[tapTimes.length];
		for (int i = 0; i < scores.length; i++) {
			// Positions past 4 share slot 4, so there are five rotation values.
			long slot = Math.min(i, 4);
			// The double modulo keeps the weight in 0..4 for a negative difference: slot 1 on day
			// 19000 gives -18999 % 5 = -4, then +5 and % 5 give 1, and the next day it drops to 0.
			long rotationWeight = ((slot - dayNumber) % 5 + 5) % 5;
			long lt = tapTimes[i];
			long dayStamp = lt > 0 ? lt / (24L * 3600 * 1000) : -1;
			// A never-tapped card scores -10 plus its weight, below any tapped card, while a tap
			// on day 19000 in slot 1 scores 190001. The comparator sorts ascending, so older taps
			// come first and the weight breaks same-day ties.
			scores[i] = dayStamp * 10 + rotationWeight;
		}
		return scores;
	}

	// Groups card positions by id, sorts the ranked groups and concatenates them in display order.
	public static int[] computeCardOrder(ArrayList cardIds, long tapScores[]) {
		ArrayList arrayList1 = new ArrayList();
		ArrayList arrayList2 = new ArrayList();
		ArrayList arrayList3 = new ArrayList();
		ArrayList arrayList4 = new ArrayList();
		ArrayList arrayList5 = new ArrayList();
		ArrayList arrayList6 = new ArrayList();
		ArrayList arrayList7 = new ArrayList();
		ArrayList arrayList8 = new ArrayList();
		ArrayList arrayList9 = new ArrayList();
		ArrayList arrayList10 = new ArrayList();
		ArrayList arrayList11 = new ArrayList();
		boolean hasCard211 = cardIds.contains("211");
		for (int i = 0; i < cardIds.size(); i++) {
			String str = (String) cardIds.get(i);
			// Each position goes to the bucket of the first test it matches, and ids matching none
			// go to arrayList11. For ids ["4","214","212"], 214 sits at position 1, 212 at 2 and 4
			// at 0, so the result is [1, 2, 0].
			if ("214".equals(str)) {
				arrayList1.add(Integer.valueOf(i));
			} else if (indexOfId(str, PRIMARY_CARD_IDS) >= 0) {
				arrayList2.add(Integer.valueOf(i));
			} else if ("211".equals(str)) {
				arrayList3.add(Integer.valueOf(i));
			} else if ("209".equals(str)) {
				// When 211 is present, a 209 position goes into no bucket, so it is missing from
				// the result and the array is shorter than cardIds.
				if (!hasCard211) arrayList3.add(Integer.valueOf(i));
			} else if ("210".equals(str)) {
				arrayList4.add(Integer.valueOf(i));
			} else if ("216".equals(str)) {
				arrayList5.add(Integer.valueOf(i));
			} else if (indexOfId(str, SECONDARY_CARD_IDS) >= 0) {
				arrayList6.add(Integer.valueOf(i));
			} else if ("080".equals(str)) {
				arrayList7.add(Integer.valueOf(i));
			} else if ("217".equals(str)) {
				arrayList8.add(Integer.valueOf(i));
			} else if (indexOfId(str, TAP_TRACKED_CARD_IDS) >= 0) {
				arrayList9.add(Integer.valueOf(i));
			} else if (indexOfId(str, TERTIARY_CARD_IDS) >= 0) {
				arrayList10.add(Integer.valueOf(i));
			} else {
				arrayList11.add(Integer.valueOf(i));
			}
		}

		Collections.sort(arrayList2, new IndexOrderComparator(PRIMARY_CARD_IDS, cardIds, null));

		Collections.sort(arrayList6, new IndexOrderComparator(SECONDARY_CARD_IDS, cardIds, null));
		Collections.sort(arrayList9, new IndexOrderComparator(TAP_TRACKED_CARD_IDS,
				cardIds, tapScores));
		Collections.sort(arrayList10, new IndexOrderComparator(TERTIARY_CARD_IDS, cardIds, null));

		ArrayList<Integer> combined = new ArrayList();
		combined.addAll(arrayList1);
		combined.addAll(arrayList2);
		combined.addAll(arrayList3);
		combined.addAll(arrayList4);
		combined.addAll(arrayList5);
		combined.addAll(arrayList6);
		combined.addAll(arrayList7);
		combined.addAll(arrayList8);
		combined.addAll(arrayList9);
		// Unlisted ids in arrayList11 are added before the tertiary bucket, so tertiary cards end
		// up last.
		combined.addAll(arrayList11);
		combined.addAll(arrayList10);
		int result[] = new int[combined.size()];
		for (int n = 0; n < result.length; n++) {
			result[n] = combined.get(n).intValue();
		}
		return result;
	}

	/**
	 * Reorders {@code items} in place using the order computed by {@link
	 * #computeCardOrder(ArrayList, long[])} for {@code cardIds}. Returns true if
	 * the list changed.
	 */
	public static boolean reorderList(ArrayList items, ArrayList cardIds,
									   long tapScores[]) {
		if (items == null) return false;
		// Order indexes address items by position, so the two lists must be parallel.
		if (items.size() != cardIds.size()) return false;

		int i[] = computeCardOrder(cardIds, tapScores);

		ArrayList arrayList = new ArrayList(items);

		// A dropped 209 makes the order shorter than items, which counts as a change and shrinks
		// items.
		boolean changed = i.length != items.size();
		ArrayList<Object> list = new ArrayList<>(i.length);
		for (int position = 0; position < i.length; position++) {
			list.add(arrayList.get(i[position]));
			if (i[position] != position) changed = true;
		}
		if (changed) {
			items.clear();
			items.addAll(list);
		}

		return changed;
	}

	public static int trialDaysRemaining(Context context) {
		try {
			// Returns 0 when purchased, when any payment exists, when the remote trial flag is
			// off, or on any exception.
			if (Boolean.TRUE.equals(PrayerSettings.purchased)) return 0;
			if (PrayerSettings.hasAnyPayment()) return 0;
			if (!RemoteConfig.getBoolean("trial_offer_enable", true)) {
				return 0;
			}
			SharedPreferences s = context.getApplicationContext()
					.getSharedPreferences("home_cards", Context.MODE_PRIVATE);
			long recordedAt = s.getLong(KEY_TRIAL_CYCLE_AT, 0L);
			long age = System.currentTimeMillis() - recordedAt;
			// Gives 0 when nothing was recorded, when the record time is in the future, or when it
			// is over 14 days old; days saved 13 days ago are still returned.
			if (recordedAt <= 0L || age < 0L || age > TRIAL_CYCLE_MS) return 0;
			return s.getInt(KEY_TRIAL_CYCLE_DAYS, 0);
		} catch (Exception ignored) {
		}
		return 0;
	}

	public static void recordTrialDays(UpgradeInAppActivity activity, int days) {
		try {
			SharedPreferences prefs = activity.getApplicationContext()
					.getSharedPreferences("home_cards", Context.MODE_PRIVATE);
			// Negative days are stored as 0, and each call restarts the 14-day window from now.
			prefs.edit()
					.putInt(KEY_TRIAL_CYCLE_DAYS, Math.max(0, days))
					.putLong(KEY_TRIAL_CYCLE_AT, System.currentTimeMillis())
					.apply();
		} catch (Exception ignored) {
		}
	}

	public static void recordCardTap(Context context, String cardId) {
		if (context == null) return;
		if (indexOfId(cardId, TAP_TRACKED_CARD_IDS) >= 0
				|| "v3_qibla".equals(cardId) || "v3_tracker".equals(cardId)) {
			try {
				Context appContext = context.getApplicationContext();
				SharedPreferences prefs = appContext.getSharedPreferences(
						"home_cards", Context.MODE_PRIVATE);
				prefs.edit().putLong("tap_" + cardId, System.currentTimeMillis()).apply();
			} catch (Exception ignored) {
			}
		}
	}
}
