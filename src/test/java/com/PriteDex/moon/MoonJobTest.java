package com.PriteDex.moon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.PriteDex.HomeScreen;
import com.PriteDex.Hijricalender;
import com.PriteDex.hijri.HijriMonth;
import com.SydaTro.IslamicCalFree.R;

import app.analytics.PrayerTrackerHelper;
import app.calendar.hijri.CalendarFormat;
import app.moon.MoonFormatter;
import app.settings3.Screens;
import hijri.HijriDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The calendar's moon line opens the moon screen, where a tap on a coming phase shows the moon on that day; the crescent watch opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class MoonJobTest {
    @Test
    public void phaseRowsShowFullAndNewMoon() throws Exception {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.bottomRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Hijricalender calendar = Robolectric.buildActivity(Hijricalender.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        calendar.findViewById(R.id.hv2_moonline).performClick();
        Intent next = shadowOf(calendar).getNextStartedActivity();
        assertEquals(MoonActivity.class.getName(), next.getComponent().getClassName());

        MoonActivity moon = Robolectric.buildActivity(MoonActivity.class, next).setup().get();
        for (long end = System.currentTimeMillis() + 20_000; moon.moonData == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(moon.moonData);
        assertEquals(moon.getString(R.string.mv2_label_tonight, MoonFormatter.formatDate(moon.location, moon.moonData.timeMillis)),
                moon.tonightLabel.getText().toString());
        String todayRiseSet = moon.riseSetText.getText().toString();
        row(moon.contentLayout, moon.getString(R.string.mv2_desc_4)).performClick();
        assertTrue(moon.ageText.getText().toString(), litPercent(moon) >= 95);
        assertShowsChosenDay(moon, todayRiseSet);
        // The full moon is drawn lit.
        Bitmap drawn = Bitmap.createBitmap(moon.moonView.getWidth(), moon.moonView.getHeight(), Bitmap.Config.ARGB_8888);
        moon.moonView.draw(new Canvas(drawn));
        assertTrue(Color.luminance(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2)) > 0.5f);
        row(moon.contentLayout, moon.getString(R.string.mv2_desc_0)).performClick();
        assertTrue(moon.ageText.getText().toString(), litPercent(moon) <= 5);
        assertShowsChosenDay(moon, todayRiseSet);
        Screens.assertOnScreen(moon.ageText);
    }

    /** The Hijri date and the moonrise and moonset are the chosen day's, not today's. */
    private static void assertShowsChosenDay(MoonActivity moon, String todayRiseSet) {
        assertTrue(moon.dayOffset != 0);
        Calendar day = Calendar.getInstance(moon.location.zone);
        day.setTimeInMillis(moon.getTimeForOffset(moon.dayOffset));
        HijriDate hijri = HijriMonth.getHijriDate(PrayerTrackerHelper.getPrayerOffset(moon), day);
        assertEquals(CalendarFormat.formatHijriDate(moon, hijri.day, hijri.month, hijri.year), moon.hijriText.getText().toString());
        assertNotEquals(todayRiseSet, moon.riseSetText.getText().toString());
    }

    /** The crescent reminder's notification opens the crescent watch, which lays out its days. */
    @Test
    public void crescentWatchOpensWithItsContent() throws Exception {
        CrescentWatchActivity watch = Robolectric.buildActivity(CrescentWatchActivity.class).setup().get();
        for (long end = System.currentTimeMillis() + 20_000;
                watch.contentLayout.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(watch.contentLayout.getChildCount() > 0);
    }

    private static int litPercent(MoonActivity moon) {
        // The shown line is "<lit percent> · <age>"; the percent is the first part's number.
        Matcher m = Pattern.compile("(\\d+)\\D*$").matcher(moon.ageText.getText().toString().split(" · ")[0]);
        assertTrue(m.find());
        return Integer.parseInt(m.group(1));
    }

    private static View row(View v, String prefix) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix + " · ")) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i), prefix);
                if (found != null) return found;
            }
        return null;
    }
}
