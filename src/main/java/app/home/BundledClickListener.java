/*
 * Toggles the bundled reminder for one bundle index when its home card is clicked, then
 * reschedules the default reminders and redraws that card. Turning a bundle on also switches
 * reminders on globally if they were off, and runs the pending prayer alert check against the
 * adapter's activity.
 */
package app.home;

import android.content.Context;
import android.view.View;

import alarms.AlarmUtils;
import app.format2.ReminderUtils;
import app.names.NameRecord;
import app.settings3.PrayerAlertsHelper;

public final class BundledClickListener implements View.OnClickListener {
    public final HomeAdapter adapter;
    public final int bundleIndex;
    public final NameRecord record;

    public BundledClickListener(int index, HomeAdapter homeAdapter, NameRecord nameRecord) {
        this.adapter = homeAdapter;
        this.bundleIndex = index;
        this.record = nameRecord;
    }

    @Override
    public final void onClick(View view) {
        HomeAdapter homeAdapter = this.adapter;
        Context context = homeAdapter.context;
        boolean enabled;
        Exception failure;
        try {
            // If reading the global reminder switch throws, the click does nothing.
            enabled = AlarmUtils.isEnabled(context);
        } catch (Exception e) {
            failure = e;
            return;
        }
        int index = this.bundleIndex;
        try {
            // The off branch is taken only when reminders are enabled and this bundle is already
            // on. With reminders disabled but the bundle on, the turn-on branch runs.
            if (enabled && AlarmUtils.isBundledOn(context, index)) {
                AlarmUtils.setAlarmOn(index, context, "bundled_on", false);
            } else {
                AlarmUtils.setAlarmOn(index, context, "bundled_on", true);
                if (!AlarmUtils.isEnabled(context)) {
                    AlarmUtils.setRemindersEnabled(context, true);
                }
                PrayerAlertsHelper.checkPendingAlert(homeAdapter.activity);
            }
            ReminderUtils.scheduleDefaultReminders(context);
            // The card's position is looked up at click time rather than stored; a negative index
            // skips the redraw.
            int position = homeAdapter.indexOfCard(this.record);
            if (position >= 0) {
                homeAdapter.updateCardAt(position);
            }
        } catch (Exception e) {
            failure = e;
        }
    }
}
