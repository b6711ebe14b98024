package com.Obritra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.config.RemoteConfig;
import app.ramadan.listeners.TrackerStore;
import app.settings3.LocationSaver;
import app.settings3.Screens;
import com.PriteDex.HomeScreen;
import com.SydaTro.IslamicCalFree.R;
import com.utils.tracker.TrackerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/** Ramadan: with a saved city, the table tab lists the days of Ramadan with their suhoor and iftar times, and exports them as a PDF. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class RamadanJobTest {
    @Before
    @After
    public void forgetSharedFolders() throws Exception {
        Screens.forgetSharedFolders();
    }

    @Test
    public void tableListsRamadanDaysWithSuhoorAndIftar() throws Exception {
        RamadanView ramadan = openInMakkah();
        RamadanContent screen = ramadan.ramadanScreen;
        // The header's back, bell, share and no-ads buttons each show their own shape.
        Screens.assertShapesDiffer(Screens.icon(ramadan.findViewById(R.id.flRamadanBack)), Screens.icon(screen.bellButton),
                Screens.icon(screen.shareButton), Screens.icon(screen.noAdButton));
        screen.tableTab.performClick();
        // The card holds the header row, one row per day of Ramadan, then the export button.
        LinearLayout table = (LinearLayout) screen.contentLayout.getChildAt(0);
        int days = table.getChildCount() - 2;
        assertTrue(days == 29 || days == 30);
        ViewGroup first = (ViewGroup) table.getChildAt(1);
        assertTrue(((TextView) first.getChildAt(0)).getText().toString().startsWith("1 Ramadan "));
        for (int i = 1; i <= days; i++) {
            ViewGroup row = (ViewGroup) table.getChildAt(i);
            assertTrue(((TextView) row.getChildAt(1)).getText().toString().matches("\\d\\d:\\d\\d.*"));
            assertTrue(((TextView) row.getChildAt(2)).getText().toString().matches("\\d\\d:\\d\\d.*"));
        }

        // The table's "Export PDF" writes the table as a PDF and offers it to share.
        Screens.idle(500);
        TextView export = Screens.find(ramadan, ramadan.getString(com.SydaTro.IslamicCalFree.R.string.rm_export_pdf));
        Screens.scrolledTo(export);
        Screens.idle(500);
        Screens.assertOnScreen(export);
        assertTrue(Screens.contrast(export) >= 4.5);
        export.performClick();
        Intent chooser = started(ramadan, Intent.ACTION_CHOOSER);
        assertNotNull(chooser);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        byte[] head = new byte[5];
        try (InputStream in = ramadan.getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertEquals(5, in.read(head));
        }
        assertEquals("%PDF-", new String(head, StandardCharsets.US_ASCII));
        // The PDF's prayer columns, Fajr to Isha, take the day's times in that order.
        for (Object entry : screen.dayState.calendarInfo.days) {
            RamadanTimeTable.DayEntry d = (RamadanTimeTable.DayEntry) entry;
            assertTrue(d.fajrMinutes + " " + d.dhuhrMinutes + " " + d.asrMinutes + " " + d.maghribMinutes,
                    d.fajrMinutes < d.dhuhrMinutes && d.dhuhrMinutes < d.asrMinutes && d.asrMinutes < d.maghribMinutes);
        }
    }

    /** In Ramadan the older tracker's "other answer" pill opens the day's fast choices: its date, its answers and Cancel show. */
    @Test
    public void otherAnswerPillShowsTheFastChoices() {
        RemoteConfig.prefs.edit().putBoolean("tracker_v2", false).commit();
        try {
            HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
            TrackerActivity.launch(1, home, "ramadan");
            TrackerActivity tracker = Screens.open(home, TrackerActivity.class);
            String today = TrackerStore.today();
            // What the pill runs (DispatchRunnable 0) for today's record.
            tracker.showFastPicker(today, TrackerStore.fastRow(tracker, today));
            Screens.idle();
            View choices = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            Screens.assertOnScreen(choices.findViewById(R.id.tvTrackerChoiceTitle));
            Screens.assertOnScreen(Screens.find(choices, tracker.getString(R.string.tracker_fast_not)));
            Screens.assertOnScreen(Screens.find(choices, tracker.getString(R.string.cancel)));
        } finally {
            RemoteConfig.prefs.edit().remove("tracker_v2").commit();
        }
    }

    /** With ramadan_v2 off the older screen lists the days, and its share shows a readable table whose rows name their month. */
    @Test
    public void olderScreenListsTheDaysAndSharesAReadableTable() throws Exception {
        RemoteConfig.prefs.edit().putBoolean("ramadan_v2", false).commit();
        try {
            RamadanView ramadan = openInMakkah();
            View day = ramadan.ramadanList.getChildAt(0);
            Screens.assertOnScreen(day.findViewById(R.id.lblhijri));
            TextView suhoor = day.findViewById(R.id.lblsuhoor);
            Screens.assertOnScreen(suhoor);
            assertTrue(suhoor.getText().toString().matches("\\d\\d:\\d\\d.*"));

            ramadan.shareButton.performClick();
            ShareRamadanprayerTable table = Screens.open(ramadan, ShareRamadanprayerTable.class);
            Screens.idle();
            assertTrue(Screens.contrast(table.lblCity) >= 4.5);
            // Every row, dark or light, shows its date with the month's name, readably.
            for (int i = 0; i < 2; i++) {
                TextView date = table.prayertimelist.getChildAt(i).findViewById(R.id.lbldate);
                Screens.assertOnScreen(date);
                assertTrue(date.getText().toString(), date.getText().toString().matches("\\d+ [A-Z][a-z]+"));
                assertTrue(Screens.contrast(date) >= 4.5);
            }
            // Its Ramadan title reads on each theme that the theme button offers.
            for (int theme = 0; theme < 4; theme++) {
                table.findViewById(R.id.imgViewTheme).performClick();
                ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, theme, theme);
                assertTrue(Screens.contrast(table.lblyearcity) >= 4.5);
            }
            // Its share button sends the table as a PDF to the app that takes one.
            ComponentName viewer = new ComponentName("org.example.pdf", "org.example.pdf.Viewer");
            shadowOf(table.getPackageManager()).addActivityIfNotPresent(viewer);
            IntentFilter pdf = new IntentFilter(Intent.ACTION_SEND);
            pdf.addCategory(Intent.CATEGORY_DEFAULT);
            pdf.addDataType("application/pdf");
            shadowOf(table.getPackageManager()).addIntentFilterForActivity(viewer, pdf);
            table.rlsharetable.performClick();
            Intent sent = started(table, Intent.ACTION_SEND);
            assertNotNull(sent);
            assertEquals("application/pdf", sent.getType());
        } finally {
            RemoteConfig.prefs.edit().remove("ramadan_v2").commit();
        }
    }

    /** Makkah saved as the place, the home's Ramadan tile opens the Ramadan screen. */
    private static RamadanView openInMakkah() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        assertTrue(LocationSaver.saveLocation(RuntimeEnvironment.getApplication(),
                21.4225, 39.8262, "Makkah", "Saudi Arabia", "SA", true, 0));
        home.ramadanLayout.performClick();
        RamadanView ramadan = Screens.open(home, RamadanView.class);
        Screens.idle();
        return ramadan;
    }

    /** The next screen that the activity starts with the action, waited for in real time (at most 20 s), or null. */
    private static Intent started(Activity from, String action) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            Screens.idle();
            Intent started = shadowOf(from).getNextStartedActivity();
            if (started != null && action.equals(started.getAction())) return started;
        }
        return null;
    }
}
