package com.PriteDex.hijri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.PriteDex.HomeScreen;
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
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

/** The calendar's converter: the user picks a Gregorian date and reads its Hijri date. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class DateConverterJobTest {
    @Test
    public void pickedGregorianDateShowsItsHijriDate() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.bottomRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Hijricalender calendar = Robolectric.buildActivity(Hijricalender.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        calendar.findViewById(R.id.hv2_conv).performClick();
        Intent next = shadowOf(calendar).getNextStartedActivity();
        assertEquals(DateConverterV2Activity.class.getName(), next.getComponent().getClassName());

        DateConverterV2Activity converter = Robolectric.buildActivity(DateConverterV2Activity.class, next).setup().get();
        pick(converter, R.id.hv2_field_year, 2024);
        pick(converter, R.id.hv2_field_month, 3);
        pick(converter, R.id.hv2_field_day, 11);
        String shown = Screens.text(converter.getWindow().getDecorView());
        String ramadan = app.calendar.hijri.CalendarFormat.hijriMonthName(converter, 9);
        assertTrue(shown, shown.contains("Monday, 1 " + ramadan + " 1445"));
        Screens.assertOnScreen(Screens.find(converter, "Monday, 1 " + ramadan + " 1445"));

        // The other way: the swap carries 1 Ramadan 1445 over and reads its Gregorian day.
        converter.findViewById(R.id.hv2_swap).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertOnScreen(Screens.find(converter, "Monday, 11 March 2024"));
        pick(converter, R.id.hv2_field_year, 1447);
        pick(converter, R.id.hv2_field_month, 12);
        pick(converter, R.id.hv2_field_day, 10);
        Screens.assertOnScreen(Screens.find(converter, "Wednesday, 27 May 2026"));
    }

    /** The older converter, opened where the v2 calendar is off, reads today as the v2 screens do and converts it back to today. */
    @Test
    public void olderConverterShowsTodayInBothCalendars() {
        converter.CalendarPreferences.selectedCalendar = "Greogorian";
        com.PriteDex.Dateconverter old = Robolectric.buildActivity(com.PriteDex.Dateconverter.class).setup().get();
        Calendar today = Calendar.getInstance();
        hijri.HijriDate hijri = HijriMonth.getHijriDate(app.settings3.PrayerSettings.getHijriAdjust(old), today);
        assertEquals(String.valueOf(hijri.day), old.lblDay.getText().toString());
        assertEquals(String.valueOf(hijri.year), old.lblyear.getText().toString());
        old.btndateconvert.performClick();
        assertEquals(new SimpleDateFormat("EEEE, d MMMM, yyyy", Locale.ENGLISH).format(today.getTime()), old.convertedDate.getText().toString());
        Screens.assertOnScreen(old.convertedDate);
    }

    private static void pick(DateConverterV2Activity converter, int field, int value) {
        converter.findViewById(field).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) shadowOf(dialog).getView()).setValue(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
