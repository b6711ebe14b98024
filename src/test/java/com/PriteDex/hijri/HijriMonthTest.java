/*
 * Checks the grids that HijriMonth builds. A Hijri month's cells run in order from day one to its
 * last day, and its leading empty cells match the first day's weekday. A day offset moves the
 * month start, a Gregorian month holds every one of its days, and month offsets wrap across years.
 */
package com.PriteDex.hijri;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.GregorianCalendar;

import org.junit.Test;

/** The hijri calendar's month grid: where a month starts, how long it is and how cells line up. */
public class HijriMonthTest {

    @Test
    public void hijriMonthGridStartsOnDayOneAndHoldsTheWholeMonth() {
        HijriMonth ramadan = HijriMonth.buildHijriMonth(1445, 9, 0, GregorianCalendar.SUNDAY, null);
        // A Hijri month lasts 29 or 30 days, so the length is checked before it is used as the
        // grid's expected size.
        int length = HijriMonth.getHijriMonthDays("0", 9, 1445);
        assertTrue(length == 29 || length == 30);
        assertEquals(length, ramadan.days.size());
        for (int i = 0; i < ramadan.days.size(); i++) {
            HijriMonth.DayInfo day = ramadan.days.get(i);
            assertEquals(9, day.hijriMonth);
            assertEquals(1445, day.hijriYear);
            assertEquals(i + 1, day.hijriDay);
        }
        // Leading empty cells: the first day's weekday counted from the week's first day.
        int first = ramadan.getFirstDay().weekday;
        // Adding 7 before the modulo keeps the result in 0..6; with Sunday (1) as the week start,
        // a Monday (2) first day gives (2 - 1 + 7) % 7 = 1 empty cell.
        assertEquals((first - GregorianCalendar.SUNDAY + 7) % 7, ramadan.startWeekdayOffset);
    }

    @Test
    public void dayOffsetMovesTheMonthStartByThatManyDays() {
        GregorianCalendar plain = HijriMonth.findMonthStartDate(1445, 9, 0);
        GregorianCalendar shifted = HijriMonth.findMonthStartDate(1445, 9, 1);
        // Rounding the difference in days absorbs an hour's daylight-saving gap; plain minus
        // shifted equals one, so an offset of 1 starts the month a day earlier.
        long days = Math.round((plain.getTimeInMillis() - shifted.getTimeInMillis()) / 86400000.0);
        assertEquals(1, days);
    }

    @Test
    public void gregorianMonthGridHasEveryDayOfTheMonth() {
        HijriMonth march = HijriMonth.buildGregorianMonth(2024, 3, 0, GregorianCalendar.SATURDAY, null);
        assertEquals(31, march.days.size());
        assertEquals(1, march.getFirstDay().gregorianDay);
        assertEquals(31, march.getLastDay().gregorianDay);
        // 1 March 2024 is a Friday: six cells after Saturday.
        assertEquals(6, march.startWeekdayOffset);
    }

    @Test
    public void monthOffsetsBorrowAndCarryAcrossYears() {
        assertArrayEquals(new int[] {1444, 12}, HijriMonth.splitMonthOffset(1445, 1, -1));
        // Going back from month 1 borrows a year and lands on month 12, and going forward from
        // month 12 carries into month 1 of the next year.
        assertArrayEquals(new int[] {1446, 1}, HijriMonth.splitMonthOffset(1445, 12, 1));
    }
}
