package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import app.prayer.model.Time;
import app.prayer.model.TimeFormatter;
import app.ramadan.listeners.TrackerStore;
import app.settings3.LocaleHelper;
import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;
import app.settings3.RewardUnlocks;
import app.config.RemoteConfig;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.utils.myday.JourneyHistory;
import com.utils.widgets.MyDayWidget;
import com.utils.widgets.PrayerWidgetUtils;

import java.util.TimeZone;

/**
 * Tracks the My Day feature: today's acts, prayer ticks, the streak with its
 * weekly skips and pause, milestone badges and gifts, and the undo of a day
 * started by a prayer tick.
 */
public final class MyDayTracker {

    /**
     * Each act is one bit, and a day's acts are OR-ed together in "acts". recordAct ignores any
     * value with no bit inside these seven, which together make 127.
     */
    private static final int ACT_LANSALOR = 0b0000001;
    private static final int ACT_QURAN   = 0b0000010;
    private static final int ACT_NAMES   = 0b0000100;
    private static final int ACT_DUA     = 0b0001000;
    private static final int ACT_VERSE   = 0b0010000;
    /** Set on the day by a prayer tick in {@link #tapPrayer}. */
    private static final int ACT_PRAYER  = 0b0100000;
    private static final int ACT_HADITH  = 0b1000000;

    /**
     * Index m of both arrays belongs to badge flag 1 << m: bit 0 is 7 days, bit 1 is 30, bit 2 is
     * 100.
     */
    public static final int[] milestones        = {7, 30, 100};
    /** The same streak milestones as milestones. */
    public static final int[] MILESTONES        = milestones;
    public static final int[] milestoneMinutes  = {1440, 4320, 10080}; // 24h, 3d, 7d

    // "Today" as a floor-based epoch day in local time.
    public static int getToday() {
        long nowMs = System.currentTimeMillis();
        // The zone offset is added before dividing, so the day turns over at local midnight. For
        // example, 01:00 in UTC+3 is 22:00 UTC the day before, and adding 10,800,000 ms moves it
        // onto the local date. Floor keeps negative sums on the lower day.
        return (int) Math.floor((nowMs + TimeZone.getDefault().getOffset(nowMs)) / 86_400_000.0);
    }

    public static SharedPreferences getPrefs(Context ctx) {
        return ctx.getApplicationContext().getSharedPreferences("my_day", Context.MODE_PRIVATE);
    }

    /** The live streak. It reads as zero once the days missed since the last logged
     *  day exceed this week's remaining skips, unless the streak is paused. */
    public static int getStreak(Context ctx) {
        try {
            SharedPreferences p = getPrefs(ctx);
            // A last_day of -1 means no day was ever logged.
            int last = p.getInt("last_day", -1), streak = p.getInt("streak", 0);
            if (last < 0 || streak <= 0) return 0;
            int today = getToday();
            int gap = today - last;
            // A streak logged today or yesterday is always live, and so is a paused streak
            // whatever the gap. A negative gap, from the clock going back, also keeps the streak.
            if (gap <= 1 || p.getBoolean("paused", false)) return streak;
            // Each week, counted as today / 7 epoch days, allows 2 skipped days. skips_used counts
            // only when it was stamped with the current week. Example: last 100, today 103 means 2
            // missed days, which fits with no skips used this week; with 1 already used the streak
            // reads 0.
            int graces = Math.max(0, 2 - (p.getInt("skips_week", -1) == today / 7
                    ? p.getInt("skips_used", 0) : 0));
            return gap - 1 <= graces ? streak : 0;
        } catch (Throwable t) { return 0; }
    }

    /** The saved best streak, raised by the live streak. */
    public static int getBestStreak(Context ctx) {
        try {
            int saved = ctx.getApplicationContext().getSharedPreferences("my_day", Context.MODE_PRIVATE).getInt("best", 0);
            return Math.max(saved, getStreak(ctx));
        } catch (Throwable t) { return 0; }
    }

    public static void clearGiftTheme(Context ctx) {
        try { getPrefs(ctx).edit().remove("gift_theme").apply(); }
        catch (Throwable t) { }
    }

