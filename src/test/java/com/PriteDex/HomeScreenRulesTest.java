package com.PriteDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.CydeNex.MapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The rules of the home screen's tiles. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenRulesTest {
    @Test
    public void aSecondTapWithinTwoSecondsOpensNothing() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        home.finderLayout.performClick();
        assertEquals(MapActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        home.finderLayout.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        // The dropped tap did not move the window: two seconds after the first tap, taps count again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        home.finderLayout.performClick();
        assertNotNull(shadowOf(home).getNextStartedActivity());
    }
}
