/*
 * Opens the Hijri calendar and works out the Hijri date one day past today under the current day
 * adjustment. It checks that this date is not on screen, then raises the adjustment by one day
 * through the adjust sheet and checks that the date now appears. The expected text comes from
 * CalendarFormat, so it is compared as the screen would word it.
 */
package com.PriteDex.hijri;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import app.calendar.hijri.CalendarFormat;
import app.settings3.PrayerSettings;
import com.PriteDex.HijriCalendarJobTest;
import com.PriteDex.Hijricalender;
import com.SydaTro.IslamicCalFree.R;
import hijri.HijriDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import app.settings3.Screens;

/** The calendar's Hijri adjustment: one day more, and the calendar shows tomorrow's Hijri date as today's. */
@RunWith(RobolectricTestRunner.class)
public class HijriAdjustJobTest {
    @Test
    public void plusOneDayShiftsTheShownHijriDate() {
        Hijricalender calendar = HijriCalendarJobTest.openCalendar();
        int before = PrayerSettings.getHijriDay(calendar);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Tomorrow's date under the unchanged adjustment is the date that today should show once
        // the adjustment gains a day.
        HijriDate next = HijriMonth.getHijriDate(before, tomorrow);
        String shifted = CalendarFormat.formatHijriDate(calendar, next.day, next.month, next.year);
        assertFalse(Screens.text(calendar.getWindow().getDecorView()).contains(shifted));

        calendar.findViewById(R.id.hv2_adjust).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet is found through the latest dialog, so its "+" and Done buttons are clicked in
        // that order before anything else opens.
        Screens.find(sheet.getWindow().getDecorView(), "+").performClick();
        Screens.find(sheet.getWindow().getDecorView(), calendar.getString(R.string.done)).performClick();
        // The idle gives the calendar time to redraw after the sheet closes, before the text is
        // read again.
        Screens.idle(2000);
        assertTrue(Screens.text(calendar.getWindow().getDecorView()).contains(shifted));
    }
}
