/*
 * Switch listener that stores the new checked state as the reminder setting and then calls
 * renderResult so the result screen shows it.
 */
package zakat.ui;

import android.widget.CompoundButton;

import com.Mirefen.v2.ZakatReminder;
import com.Mirefen.v2.ZakatResultActivity;

/** Toggling the reminder persists it and refreshes the card. */
public final class ReminderToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ZakatResultActivity activity;

    public ReminderToggleListener(ZakatResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ZakatReminder.setReminderOn(activity, isChecked);
        activity.renderResult();
    }
}
