/*
 * Drives the calendar's date converters under Robolectric. The first test opens the calendar, taps
 * its converter button and opens the v2 converter. It then sets year, month and day through pick,
 * checks the Hijri line, and swaps direction to read the Gregorian day back. The second test
 * builds the older converter on its own and compares its labels with HijriMonth's result for
 * today.
 */
package com.PriteDex.hijri;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.PriteDex.HijriCalendarJobTest;
import com.PriteDex.Hijricalender;
import com.SydaTro.IslamicCalFree.R;

import app.settings3.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The calendar's converter: the user picks a Gregorian date and reads its Hijri date. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class DateConverterJobTest {
    @Test
    public void pickedGregorianDateShowsItsHijriDate() {
        Hijricalender calendar = HijriCalendarJobTest.openCalendar();
        calendar.findViewById(R.id.hv2_conv).performClick();

        // Month 3 is March: the swap below reads back 11 March 2024, so the month picker counts
        // from 1.
        DateConverterV2Activity converter = Screens.open(calendar, DateConverterV2Activity.class);
        pick(converter, R.id.hv2_field_year, 2024);
        pick(converter, R.id.hv2_field_month, 3);
        pick(converter, R.id.hv2_field_day, 11);
        // The month name comes from the app's own formatter, so the expected line follows whatever
        // name it gives month 9.
        String ramadan = app.calendar.hijri.CalendarFormat.hijriMonthName(converter, 9);
        Screens.assertOnScreen(Screens.find(converter, "Monday, 1 " + ramadan + " 1445"));

        // The other way: the swap carries 1 Ramadan 1445 over and reads its Gregorian day.
        converter.findViewById(R.id.hv2_swap).performClick();
        Screens.idle();
        Screens.assertOnScreen(Screens.find(converter, "Monday, 11 March 2024"));
    }

    /** The older converter, opened where the v2 calendar is off, reads today as the v2 screens do and converts it back to today. */
    @Test
    public void olderConverterShowsTodayInBothCalendars() {
        // Set before the activity is built, so the value is in place when its setup runs.
        converter.CalendarPreferences.selectedCalendar = "Greogorian";
        com.PriteDex.Dateconverter old = Robolectric.buildActivity(com.PriteDex.Dateconverter.class).setup().get();
        Calendar today = Calendar.getInstance();
        // The expected date uses the same Hijri adjustment the activity reads, so a nonzero
        // setting moves both sides alike.
        hijri.HijriDate hijri = HijriMonth.getHijriDate(app.settings3.PrayerSettings.getHijriAdjust(old), today);
        assertEquals(String.valueOf(hijri.day), old.lblDay.getText().toString());
        assertEquals(String.valueOf(hijri.year), old.lblyear.getText().toString());
        old.btndateconvert.performClick();
        // Expected text has the form "Monday, 11 March, 2024", with a comma before the year.
        assertEquals(new SimpleDateFormat("EEEE, d MMMM, yyyy", Locale.ENGLISH).format(today.getTime()), old.convertedDate.getText().toString());
        Screens.assertOnScreen(old.convertedDate);
    }

    /**
     * Each field opens its own AlertDialog whose view is a NumberPicker. The latest dialog is
     * taken as the one just opened, its value is set, and the positive button is pressed before
     * idling for the next field.
     */
    private static void pick(DateConverterV2Activity converter, int field, int value) {
        converter.findViewById(field).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) shadowOf(dialog).getView()).setValue(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }
}
