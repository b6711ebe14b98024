/*
 * Orders event maps by date, turning each "EventDate" string into a day count through the Hijri or
 * Gregorian converter chosen per entry.
 */
package com.PriteDex;

import java.util.Comparator;
import java.util.Map;

public final class EventDateComparator implements Comparator {
    public final EventsView eventsView;

    public EventDateComparator(EventsView view, EventsView view2) {
        this.eventsView = view2;
    }

    @Override
    public final int compare(Object first, Object second) {
        String firstDate = (String) ((Map) first).get("EventDate");
        String secondDate = (String) ((Map) second).get("EventDate");
        
        // Only the exact string "Y" selects the Hijri path. A missing or other value falls back to
        // Gregorian, so the two kinds can be mixed in one sort.
        boolean firstIsHijri = "Y".equals(((Map) first).get("isHijri"));
        boolean secondIsHijri = "Y".equals(((Map) second).get("isHijri"));
        
        int firstDays = firstIsHijri 
            ? EventsView.hijriDateToDays(this.eventsView, firstDate) 
            : EventsView.gregorianDateToDays(this.eventsView, firstDate);
        int secondDays = secondIsHijri 
            ? EventsView.hijriDateToDays(this.eventsView, secondDate) 
            : EventsView.gregorianDateToDays(this.eventsView, secondDate);
        
        // An explicit three-way result, so no subtraction can overflow. For example, 100 and 250
        // give -1.
        return firstDays < secondDays ? -1 : (firstDays > secondDays ? 1 : 0);
    }
}
