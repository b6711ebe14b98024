/*
 * Binds a click to one prayer position in JourneyV2Activity: onClick records the tap through
 * MyDayTracker.tapPrayer and refreshes the screen unless that call returns -1.
 */
package app.listeners;

import android.view.View;

import com.utils.myday.JourneyV2Activity;

public final class JourneyClickListener implements View.OnClickListener {
    public final JourneyV2Activity activity;
    public final int position;

    public JourneyClickListener(JourneyV2Activity journeyV2Activity, int i) {
        this.activity = journeyV2Activity;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        JourneyV2Activity journeyV2Activity = this.activity;
        if (MyDayTracker.tapPrayer(journeyV2Activity, this.position) != -1) {
            journeyV2Activity.refresh();
        }
    }
}
