package app.settings3;

import android.app.Activity;

import com.SydaTro.IslamicCalFree.R;

import app.config.RemoteConfig;

/**
 * Rewarded ad that adds extra surahs; the amount comes from the remote
 * reward_quran_surah_bonus config.
 */
public final class RewardQuranHelper {

    /**
     * Builds the dialog message naming how many more chapters the
     * reward adds.
     */
    public static String rewardMessage(Activity activity) {
        int bonus;
        try {
            // Negative remote values become 0; if reading the config throws, 2 is used.
            bonus = Math.max(0, RemoteConfig.getInt(2, "reward_quran_surah_bonus"));
        } catch (Throwable t) { bonus = 2; }
        return activity.getString(R.string.reward_quran_more_chapters, bonus);
    }

    /**
     * True when rewarded ads are enabled, the user is not premium,
     * the remote bonus is positive and the reward cap is not reached.
     */
    public static boolean canShowSurahReward() {
        try {
            if (!RemoteConfig.isRewardAdEnabled()
                    || PrayerSettings.purchased) return false;
            int bonus;
            try {
                // Not clamped here, so a zero or negative bonus hides the reward.
                bonus = RemoteConfig.getInt(2, "reward_quran_surah_bonus");
            } catch (Throwable t) { bonus = 2; }
            if (bonus <= 0) return false;
            int cap;
            try {
                cap = RemoteConfig.getInt(2, "reward_quran_max_per_day");
            } catch (Throwable t) { cap = 2; }
            // With cap 2, the reward shows while surahRewardCount is 0 or 1. A negative cap acts
            // as 0, so it never shows.
            return QuranSettings.surahRewardCount < Math.max(0, cap);
        } catch (Throwable t) { return false; }
    }

    /**
     * Credits the bonus, counts the reward and continues with
     * {@code onDone}.
     */
    public static void grantSurahReward(Activity activity, QuranSettings settings, Runnable onDone) {
        int bonus;
        try {
            bonus = Math.max(0, RemoteConfig.getInt(2, "reward_quran_surah_bonus"));
        } catch (Throwable t) { bonus = 2; }
        // Counters change in memory first and are then persisted as strings under surabonus and
        // surarewards.
        QuranSettings.surahBonusCount += bonus;
        QuranSettings.surahRewardCount++;
        QuranSettings.putString("surabonus", String.valueOf(QuranSettings.surahBonusCount));
        QuranSettings.putString("surarewards", String.valueOf(QuranSettings.surahRewardCount));
        RewardedAdHelper.showToastAfterAd(activity,
                activity.getString(R.string.reward_quran_granted, bonus));
        RewardedAdHelper.runAfterAd(activity, onDone);
    }

}
