package app.settings;

import android.content.Context;

import com.PriteDex.EventsView;
import com.SydaTro.IslamicCalFree.R;

import app.format.CalendarText;

/**
 * The "days ago / days left" label of a stored event date, given as "day month year" text in the
 * Hijri or the Gregorian calendar. An unreadable Hijri date gives an empty label.
 */
public final class DateTextHelper {
    private DateTextHelper() {
    }

    public static String daysAgoHijri(EventsView eventsView, String dateText) {
        return label(eventsView, EventsView.hijriDateToDays(eventsView, dateText));
    }

    public static String daysAgoGregorian(EventsView eventsView, String dateText) {
        return label(eventsView, EventsView.gregorianDateToDays(eventsView, dateText));
    }

    private static String label(Context context, int days) {
        // hijriDateToDays reports a date it can't read as -1073741824
        if (days == -1073741824) {
            return "";
        }
        if (days == 0) {
            return context.getResources().getString(R.string.today);
        }
        return CalendarText.daysRelativeLabel(context, days);
    }
}
