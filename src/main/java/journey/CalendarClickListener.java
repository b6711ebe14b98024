package journey;

import android.view.View;

import com.utils.myday.JourneyV2Activity;

import app.listeners.ToolbarClickListener;

/** Calendar link of the My Day journey: the month of kept days in a sheet. */
public final class CalendarClickListener implements View.OnClickListener {

    public final JourneyV2Activity journey;
    public final int kind;

    public CalendarClickListener(JourneyV2Activity journey, int kind) {
        this.journey = journey;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // ToolbarClickListener's kind 0 opens the sheet on the current month.
        new ToolbarClickListener(journey, kind).onClick(view);
    }
}
