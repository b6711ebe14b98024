package app.calendar.hijri;

import com.PriteDex.hijri.EventRepository;

import java.util.Comparator;

/**
 * Orders event occurrences by their day; mode 0 (the events list) puts the nearest first by days
 * from today, mode 1 (the month view) by date. Equal days keep bundled events before the user's
 * own, then order by title.
 */
public final class EventComparator implements Comparator<EventRepository.EventOccurrence> {
    public final int mode;

    public EventComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(EventRepository.EventOccurrence a, EventRepository.EventOccurrence b) {
        int byDay = mode == 0 ? Integer.compare(a.daysFromToday, b.daysFromToday) : a.date.compareTo(b.date);
        if (byDay != 0) return byDay;
        if (a.event.isCustom != b.event.isCustom) return a.event.isCustom ? 1 : -1;
        return a.event.title.compareToIgnoreCase(b.event.title);
    }
}
