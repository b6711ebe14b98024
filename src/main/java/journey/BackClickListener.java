package journey;

import android.view.View;

import com.utils.myday.JourneyV2Activity;

/** Back arrow of the My Day journey: leaves the screen. */
public final class BackClickListener implements View.OnClickListener {

    public final JourneyV2Activity journey;
    public final int kind;

    public BackClickListener(JourneyV2Activity journey, int kind) {
        this.journey = journey;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        journey.onBackPressed();
    }
}
