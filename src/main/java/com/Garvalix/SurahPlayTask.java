package com.Garvalix;

import android.media.MediaPlayer;

import com.SydaTro.IslamicCalFree.R;

import app.quran.ui.DeferredTaskRunner;
import app.quran.ui.QuranReaderTaskRunnable;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;
import app.settings3.RewardQuranHelper;

/**
 * Starts a surah, or shows the upgrade dialog once the play count reaches its limit.
 */
public final class SurahPlayTask implements Runnable {

    public final QuranSurahDetail surahDetail;
    public final String suraName;

    public SurahPlayTask(QuranSurahDetail surahDetail, String suraName) {
        this.surahDetail = surahDetail;
        this.suraName = suraName;
    }

    @Override
    public final void run() {
        boolean purchased = PrayerSettings.purchased;
        QuranSurahDetail surahDetail = this.surahDetail;
        if (!purchased) {
            MediaPlayer player = QuranSurahDetail.mediaPlayer;
            // Unpurchased users get 2 + surahRewardCount plays. With surahRewardCount 1, the dialog appears
            // once suraDownloadCount reaches 3. A purchase skips the limit entirely.
            if (QuranSettings.suraDownloadCount >= 2 + QuranSettings.surahRewardCount) {
                String myText = surahDetail.getResources().getString(R.string.quran);
                String cancel = surahDetail.getResources().getString(R.string.msgQuranSuralimit);
                String str3 = surahDetail.getResources().getString(R.string.strupgrade);
                String button = surahDetail.getResources().getString(R.string.ok);
                QuranReaderTaskRunnable myTask = new QuranReaderTaskRunnable(surahDetail, 1);
                Runnable dynamic = () -> QuranSurahDetail.startDownload(surahDetail, suraName);
                String actionText = RewardQuranHelper.canShowSurahReward() ? RewardQuranHelper.rewardMessage(surahDetail) : null;
                // The limit dialog returns without the network check. Its deferred runner wraps
                // startDownload. actionText is null when no reward is available.
                QuranDialogs.showConfirmDialog(surahDetail, myText, cancel, str3, myTask, actionText, new DeferredTaskRunner(0, surahDetail, dynamic), button);
                return;
            }
        }
        // Every path that reaches this point needs a network connection before the surah starts.
        if (app.settings.AppUtils.isNetworkAvailable(surahDetail)) {
            QuranSurahDetail.startDownload(surahDetail, suraName);
        } else {
            surahDetail.showMessage(surahDetail.getResources().getString(R.string.nointernet));
        }
    }
}
