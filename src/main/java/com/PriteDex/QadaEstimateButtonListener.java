package com.PriteDex;

import android.view.View;

import com.utils.tracker.TrackerV2Activity;

/** Kind 2: the tracker's "qada estimate" button opens the estimate sheet for the five prayers. */
public final class QadaEstimateButtonListener implements View.OnClickListener {
    public final TrackerV2Activity activity;
    public final int kind;

    public QadaEstimateButtonListener(TrackerV2Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 2) {
            activity.showQadaEstimate();
        }
    }
}
