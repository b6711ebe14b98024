package com.PriteDex;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import app.calendar.hijri.CalendarFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.annotation.Config;

import app.settings3.Screens;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The date bar opens Hijricalender, which shows a month. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class HijriCalendarJobTest {
    @Test
    public void homeOpensHijricalender() {
        Hijricalender screen = openCalendar();
        // The month title names a hijri month from the app's strings, with its year.
        String shown = Screens.text(screen.getWindow().getDecorView());
        boolean named = false;
        for (int m = 1; m <= 12; m++) {
            named |= shown.matches("(?s).*" + java.util.regex.Pattern.quote(
                    CalendarFormat.hijriMonthName(screen, m)) + " \\d{4}.*");
        }
        assertTrue("shown: " + shown, named);
        // The month's title reads dark on the light page.
        TextView title = Screens.find(screen, new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(new Date()));
        Screens.assertOnScreen(title);
        assertTrue(Color.luminance(title.getCurrentTextColor()) < 0.5f);
        // The screen draws its own header, with no platform bar above it.
        assertNull(screen.getActionBar());
    }

    /** The home's date bar opens the calendar, which loads its month. */
    public static Hijricalender openCalendar() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.bottomRow.performClick();
        Screens.idle();
        Hijricalender screen = Screens.open(home, Hijricalender.class);
        Screens.idle(2000);
        return screen;
    }
}
