/*
 * Opens the hijri calendar from the home's date bar and checks its month title, its title colour
 * and its header. With the hijri_v2 flag off, it clicks each row of the older screen, checks which
 * screen each opens, then turns the month calendar that the last row opens. The flag is written to
 * the remote config prefs and removed in a finally block, so a failed check does not leave it off
 * for the tests that follow.
 */
package com.PriteDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import app.calendar.hijri.CalendarFormat;
import app.config.RemoteConfig;
import com.BriroZa.MonthCalendarActivity;
import com.SydaTro.IslamicCalFree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.annotation.Config;

import app.settings3.Screens;

import java.text.SimpleDateFormat;
import java.util.Calendar;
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
        // Passes if any of the twelve month names, then a space and four digits, appears anywhere
        // in the screen's text; (?s) lets .* cross line breaks and quote keeps each name literal.
        boolean named = false;
        for (int m = 1; m <= 12; m++) {
            named |= shown.matches("(?s).*" + java.util.regex.Pattern.quote(
                    CalendarFormat.hijriMonthName(screen, m)) + " \\d{4}.*");
        }
        assertTrue("shown: " + shown, named);
        // The month's title reads dark on the light page.
        TextView title = Screens.find(screen, new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(new Date()));
        Screens.assertOnScreen(title);
        // A luminance under 0.5 counts as dark.
        assertTrue(Color.luminance(title.getCurrentTextColor()) < 0.5f);
        // The screen draws its own header, with no platform bar above it.
        assertNull(screen.getActionBar());
    }

    /** With hijri_v2 off, the older screen's rows open their screens; its month calendar names and turns the month. */
    @Test
    public void olderCalendarRowsOpenTheirScreensAndTheMonthTurns() {
        RemoteConfig.prefs.edit().putBoolean("hijri_v2", false).commit();
        try {
            Hijricalender screen = openCalendar();
            // Rows and opens pair by index: the third and fourth rows both open Dateconverter, and
            // the last row opens the month calendar.
            int[] rows = {R.id.textView16, R.id.textView18, R.id.textView20, R.id.textView23, R.id.textView19};
            Class<?>[] opens = {MoonPhase.class, EventsView.class, Dateconverter.class, Dateconverter.class, MonthCalendarActivity.class};
            Intent next = null;
            for (int i = 0; i < rows.length; i++) {
                Screens.assertOnScreen(screen.findViewById(rows[i]));
                Screens.idle(2500);
                Screens.clickable(screen.findViewById(rows[i])).performClick();
                next = nextScreen(screen);
                assertEquals(opens[i].getName(), next.getComponent().getClassName());
            }
            // next still holds the intent the last row started, so the month calendar opens as
            // that row would open it.
            MonthCalendarActivity month = Robolectric.buildActivity(MonthCalendarActivity.class, next).setup().get();
            SimpleDateFormat name = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
            Calendar shown = Calendar.getInstance();
            Screens.assertOnScreen(Screens.findStartingWith(month, name.format(shown.getTime())));
            Screens.assertOnScreen(month.hijriDateView);
            assertTrue(month.hijriDateView.getText().toString().endsWith(" " + month.getString(R.string.shortallahname)));
            // One press of next, then two of previous, leave the calendar one month before the
            // current one, which the Calendar copy follows with +1 and then -2.
            month.nextLayout.performClick();
            shown.add(Calendar.MONTH, 1);
            Screens.assertOnScreen(Screens.findStartingWith(month, name.format(shown.getTime())));
            month.previousLayout.performClick();
            month.previousLayout.performClick();
            shown.add(Calendar.MONTH, -2);
            Screens.assertOnScreen(Screens.findStartingWith(month, name.format(shown.getTime())));
            Screens.assertOnScreen(month.backView);
            month.backView.performClick();
            // The back view finishes the screen rather than opening another one.
            assertTrue(month.isFinishing());
        } finally {
            // The key is removed rather than set, so later tests see whatever default the config
            // gives.
            RemoteConfig.prefs.edit().remove("hijri_v2").commit();
        }
    }

    /** The next screen that from started, past the permission requests. */
    static Intent nextScreen(Activity from) {
        Intent next;
        // Skips started intents with no component, such as permission requests, and returns null
        // once none are left.
        do next = shadowOf(from).getNextStartedActivity(); while (next != null && next.getComponent() == null);
        return next;
    }

    /** The home's date bar opens the calendar, which loads its month. */
    public static Hijricalender openCalendar() {
        // The date bar is the home's bottom row; the two idles let the click start the calendar
        // and the calendar load its month.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.bottomRow.performClick();
        Screens.idle();
        Hijricalender screen = Screens.open(home, Hijricalender.class);
        Screens.idle(2000);
        return screen;
    }
}
