/*
 * Opens the journey's settings sheet: an empty vertical layout is made, the journey wraps it in a
 * sheet dialog, fills it, and the dialog is shown.
 */
package journey;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.utils.myday.JourneyV2Activity;

/** Gear button of the My Day journey: the settings sheet (pause, reminder). */
public final class SettingsClickListener implements View.OnClickListener {

    public final JourneyV2Activity journey;
    public final int kind;

    public SettingsClickListener(JourneyV2Activity journey, int kind) {
        this.journey = journey;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        LinearLayout content = new LinearLayout(journey);
        content.setOrientation(LinearLayout.VERTICAL);
        // The dialog exists before filling, so fillSettings receives it with the layout; show
        // comes only after the rows are added.
        Dialog dialog = journey.showSheet(content);
        journey.fillSettings(dialog, content);
        dialog.show();
    }
}
