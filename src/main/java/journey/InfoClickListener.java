package journey;

import android.view.View;

import com.utils.myday.JourneyV2Activity;

import app.listeners.MyDayPromoHelper;

/** Info button of the My Day journey: explains how the journey works. */
public final class InfoClickListener implements View.OnClickListener {

    public final JourneyV2Activity journey;
    public final int kind;

    public InfoClickListener(JourneyV2Activity journey, int kind) {
        this.journey = journey;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        MyDayPromoHelper.showInfoDialog(journey);
    }
}
