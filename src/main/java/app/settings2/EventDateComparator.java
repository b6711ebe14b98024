/*
 * Orders event maps by date, earliest first, after turning each EventDate string into a day count
 * with the Hijri or Gregorian converter, chosen per event by its isHijri flag.
 */
package app.settings2;

import android.content.Context;

import com.PriteDex.EventsView;

import java.util.Comparator;
import java.util.Map;

// ====================== EventsView: Date Comparator ======================

public final class EventDateComparator implements Comparator {
    public final EventsView eventsView;
    public final Context context;

    public EventDateComparator(EventsView ev, Context ctx) {
        this.eventsView = ev;
        this.context = ctx;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        Map event1 = (Map) obj1;
        Map event2 = (Map) obj2;
        String date1 = (String) event1.get("EventDate");
        String date2 = (String) event2.get("EventDate");
        // Only the exact value "Y" marks a Hijri date; a missing or different flag treats the date
        // as Gregorian.
        boolean isHijri1 = "Y".equals(event1.get("isHijri"));
        boolean isHijri2 = "Y".equals(event2.get("isHijri"));
        int days1 = isHijri1 ? EventsView.hijriDateToDays(this.context, date1)
                : EventsView.gregorianDateToDays(this.context, date1);
        int days2 = isHijri2 ? EventsView.hijriDateToDays(this.context, date2)
                : EventsView.gregorianDateToDays(this.context, date2);
        // Comparing rather than subtracting cannot overflow an int; for example 100 and 250 days
        // give -1, and equal counts give 0.
        if (days1 < days2) {
            return -1;
        } else {
            return days1 > days2 ? 1 : 0;
        }
    }
}
