package com.PriteDex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.settings3.FreshProcess;
import app.settings3.LocationSaver;
import app.settings3.Screens;
import com.SydaTro.IslamicCalFree.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The prayer screen's table button offers "this week", which lists the week's times for the saved city. */
@RunWith(RobolectricTestRunner.class)
public class PrayerTableJobTest {
    @Rule
    public final FreshProcess freshProcess = new FreshProcess();

    @Test
    public void weekTableListsTodaysFajr() {
        PrayersTime screen = openTimes();
        PrayerTableActivity table = openTable(screen, R.string.pv2_this_week);
        List<String> texts = Screens.texts(table.getWindow().getDecorView());
        assertTrue(texts.contains("Fajr"));
        assertTrue(texts.stream().anyMatch(t -> t.contains("Makkah")));
        // Today's row holds the Fajr time the day screen shows ("05:23 AM" there, "5:23" here).
        String fajr = ((TextView) screen.findViewById(R.id.lblfajrtime)).getText().toString();
        assertTrue(texts.toString(), texts.contains(fajr.substring(0, 5).replaceFirst("^0", "")));
    }

    /** The month table heads its columns above the days; the next month opens at its top. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-hdpi")
    public void monthTableHeadsItsColumnsAboveTheDays() {
        PrayerTableActivity table = openTable(openTimes(), R.string.pv2_this_month);
        Screens.withDescription(table.getWindow().getDecorView(), table.getString(R.string.pv2_next_month)).performClick();
        Screens.idle();
        Screens.assertOnScreen(table.headerRow);
        int[] header = new int[2], days = new int[2];
        table.headerRow.getLocationOnScreen(header);
        table.tableLayout.getLocationOnScreen(days);
        assertTrue(header[1] < days[1]);
    }

    /** The table to share (the bar's table button, a month) shows readable rows and title in each theme the theme button offers. */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void shareTableIsReadableInEveryTheme() {
        PrayersTime screen = openTimes();
        screen.prayerCalButton.performClick();
        Screens.idle();
        choose(1);
        shareprayertimetable table = Screens.open(screen, shareprayertimetable.class);
        Screens.idle();
        for (int theme = 0; theme < 4; theme++) {
            table.themeButton.performClick();
            choose(theme);
            assertTrue(Screens.contrast(table.monthlyTableTitle) >= 4.5);
            for (int i = 0; i < 2; i++) {
                TextView fajr = table.prayerTimeList.getChildAt(i).findViewById(R.id.lblFajr);
                Screens.assertOnScreen(fajr);
                assertTrue(fajr.getText().toString(), fajr.getText().toString().matches("\\d\\d:\\d\\d.*") && Screens.contrast(fajr) >= 4.5);
            }
        }
    }

    /** Taps the choice at the given place in the dialog on screen. */
    private static void choose(int choice) {
        ListView list = Screens.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getChildAt(choice), choice, choice);
        Screens.idle();
    }

    private static PrayersTime openTimes() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        LocationSaver.saveLocation(RuntimeEnvironment.getApplication(), 21.4225, 39.8262, "Makkah", "Saudi Arabia", "SA", true, 0);
        PrayersTime screen = Robolectric.buildActivity(PrayersTime.class, home.intentForTarget("3", null)).setup().get();
        Screens.idle();
        return screen;
    }

    /** The table that the table button's choice opens. */
    private static PrayerTableActivity openTable(PrayersTime screen, int choice) {
        screen.findViewById(R.id.flPtV2Table).performClick();
        Screens.idle();
        View row = Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(choice));
        Screens.clickable(row).performClick();
        Screens.idle(2000);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        PrayerTableActivity table = Robolectric.buildActivity(PrayerTableActivity.class, next).setup().visible().get();
        Screens.idle();
        return table;
    }
}
