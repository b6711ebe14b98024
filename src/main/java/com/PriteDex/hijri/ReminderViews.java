/*
 * Builds the bell button that each event row carries, and sets its icon, tint and spoken
 * description from the event's alarm state. createReminderButton calls updateReminderIcon once on
 * creation, then hands the same bell, event and theme to BellClickListener.
 */
package com.PriteDex.hijri;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import alarms.AlarmUtils;
import app.calendar.hijri.BellClickListener;

import com.SydaTro.IslamicCalFree.R;

/**
 * Builds the bell "reminder" button for Hijri events.
 */
public final class ReminderViews {

    /** Creates a reminder bell button for {@code event}; hidden when the event has no id. */
    public static FrameLayout createReminderButton(Activity activity, ViewFactory theme, EventRepository.HijriEvent event) {
        FrameLayout bell = theme.createIconButton(18, R.drawable.hv2_ic_bell, theme.colorSelectedText, activity.getString(R.string.hv2_reminder));
        // INVISIBLE rather than GONE keeps the button's space so rows stay aligned; no listener or
        // alarm lookup is done for such events.
        if (event.id <= 0L) {
            bell.setVisibility(View.INVISIBLE);
            return bell;
        }

        updateReminderIcon(activity, bell, event, theme);
        bell.setOnClickListener(new BellClickListener(activity, bell, event, theme));

        return bell;
    }

    /** Refreshes the bell icon tint/state to reflect whether the alarm is active. */
    public static void updateReminderIcon(Activity activity, FrameLayout bell, EventRepository.HijriEvent event, ViewFactory theme) {
        // Custom events are checked by their long id, bundled ones by that id narrowed to int.
        boolean isOn = event.isCustom ? AlarmUtils.isCustomOn(activity, event.id) : AlarmUtils.isBundledOn(activity, (int) event.id);
        ImageView icon = (ImageView) bell.getChildAt(0);
        icon.setImageResource(isOn ? R.drawable.ic_alarm_on_24 : R.drawable.hv2_ic_bell);
        icon.setColorFilter(isOn ? theme.colorSelectedText : theme.colorLight, PorterDuff.Mode.SRC_IN);
        // The description includes the event title, so screen readers say which event's reminder
        // is on or off.
        bell.setContentDescription(activity.getString(isOn ? R.string.hv2_reminder_on : R.string.hv2_reminder_off, event.title));
    }
}
