/*
 * Closes the prayer time table screen by calling finish() on it whenever the listened view is
 * clicked.
 */
package com.PriteDex;

import android.view.View;

public final class FinishClickListener  implements View.OnClickListener {

    public final PrayerTimeTable activity;

    public FinishClickListener(PrayerTimeTable prayerTimeTable) {
        activity = prayerTimeTable;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
