package com.Garvalix;

import ui.ItemUpdateRunnable;
import app.quran.ui.QuranReaderTaskRunnable;
import app.settings3.RewardedAdHelper;

/** Shows a rewarded ad, then updates the sheet on the UI thread. */
public final class ConnectivityCheckRunnable implements Runnable {
    public final QuranOptionsSheet owner;
    public final int pos;

    public ConnectivityCheckRunnable(QuranOptionsSheet owner, int pos) {
        this.owner = owner;
        this.pos = pos;
    }

    @Override
    public final void run() {
        final QuranOptionsSheet sheet = owner;
        final int position = pos;
        // A reward or a skip both update the item at position. Dismissal runs QuranReaderTaskRunnable
        // instead. All three run on the UI thread.
        RewardedAdHelper.showRewarded(sheet.activity, new RewardedAdHelper.RewardCallback() {
            @Override public void onRewarded() {
                sheet.activity.runOnUiThread(new ItemUpdateRunnable(sheet, position));
            }
            @Override public void onSkipped() {
                sheet.activity.runOnUiThread(new ItemUpdateRunnable(sheet, position));
            }
            @Override public void onDismissed() {
                sheet.activity.runOnUiThread(new QuranReaderTaskRunnable(sheet, 0));
            }
        });
    }
}
