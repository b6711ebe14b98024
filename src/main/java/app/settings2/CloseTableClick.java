/*
 * Click listener that closes the PrayerTimeTable activity it was built with by calling finish,
 * with no other state change.
 */
package app.settings2;

import android.view.View;

import com.PriteDex.PrayerTimeTable;

public final class CloseTableClick implements View.OnClickListener {

    public final PrayerTimeTable activity;

    public CloseTableClick(PrayerTimeTable prayerTimeTable) {
        this.activity = prayerTimeTable;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