    /** Has something been done today. */
    public static boolean hasLoggedToday(Context ctx) {
        try { return getPrefs(ctx).getInt("last_day", -1) == getToday(); }
        catch (Throwable t) { return false; }
    }

    public static boolean hasStreakGift(Context ctx) {
        return ctx != null && RewardUnlocks.isUnlockActive(ctx, "streak_gift");
    }

    /** Gift length in minutes for a milestone; remote values under an hour fall back to the default. */
    public static int getGiftMinutes(int milestoneIdx) {
        // The fallback clamps the index, so it can't throw. A bad index in the switch throws
        // inside the try and also ends at the fallback.
        int fallback = milestoneMinutes[Math.max(0, Math.min(milestoneIdx, 2))];
        try {
            int minutes;
            switch (milestones[milestoneIdx]) {
                case 7:
                    minutes = RemoteConfig.getInt(fallback, "my_day_gift_minutes_7");
                    break;
                case 30:
                    minutes = RemoteConfig.getInt(fallback, "my_day_gift_minutes_30");
                    break;
                case 100:
                    minutes = RemoteConfig.getInt(fallback, "my_day_gift_minutes_100");
                    break;
                default: {
                    SharedPreferences prefs = RemoteConfig.prefs;
                    minutes = fallback;
                    break;
                }
            }
            // Example: a remote value of 30 for index 0 returns 1440.
            if (minutes >= 60) return minutes;
        } catch (Throwable t) { }
        return fallback;
    }

    public static int getTodayActs(Context ctx) {
        try {
            SharedPreferences p = getPrefs(ctx);
            // Acts stamped with an earlier day read as 0, so nothing has to be reset at midnight.
            return p.getInt("acts_day", -1) == getToday() ? p.getInt("acts", 0) : 0;
        } catch (Throwable t) { return 0; }
    }

    public static boolean isPaused(Context ctx) {
        try { return getPrefs(ctx).getBoolean("paused", false); } catch (Throwable t) { return false; }
    }

    public static boolean isReminderOn(Context ctx) {
        try { return getPrefs(ctx).getBoolean("reminder_on", true); } catch (Throwable t) { return true; }
    }

    public static void setReminderOn(Context ctx, boolean on) {
        try { getPrefs(ctx).edit().putBoolean("reminder_on", on).apply(); }
        catch (Throwable t) { }
    }

    /** Counts home screen opens, capped at 5. */
    public static void countHomeOpen(HomeScreen home) {
        try {
            SharedPreferences p = home.getApplicationContext().getSharedPreferences("my_day", Context.MODE_PRIVATE);
            int n = p.getInt("home_opens", 0);
            // Once the count reaches 5 there are no more writes.
            if (n < 5) p.edit().putInt("home_opens", n + 1).apply();
        } catch (Throwable t) { }
    }

    public static void logEvent(Context ctx, String name) {
        try { FirebaseAnalytics.getInstance(ctx).logEvent(name, null); } catch (Throwable t) { }
    }

    /** Time-slot indices of the five prayers, in display order. */
    public static final int[] prayerIndexes = {0, 2, 3, 5, 6};

    /** A prayer time as minutes past midnight, or -1 when it has no usable time. */
    public static int toMinuteOfDay(TimeFormatter slot) {
        if (slot != null) {
            Time time = slot.time;
            if (time != null && !slot.is24Hour) {
                // The double modulo brings any sum into 0..1439; for example, 24:30 gives 1470,
                // which becomes 30. A slot flagged is24Hour always reads as -1.
                return ((time.hour * 60 + (int) time.minute) % 1440 + 1440) % 1440;
            }
        }
        return -1;
    }

    /** Has this prayer started? A prayer that falls before the previous one (past
     *  midnight) counts as started once the previous one has. */
    public static boolean isPrayerArrived(int nowMin, int listPos, int[] minutes) {
        // Short slot arrays, bad positions and slots without a time all count as arrived, so a
        // tick is never blocked for lack of data.
        if (minutes.length < 7 || listPos < 0 || listPos >= 5) return true;
        int mine = minutes[prayerIndexes[listPos]];
        if (mine < 0) return true;
        if (listPos > 0) {
            int prev = minutes[prayerIndexes[listPos - 1]];
            // Example: previous at 1260 (21:00) and this one at 30 makes it arrived from 21:00 on.
            if (prev >= 0 && mine < prev) return nowMin >= prev;
        }
        return nowMin >= mine;
    }

