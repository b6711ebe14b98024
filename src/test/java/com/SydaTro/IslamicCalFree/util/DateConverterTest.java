/*
 * Converts one fixed Gregorian date to Hijri and back through the shared converter, once plain and
 * once with a one-day correction.
 */
package com.SydaTro.IslamicCalFree.util;

import static org.junit.Assert.assertEquals;

import com.SydaTro.IslamicCalFree.val.DateParams;

import org.junit.After;
import org.junit.Test;

/** The date converter: Gregorian to Hijri by the arithmetic calendar, the day correction, and back. */
public class DateConverterTest {

    /**
     * The converter is a single shared instance, so without this reset a correction set by one
     * test would leak into the next.
     */
    @After
    public void resetCorrection() {
        DateConverter.getInstance().setCorrection(0);
    }

    @Test
    public void gregorianToHijriAndBack() {
        DateConverter converter = DateConverter.getInstance();
        // 11 March 2024 is 1 Ramadan 1445 in the arithmetic calendar, a Monday.
        DateParams hijri = converter.gregorianToHijri(new DateParams(false, 11, 3, 2024));
        assertEquals(1, hijri.getDay());
        assertEquals(9, hijri.getMonth());
        assertEquals(1445, hijri.getYear());
        DateParams back = converter.hijriToGregorian(hijri);
        assertEquals(11, back.getDay());
        assertEquals(3, back.getMonth());
        assertEquals(2024, back.getYear());
    }

    @Test
    public void correctionShiftsTheHijriDayAndRoundTrips() {
        DateConverter converter = DateConverter.getInstance();
        converter.setCorrection(1);
        DateParams hijri = converter.gregorianToHijri(new DateParams(false, 11, 3, 2024));
        // A correction of 1 moves 1 Ramadan to 2 Ramadan.
        assertEquals(2, hijri.getDay());
        // Converting back undoes the correction, returning 11 March rather than a day later.
        DateParams back = converter.hijriToGregorian(hijri);
        assertEquals(11, back.getDay());
        assertEquals(3, back.getMonth());
    }
}
