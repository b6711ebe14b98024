package com.PriteDex.hijri;

import android.app.Activity;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

/**
 * The small outlined label at the end of an event row: the user's own events say so, bundled
 * ones are marked as Islamic events in the event colour of the month grid's dots.
 */
public final class EventBadge {
    public static TextView create(Activity activity, ViewFactory styler, EventRepository.HijriEvent event) {
        int color = event.isCustom ? styler.colorSelectedText : styler.colorEvent;
        TextView badge = styler.createText(activity.getString(event.isCustom ? R.string.hv2_my_event
                : R.string.hv2_islamic_event), 9, color, true);
        badge.setBackground(styler.createRoundedBackground(99, 0, color));
        badge.setPadding(styler.scale(6), styler.scale(2), styler.scale(6), styler.scale(2));
        badge.setMaxLines(1);
        return badge;
    }
}