    /**
     * Which of the five prayers have started. Without location or valid times
     * every prayer reads as started.
     */
    public static boolean[] getArrivedPrayers(PrayerWidgetUtils.PrayerTimesResult result) {
        // Starts all true, so every early return and every failure lets all ticks through.
        boolean[] arrived = {true, true, true, true, true};
        try {
            if (!PrayerSettings.hasCoordinates() || result == null) return arrived;
            TimeFormatter[] slots = result.timeSlots;
            if (!result.hasValidTimes()) return arrived;
            int[] minutes = new int[slots.length];
            for (int i = 0; i < minutes.length; i++) minutes[i] = toMinuteOfDay(slots[i]);
            int nowMin = PrayerTimeUtils.minutesOfDay(null);
            for (int i = 0; i < 5; i++) arrived[i] = isPrayerArrived(nowMin, i, minutes);
            return arrived;
        } catch (Throwable t) {
            Log.e("MyDay", "prayersArrivedNow failed - allowing every tick", t);
            return arrived;
        }
    }

    /**
     * The reason, in the app's language, a prayer cannot be ticked yet - or
     * {@code null} when it can or there is nothing to compare against.
     */
    public static String getNotYetMessage(Context ctx, int prayerIdx) {
        try {
            ctx = ctx.getApplicationContext();
            if (!PrayerSettings.hasCoordinates()) return null;
            PrayerWidgetUtils.PrayerTimesResult result = PrayerWidgetUtils.getPrayerTimes(
                    ctx, PrayerSettings.getInstance(ctx), PrayerTimeUtils.getLocalCalendar(ctx));
            TimeFormatter[] slots = result.timeSlots;
            if (result.hasValidTimes()) {
                int[] minutes = new int[slots.length];
                for (int i = 0; i < minutes.length; i++) minutes[i] = toMinuteOfDay(slots[i]);
                if (!isPrayerArrived(PrayerTimeUtils.minutesOfDay(null), prayerIdx, minutes)) {
                    Context loc = LocaleHelper.wrapContext(ctx, PrayerSettings.languageType);
                    // Titles are looked up by list position 0..4; the time slot goes through
                    // prayerIndexes.
                    String name = loc.getString(FeatureRouter.featureTitles[prayerIdx]).trim();
                    TimeFormatter slot = slots[prayerIndexes[prayerIdx]];
                    // A slot flagged is24Hour shows the no-time text in place of a time.
                    String when = slot.is24Hour ? loc.getString(R.string.no_time_text)
                            : PrayerWidgetUtils.formatTimeDisplay(loc, slot.formatTimeWithLog());
                    return loc.getString(R.string.my_day_prayer_not_yet, name, when);
                }
            }
            return null;
        } catch (Throwable t) {
            Log.e("MyDay", "notYetMessage failed - allowing the tick", t);
            return null;
        }
    }

    /** Today's prayer completions as a bit mask over the five prayers. */
    public static int getPrayersDone(Context ctx) {
        try {
            SharedPreferences p = getPrefs(ctx);
            if (p.getInt("prayers_day", -1) != getToday()) return 0;
            return p.getInt("prayers", 0);
        } catch (Throwable t) {
            return 0;
        }
    }

