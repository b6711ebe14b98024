/*
 * Runnable that shows a rewarded ad and hands over a callback which, when run, starts downloading
 * the given page range with a label and a completion runnable.
 */
package app.quran.ui;

import android.app.Activity;

import app.settings3.QuranSettings;
import app.settings3.RewardedAdHelper;
import app.settings3.UiCallbackRunner;
import com.Garvalix.DownloadManager;

public final class ShowDialogTask implements Runnable {
    public final Activity activity;
    public final QuranSettings listener;
    public final int pageStart;
    public final int pageEnd;
    public final String label;
    public final Runnable onDone;

    public ShowDialogTask(Activity activity, QuranSettings listener, int pageStart, int pageEnd, String label, Runnable onDone) {
        this.activity = activity;
        this.listener = listener;
        this.pageStart = pageStart;
        this.pageEnd = pageEnd;
        this.label = label;
        this.onDone = onDone;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Activity activity = this.activity;
        int start = this.pageStart;
        int end = this.pageEnd;
        String str = this.label;
        Runnable runnable = this.onDone;
        // Fields are copied into locals that the lambda captures. The download is only wrapped
        // here, so it starts only if the UiCallbackRunner built with the listener invokes it.
        RewardedAdHelper.showRewarded(activity, new UiCallbackRunner(activity, this.listener, () -> DownloadManager.startDownload(activity, start, end, str, runnable)));
    }
}
