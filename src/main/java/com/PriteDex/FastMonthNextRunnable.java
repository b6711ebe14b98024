package com.PriteDex;

import com.utils.tracker.TrackerV2Activity;

/** Kind 1: the fasting calendar moves one month forward, then the tracker redraws. */
public final class FastMonthNextRunnable implements Runnable {
    public final TrackerV2Activity activity;
    public final int kind;

    public FastMonthNextRunnable(TrackerV2Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            activity.fastMonthOffset = activity.fastMonthOffset + 1;
            activity.bindContent();
        }
    }
}
