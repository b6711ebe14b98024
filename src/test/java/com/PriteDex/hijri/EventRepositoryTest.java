/*
 * Plain JUnit tests of EventRepository's static logic, run with no Android runner. matchesDate
 * decides whether an event falls on a day given both its Gregorian and Hijri parts.
 * collectOccurrences lists an event's days over a Gregorian range under a Hijri adjustment.
 */
package com.PriteDex.hijri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;

import org.junit.Test;

/** The events the calendar and the events screen list: which days an event falls on. */
public class EventRepositoryTest {
    /**
     * Matched by Hijri month 10, day 1, whatever the Gregorian date.
     */
    private static final EventRepository.HijriEvent EID =
            new EventRepository.HijriEvent(8, false, "Eid al-Fitr", null, true, 10, 1, 0, 0, 0);

    @Test
    public void hijriEventsRecurYearlyAndGregorianOnesMatchOnce() {
        EventRepository.HijriEvent visit =
                new EventRepository.HijriEvent(1, true, "Visit", null, false, 0, 0, 2024, 3, 15);
        assertTrue(EventRepository.matchesDate(EID, 2024, 4, 10, 10, 1));
        // A different Gregorian day in another year still matches, because only the Hijri 10/1 is
        // compared.
        assertTrue(EventRepository.matchesDate(EID, 2025, 3, 30, 10, 1));
        assertTrue(EventRepository.matchesDate(visit, 2024, 3, 15, 9, 5));
        // Same month and day, but 2025: a Gregorian event is tied to its year.
        assertFalse(EventRepository.matchesDate(visit, 2025, 3, 15, 9, 15));
    }

    @Test
    public void aHijriYearHoldsEachEventOnceOnItsMonthStartAndTheAdjustmentMovesIt() {
        // From 1 Muharram 1445 to the day before 1 Muharram 1446: exactly one Hijri year.
        GregorianCalendar from = HijriMonth.findMonthStartDate(1445, 1, 0);
        GregorianCalendar to = HijriMonth.findMonthStartDate(1446, 1, 0);
        to.add(GregorianCalendar.DAY_OF_MONTH, -1);
        ArrayList<EventRepository.EventOccurrence> plain =
                EventRepository.collectOccurrences(Collections.singletonList(EID), from, to, 0);
        assertEquals(1, plain.size());
        assertEquals(HijriMonth.findMonthStartDate(1445, 10, 0), plain.get(0).date);

        // One day added to the Hijri date: the Eid comes one Gregorian day earlier.
        ArrayList<EventRepository.EventOccurrence> shifted =
                EventRepository.collectOccurrences(Collections.singletonList(EID), from, to, 1);
        // Rounding the millisecond gap keeps a clock-change day of 23 or 25 hours counting as one
        // day.
        long days = Math.round((plain.get(0).date.getTimeInMillis() - shifted.get(0).date.getTimeInMillis()) / 86400000.0);
        assertEquals(1, days);
    }
}
