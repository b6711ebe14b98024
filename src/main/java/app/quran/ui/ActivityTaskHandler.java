/*
 * Turns each rewarded-ad outcome for the share studio into a task on the UI thread. Rewarded and
 * skipped both post a DelayedActionRunner with the stored request code, so those two outcomes act
 * the same. A dismissal posts a TaskRunner instead.
 */
package app.quran.ui;

import com.Garvalix.QuranShareStudio;
import app.settings3.RewardedAdHelper;

/** Reward callback for the share studio; each outcome posts work to the UI thread. */
public final class ActivityTaskHandler implements RewardedAdHelper.RewardCallback {
    public final QuranShareStudio activity;
    public final int requestCode;
    public ActivityTaskHandler(QuranShareStudio activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }
    @Override public final void onRewarded() {
        int[] ids = QuranShareStudio.BG_NAME_IDS;
        QuranShareStudio studio = activity;
        int code = requestCode;
        studio.runOnUiThread(new DelayedActionRunner(studio, code, 0));
    }
    @Override public final void onSkipped() {
        int[] ids = QuranShareStudio.BG_NAME_IDS;
        QuranShareStudio studio = activity;
        int code = requestCode;
        // Identical to onRewarded, so a skipped ad leads to the same follow-up as a rewarded one.
        studio.runOnUiThread(new DelayedActionRunner(studio, code, 0));
    }
    @Override public final void onDismissed() {
        int[] ids = QuranShareStudio.BG_NAME_IDS;
        QuranShareStudio studio = activity;
        // The request code is not passed here; TaskRunner gets only the studio and 0.
        studio.runOnUiThread(new TaskRunner(studio, 0));
    }
}
