/*
 * Reacts to the end of a rewarded ad for the wallpaper at position. A reward and a skip both run
 * the same trial TrialOrVerseTask on the UI thread, so both lead to the trial. A dismissal runs an
 * ActionRunnable4 on the UI thread instead.
 */
package app.settings2;

import com.PriteDex.Settingview;

import app.quran.ui.ActionRunnable4;
import app.settings3.RewardedAdHelper;

public final class TrialCallback implements RewardedAdHelper.RewardCallback {
    public final SettingsPanel owner; public final Settingview activity; public final int position;

    public TrialCallback(SettingsPanel owner, Settingview activity, int position) {
        this.owner = owner; this.activity = activity; this.position = position;
    }
    @Override public final void onRewarded() {
        activity.runOnUiThread(new TrialOrVerseTask(TrialCallback.this, activity, position));
    }
    @Override public final void onSkipped() {
        activity.runOnUiThread(new TrialOrVerseTask(TrialCallback.this, activity, position));
    }
    @Override public final void onDismissed() {
        activity.runOnUiThread(new ActionRunnable4(activity, 7));
    }
}