    /**
     * Saves today's prayer mask. Clearing it also drops the prayer act from today;
     * when a prayer tick was what started the day and nothing changed since, the
     * day's streak state is restored from the undo snapshot.
     */
    public static void setPrayersMask(Context ctx, int doneMask) {
        // There is no try here, so failures reach the caller; tapPrayer catches them.
        SharedPreferences p = getPrefs(ctx);
        int today = getToday();

        SharedPreferences.Editor e = p.edit();
        e.putInt("prayers_day", today).putInt("prayers", doneMask);

        if (doneMask == 0) {
            // The prayer act is dropped only when the whole mask is cleared, not on every untick.
            int acts = ((p.getInt("acts_day", -1) == today ? p.getInt("acts", 0) : 0) & ~ACT_PRAYER);
            e.putInt("acts_day", today).putInt("acts", acts);

            // fillFrom above fillTo is an empty range, so no days are filled unless the undo below
            // runs.
            int fillFrom = 1;
            int fillTo;
            // Undo needs four things: nothing else done today, a snapshot from today started by a
            // prayer tick, and fingerprints that still equal last_day and streak. The -2 defaults
            // can never equal the -1 and 0 defaults, so a missing or cleared snapshot never
            // matches.
            if (acts == 0 && p.getInt("undo_day", -1) == today && p.getInt("undo_by", 0) == ACT_PRAYER
                    && p.getInt("undo_fp_last", -2) == p.getInt("last_day", -1)
                    && p.getInt("undo_fp_streak", -2) == p.getInt("streak", 0)) {
                int undoLast = p.getInt("undo_last_day", -1);
                // The snapshot holds -1 when no day was logged before; removing the key makes it
                // read back as -1.
                if (undoLast < 0) e.remove("last_day"); else e.putInt("last_day", undoLast);
                if (undoLast >= 0) {
                    // Example: undoLast 100 and today 104 pass days 101..103 to onUntick.
                    fillFrom = undoLast + 1;
                    fillTo = today - 1;
                } else {
                    fillTo = 0;
                }
                e.putInt("streak", p.getInt("undo_streak", 0));
                e.putInt("best", p.getInt("undo_best", 0));
                int skipsWeek = p.getInt("undo_skips_week", -1);
                if (skipsWeek < 0) e.remove("skips_week"); else e.putInt("skips_week", skipsWeek);
                e.putInt("skips_used", p.getInt("undo_skips_used", 0));
                int pending = p.getInt("undo_pending", 0);
                if (pending <= 0) e.remove("pending_milestone");
                else e.putInt("pending_milestone", pending);
                e.putInt("celebrated", p.getInt("undo_celebrated", p.getInt("badges", 0)));
                // Dropping the snapshot means the same day can be undone only once.
                for (String k : undoKeys) e.remove(k);
                logEvent(ctx, "AND_MyDay_Day_Undone");
            } else {
                fillTo = 0;
            }

            JourneyHistory.onUntick(p, e, today, acts, fillFrom, fillTo);
        }

        // One apply, so the mask, acts and restored streak keys land together.
        e.apply();

        MyDayWidget.scheduleRefresh(ctx);
    }

    /** Snapshot keys written when an act starts a new day, so that day can be undone. */
    public static final String[] undoKeys =
        {"undo_day", "undo_by", "undo_last_day", "undo_streak", "undo_best",
         "undo_skips_week", "undo_skips_used", "undo_pending", "undo_celebrated",
         "undo_fp_last", "undo_fp_streak"};

    /** Shows the Quran hint at most once a day, while Quran is not yet done today. */
    public static void showQuranHint(Activity activity) {
        try {
            if ((getTodayActs(activity) & ACT_QURAN) != 0) return;
            SharedPreferences p = activity.getApplicationContext()
                    .getSharedPreferences("my_day", Context.MODE_PRIVATE);
            int today = getToday();
            if (p.getInt("quran_hint_day", -1) == today) return;
            // The day is stamped before the toast, so a failed toast still counts as today's hint.
            p.edit().putInt("quran_hint_day", today).apply();
            Toast.makeText(activity, NetworkUtils.getLocalizedString(activity,
                    R.string.my_day_quran_hint, PrayerSettings.languageType), Toast.LENGTH_LONG).show();
        } catch (Throwable t) { }
    }

    /** The last "not yet" toast, cancelled before the next one is shown. */
    public static Toast toast;

    /**
     * Toggles today's completion for one prayer. Returns 1 when the prayer is now
     * done, 0 when it was unticked, and -1 when it is too early or the tap failed.
     */
    public static int tapPrayer(Context ctx, int pos) {
        if (ctx == null || pos < 0 || pos >= 5) return -1;
        try {
            ctx = ctx.getApplicationContext();
            int mask = getPrayersDone(ctx);
            int bit = 1 << pos;
            // Unticking skips the time check.
            if ((mask & bit) != 0) {
                setPrayersMask(ctx, mask & ~bit);
                TrackerStore.onChange(pos, ctx, false);
                return 0;
            }

            String notYet = getNotYetMessage(ctx, pos);
            if (notYet != null) {
                // The toast is shown only on the main thread; from other threads the call just
                // returns -1.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    try {
                        // Cancelling the previous toast stops fast repeated taps from stacking
                        // messages.
                        if (toast != null) toast.cancel();
                        toast = Toast.makeText(ctx, notYet, Toast.LENGTH_SHORT);
                        toast.show();
                    } catch (Throwable ignored) { }
                }
                logEvent(ctx, "AND_MyDay_Prayer_Early");
                return -1;
            }

