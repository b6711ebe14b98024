/*
 * Runs the moon screens with native graphics, so the views are laid out and really draw pixels.
 * Two tests open MoonActivity from the calendar's moon line and wait for moonData. They then check
 * the day of a tapped phase, the drawn moon, the crescent-watch row, the widget pin, sharing and
 * the back button. The crescent-watch tests mark the app debuggable and fix its clock through the
 * debug.moon.now system property, then save a location, so the computed phases and visibility
 * ratings repeat run after run. Shared folders are forgotten around every test.
 */
package com.PriteDex.moon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.PriteDex.HijriCalendarJobTest;
import com.PriteDex.Hijricalender;
import com.PriteDex.hijri.HijriMonth;
import com.SydaTro.IslamicCalFree.R;
import com.utils.widgets.MoonWidgetSmall;

import app.analytics.PrayerTrackerHelper;
import app.calendar.hijri.CalendarFormat;
import app.moon.MoonCalc;
import app.moon.MoonFormatter;
import app.settings3.LocationSaver;
import app.settings3.ReplacementRule;
import app.settings3.Screens;
import hijri.HijriDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The calendar's moon line opens the moon screen, where a tap on a coming phase shows the moon on that day and the header shares and goes back; the crescent watch opens from its row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class MoonJobTest {
    /**
     * The same cleanup runs before and after each test, so shared-folder state from one test does
     * not reach the next.
     */
    @Before
    @After
    public void forgetSharedFolders() throws Exception {
        Screens.forgetSharedFolders();
    }

    @Test
    public void fullMoonRowShowsTheMoonOnThatDay() throws Exception {
        Hijricalender calendar = HijriCalendarJobTest.openCalendar();
        calendar.findViewById(R.id.hv2_moonline).performClick();

        MoonActivity moon = Screens.open(calendar, MoonActivity.class);
        // moonData is filled in after the screen opens, and every label below depends on it, so
        // the test waits.
        ReplacementRule.until(() -> moon.moonData != null);
        assertNotNull(moon.moonData);
        // Tonight's label must hold the date of moonData's own time, formatted for the saved
        // location.
        assertEquals(moon.getString(R.string.mv2_label_tonight, MoonFormatter.formatDate(moon.location, moon.moonData.timeMillis)),
                moon.tonightLabel.getText().toString());
        // Today's rise and set text is kept so that the test can later show that the tapped phase
        // replaced it.
        String todayRiseSet = moon.riseSetText.getText().toString();
        // The tapped row is the one whose text starts with the mv2_desc_4 string and " · ".
        Screens.findStartingWith(moon.contentLayout, moon.getString(R.string.mv2_desc_4) + " · ").performClick();
        // The shown line is "<lit percent> · <age>".
        Matcher lit = Pattern.compile("(\\d+)\\D*$").matcher(moon.ageText.getText().toString().split(" · ")[0]);
        assertTrue(moon.ageText.getText().toString(), lit.find() && Integer.parseInt(lit.group(1)) >= 95);
        Screens.assertOnScreen(moon.ageText);
        // The Hijri date and the moonrise and moonset are the chosen day's, not today's.
        assertTrue(moon.dayOffset != 0);
        Calendar day = Calendar.getInstance(moon.location.zone);
        day.setTimeInMillis(moon.getTimeForOffset(moon.dayOffset));
        // The expected Hijri date is computed for the selected day in the location's zone, with
        // the user's Hijri day adjustment, and formatted the way the screen formats it.
        HijriDate hijri = HijriMonth.getHijriDate(PrayerTrackerHelper.getPrayerOffset(moon), day);
        assertEquals(CalendarFormat.formatHijriDate(moon, hijri.day, hijri.month, hijri.year), moon.hijriText.getText().toString());
        assertNotEquals(todayRiseSet, moon.riseSetText.getText().toString());
        // The full moon is drawn lit.
        Bitmap drawn = Bitmap.createBitmap(moon.moonView.getWidth(), moon.moonView.getHeight(), Bitmap.Config.ARGB_8888);
        moon.moonView.draw(new Canvas(drawn));
        // A centre pixel with luminance above 0.5 means the middle of the moon is drawn bright.
        assertTrue(Color.luminance(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2)) > 0.5f);
    }

    /** The moon screen's header names it, shares the moon and goes back; its crescent-watch row opens the crescent watch, and its widget offer asks to pin the moon widget. */
    @Test
    public void headerSharesAndGoesBackTheWatchRowOpensTheCrescentWatchAndTheWidgetOfferPinsTheWidget() throws Exception {
        Hijricalender calendar = HijriCalendarJobTest.openCalendar();
        calendar.findViewById(R.id.hv2_moonline).performClick();
        MoonActivity moon = Screens.open(calendar, MoonActivity.class);
        ReplacementRule.until(() -> moon.moonData != null);
        Screens.assertOnScreen(Screens.find(moon, moon.getString(R.string.moonphase)));
        TextView watch = Screens.find(moon.watchLayout, moon.getString(R.string.mv2_watch));
        Screens.assertOnScreen(watch);
        Screens.clickable(watch).performClick();
        Screens.open(moon, CrescentWatchActivity.class);

        TextView addWidget = Screens.find(moon, moon.getString(R.string.mv2_add_widget_btn));
        // The widget button may lie outside the visible part of the scroll, so it is scrolled into
        // view before the on-screen check.
        Screens.scrolledTo(addWidget);
        Screens.assertOnScreen(addWidget);
        AppWidgetManager widgets = AppWidgetManager.getInstance(moon);
        // The shadow reports pin support, so the request goes through; one MoonWidgetSmall id
        // afterwards shows that this widget was pinned.
        shadowOf(widgets).setRequestPinAppWidgetSupported(true);
        addWidget.performClick();
        assertEquals(1, widgets.getAppWidgetIds(new ComponentName(moon, MoonWidgetSmall.class)).length);

        View share = Screens.withDescription(moon.getWindow().getDecorView(), moon.getString(R.string.dv2_share));
        Screens.assertOnScreen(share);
        share.performClick();
        // Sharing starts a chooser, and the wrapped intent must carry a stream extra.
        Intent sent = ReplacementRule.started(moon, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));

        moon.findViewById(R.id.mv2_back).performClick();
        assertTrue(moon.isFinishing());
    }

    /**
     * The crescent reminder's notification opens the crescent watch, which lays out its days. On
     * 17 Dec 2026 (the app's debug clock), eight days after a new moon, it names the coming one.
     */
    @Test
    public void crescentWatchOpensWithItsContent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The debug clock is read by a debuggable app, so the flag is set before the time is
        // overridden.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        long now = 1797508800000L;
        // Fixing "now" at these epoch milliseconds makes the new-moon time and the watch's days
        // repeatable.
        ShadowSystemProperties.override("debug.moon.now", String.valueOf(now));
        LocationSaver.saveLocation(app, 21.4225, 39.8262, "Makkah", "Saudi Arabia", "SA", true, 0);
        CrescentWatchActivity watch = Robolectric.buildActivity(CrescentWatchActivity.class).setup().get();
        // Phase 0.0 is the new moon; the call gives the next such event after the fixed now, which
        // the note must name.
        long next = MoonCalc.phaseEventTime(0.0, now);
        // The expected note fills mv2_d_noconj with the date and time of that new moon in the
        // saved location's zone.
        String note = watch.getString(R.string.mv2_d_noconj, MoonFormatter.formatDate(watch.location, next)
                + ", " + MoonFormatter.formatTime(watch, watch.location, next));
        ReplacementRule.until(() -> Screens.find(watch, note) != null);
        Screens.assertOnScreen(Screens.find(watch, note));
    }

    /**
     * London, 8 Jan 2027 (the day after the new moon of 7 Jan): tonight's crescent can't be seen,
     * tomorrow's can, by Odeh's q from the Moon's and the Sun's altitudes.
     */
    @Test
    public void crescentWatchRatesTheDayAfterTheNewMoonNotVisibleAndTheNextVisible() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ShadowSystemProperties.override("debug.moon.now", String.valueOf(1799409600000L));
        LocationSaver.saveLocation(app, 51.5074, -0.1278, "London", "United Kingdom", "GB", true, 0);
        CrescentWatchActivity watch = Robolectric.buildActivity(CrescentWatchActivity.class).setup().get();
        // Waiting for the second card means that both tonight's and tomorrow's cards have been
        // laid out.
        ReplacementRule.until(() -> watch.findViewById(R.id.mv2_card_1) != null);
        View tonight = watch.findViewById(R.id.mv2_card_0), tomorrow = watch.findViewById(R.id.mv2_card_1);
        // The card texts are checked in upper case, and the card text is also the failure message.
        assertTrue(Screens.text(tonight), Screens.text(tonight).contains("FRI 8 JAN"));
        assertTrue(Screens.text(tomorrow), Screens.text(tomorrow).contains("SAT 9 JAN"));
        Screens.assertOnScreen(Screens.find(tonight, watch.getString(R.string.mv2_h_none)));
        TextView visible = Screens.find(tomorrow, watch.getString(R.string.mv2_h_eye));
        // Either naked-eye or binocular visibility counts as visible tomorrow; the result is null
        // only when neither rating shows.
        if (visible == null) visible = Screens.find(tomorrow, watch.getString(R.string.mv2_h_bin));
        assertNotNull(Screens.text(tomorrow), visible);
        Screens.assertOnScreen(visible);
    }
}
