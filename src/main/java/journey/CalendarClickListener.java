package journey;

import android.view.View;
import android.widget.FrameLayout;

import com.utils.myday.JourneyV2Activity;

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
        FrameLayout frame = new FrameLayout(journey);
        journey.buildCalendar(frame);
        journey.showSheet(frame).show();
    }
}