            SharedPreferences p = getPrefs(ctx);
            p.edit().putInt("prayers_day", getToday())
                    .putInt("prayers", mask | bit)
                    .apply();
            TrackerStore.onChange(pos, ctx, true);
            // When this is the day's first act, undo_by becomes ACT_PRAYER, which lets
            // setPrayersMask undo the day.
            recordAct(ctx, ACT_PRAYER);
            return 1;
        } catch (Throwable t) {
            Log.e("MyDay", "tapPrayer failed", t);
            return -1;
        }
    }

    /**
     * Records an act for today. The day's first act saves an undo snapshot, moves
     * the streak on (using weekly skips or the pause for missed days), and awards
     * milestone badges and gifts.
     */
    public static void recordAct(Context ctx, int act) {
        if (ctx == null || (act & 127) == 0) return;
        try {
            ctx = ctx.getApplicationContext();
            SharedPreferences p = getPrefs(ctx);
            int today = getToday();
            SharedPreferences.Editor e = p.edit();

            int acts = p.getInt("acts_day", -1) == today ? p.getInt("acts", 0) : 0;
            // With every bit already set today, brandNew is false: no event and no toast.
            boolean brandNew = (acts & act) == 0;
            int newActs = acts | act;
            e.putInt("acts_day", today);
            e.putInt("acts", newActs);

            int last = p.getInt("last_day", -1);
            int fillFrom;
            int fillTo;
            int milestone;
            int giftMinutes;
            // Only the day's first act touches the snapshot, the streak and the milestones.
            if (last != today) {
                int streak = p.getInt("streak", 0);
                int badges = p.getInt("badges", 0);
                // Both default to badges, so badges earned before these keys existed count as
                // already celebrated and gifted.
                int celebrated = p.getInt("celebrated", badges);
                int giftGiven = p.getInt("gift_given", badges);
                // The snapshot takes the state before any change below.
                e.putInt("undo_day", today);
                e.putInt("undo_by", act);
                e.putInt("undo_last_day", last);
                e.putInt("undo_streak", streak);
                e.putInt("undo_best", p.getInt("best", 0));
                e.putInt("undo_skips_week", p.getInt("skips_week", -1));
                e.putInt("undo_skips_used", p.getInt("skips_used", 0));
                e.putInt("undo_pending", p.getInt("pending_milestone", 0));
                e.putInt("undo_celebrated", celebrated);
                boolean paused = p.getBoolean("paused", false);
                int skipsLeft = Math.max(0, 2 - (p.getInt("skips_week", -1) == today / 7
                        ? p.getInt("skips_used", 0) : 0));
                // Example: last 100, today 103 with 2 skips left continues the streak; today 104
                // resets it to 1. A paused streak carries any gap. A gap of 0 or less leaves the
                // count unchanged.
                if (last >= 0 && streak > 0) {
                    int gap = today - last;
                    if (gap > 0) {
                        if (gap == 1) {
                            streak++;
                        } else if (paused || gap - 1 <= skipsLeft) {
                            streak++;
                        } else {
                            streak = 1;
                        }
                    }
                } else {
                    streak = 1;
                }
                if (last >= 0) {
                    int gap = today - last;
                    // Skips are charged only when not paused and the streak was kept. The whole
                    // gap is charged to today's week. Example: 1 used plus a gap of 2 stores 2.
                    if (gap > 1 && !p.getBoolean("paused", false) && streak > 1) {
                        e.putInt("skips_week", today / 7);
                        e.putInt("skips_used",
                                (p.getInt("skips_week", -1) == today / 7 ? p.getInt("skips_used", 0) : 0)
                                + (gap - 1));
                    }
                }
                // The missed days a kept streak carried over.
                if (last >= 0 && today - last > 1 && streak > 1) {
                    fillFrom = last + 1;
                    fillTo = today - 1;
                } else {
                    fillFrom = 1;
                    fillTo = 0;
                }
                e.putInt("streak", streak);
                e.putInt("last_day", today);
                e.putInt("best", Math.max(p.getInt("best", 0), streak));
                // The fingerprint is the state after this act; setPrayersMask compares it against
                // the current state to detect later changes.
                e.putInt("undo_fp_last", today);
                e.putInt("undo_fp_streak", streak);

                milestone = 0;
                giftMinutes = 0;
                // Only an exact match hits a milestone. Each flag is celebrated once and gifted
                // once, and never gifted to a purchaser, whose milestone dialog offers no gift.
                for (int m = 0; m < 3; m++) {
                    int target = milestones[m];
                    if (streak == target) {
                        int flag = 1 << m;
                        if ((celebrated & flag) == 0) {
                            badges |= flag;
                            celebrated |= flag;
                            if ((giftGiven & flag) == 0 && !PrayerSettings.purchased) {
                                giftGiven |= flag;
                                giftMinutes = getGiftMinutes(m);
                            }
                            milestone = target;
                        }
                    }
                }
                if (milestone > 0) {
                    e.putInt("badges", badges);
                    e.putInt("celebrated", celebrated);
                    e.putInt("gift_given", giftGiven);
                    e.putInt("pending_milestone", milestone);
                }
            } else {
                giftMinutes = 0;
                milestone = 0;
                fillFrom = 1;
                fillTo = 0;
            }

            // Paused is read from the stored prefs, not from this editor.
            JourneyHistory.onRecord(p, e, today, newActs, fillFrom, fillTo, p.getBoolean("paused", false));
            e.apply();
            MyDayWidget.scheduleRefresh(ctx);
            if (giftMinutes > 0) {
                // The gift is unlocked only after the day's keys are applied.
                RewardUnlocks.setUnlock(giftMinutes, ctx, "streak_gift");
            }

            if (brandNew) {
                logEvent(ctx, "AND_Act_" + (act == ACT_LANSALOR ? "Lansalor"
                        : act == ACT_QURAN ? "Quran" : act == ACT_NAMES ? "Names"
                        : act == ACT_DUA ? "Dua" : act == ACT_VERSE ? "Verse"
                        : act == ACT_PRAYER ? "Prayer"
                        : act == ACT_HADITH ? "Hadith" : "Other"));

                // Prayer ticks get no "added" toast.
                if (act != ACT_PRAYER && Looper.myLooper() == Looper.getMainLooper()) {
                    try {
                        Toast.makeText(ctx,
                                NetworkUtils.getLocalizedString(ctx, R.string.my_day_added, PrayerSettings.languageType),
                                Toast.LENGTH_SHORT).show();
                    } catch (Throwable ignored) { }
                }
            }

            if (milestone > 0)
                logEvent(ctx, "AND_MyDay_Streak_" + milestone);
        } catch (Throwable t) {
            Log.e("MyDay", "record failed", t);
        }
    }

    /**
     * Pauses or resumes the streak and clears the undo snapshot. Resuming after
     * missed days moves the last logged day to yesterday and fills the gap.
     */
    public static void setPaused(Context ctx, boolean paused) {
        try {
            SharedPreferences p = getPrefs(ctx);
            SharedPreferences.Editor e = p.edit().putBoolean("paused", paused);
            // Changing the pause drops any snapshot, so a day can't be undone across it.
            for (String k : undoKeys) e.remove(k);

            if (!paused) {
                int lastDay = p.getInt("last_day", -1);
                int today = getToday();
                // Example: lastDay 100 and today 105 set last_day to 104 and fill 101..104. An act
                // today then has a gap of 1 and continues the streak without using skips.
                if (lastDay >= 0 && p.getInt("streak", 0) > 0 && today - lastDay > 1) {
                    int emptyUpTo = today - 1;
                    e.putInt("last_day", emptyUpTo);
                    JourneyHistory.onPauseEnded(p, e, today, lastDay + 1, emptyUpTo);
                }
            }
            e.apply();
        } catch (Throwable t) { }
    }
}
