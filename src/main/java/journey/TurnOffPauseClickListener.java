/*
 * Resumes a paused journey: the stored pause flag is cleared, then the screen is redrawn.
 */
package journey;

import android.view.View;

import com.utils.myday.JourneyV2Activity;

import app.listeners.MyDayTracker;

/** "Turn off pause" on a paused journey: resumes it and redraws. */
public final class TurnOffPauseClickListener implements View.OnClickListener {

    public final JourneyV2Activity journey;
    public final int kind;

    public TurnOffPauseClickListener(JourneyV2Activity journey, int kind) {
        this.journey = journey;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The flag is cleared before refresh, so the redraw happens after the journey is marked as
        // not paused.
        MyDayTracker.setPaused(journey, false);
        journey.refresh();
    }
}
