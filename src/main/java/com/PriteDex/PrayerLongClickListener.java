/*
 * Opens the prayer status picker when a prayer row is long-pressed. The row index is mapped
 * through the shared tickSlots table to a prayer code. A negative code, or a positive dayMode,
 * means nothing happens. Otherwise it logs a hold event and shows the picker, whose commit
 * refreshes the row ticks through a DeferredActionRunnable.
 */
package com.PriteDex;

import android.view.View;

import app.analytics.PrayerTrackerHelper;
import com.utils.tracker.TrackerActivity;

public final class PrayerLongClickListener implements View.OnLongClickListener {
    public final PrayerRowController owner;
    public final int prayerIdx;

    public PrayerLongClickListener(PrayerRowController ctrl, int idx) {
        owner = ctrl;
        prayerIdx = idx;
    }

    @Override
    public final boolean onLongClick(View v) {
        PrayerRowController self = owner;
        PrayersTime core = self.prayersTime;
        int[] slots   = PrayerRowController.tickSlots;
        int   idx     = prayerIdx;
        int   prayerCode = slots[idx];

        if (prayerCode >= 0) {
            PrayersTime ctx       = core;
            int         viewMode  = self.dayMode;

            if (viewMode <= 0) {

                int status = viewMode;
                // Only code 5 with dayMode 0 asks the tracker for a stored status; in every other
                // case dayMode itself is passed as the starting status.
                if (prayerCode == 5 && viewMode == 0) {
                    status = PrayerTrackerHelper.getPrayerStatus(ctx);
                }

                PrayerTrackerHelper.logEvent(
                        ctx.getApplicationContext(),
                        "AND_PrayerTimes_Hold");

                Runnable onCommit = new DeferredActionRunnable(self, 0);
                TrackerActivity.showStatusPicker(
                        ctx,
                        status,
                        prayerCode,
                        self.getPrayerName(idx),
                        onCommit);
            }
        }
        // The press is always reported as handled, even when nothing is shown, so no normal click
        // follows.
        return true;
    }
}
