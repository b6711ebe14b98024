/*
 * Runs the share action for one page behind a rewarded ad. RewardedAdHelper.showRewarded receives
 * the studio together with an ActivityTaskHandler bound to the studio and this pageIndex.
 */
package app.quran.ui;

import app.settings3.RewardedAdHelper;

import com.Garvalix.QuranShareStudio;

/**
 * Hands the page index on to ActivityTaskHandler, run through RewardedAdHelper.showRewarded.
 */
public final class ShareStudioTask implements java.lang.Runnable {
    public final QuranShareStudio shareStudio;
    public final int pageIndex;

    public ShareStudioTask(QuranShareStudio shareStudio, int pageIndex) {
        this.shareStudio = shareStudio;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void run() {
        int[] bgNameIds = QuranShareStudio.BG_NAME_IDS;
        QuranShareStudio studio = this.shareStudio;
        RewardedAdHelper.showRewarded(studio, new ActivityTaskHandler(studio, this.pageIndex));
    }
}
