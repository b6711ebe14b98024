/*
 * Checks the tracker's marking rules against two stores: the per-day prayer rows in TrackerStore
 * and today's MyDay bitmask. A tick on today's prayer sets its slot and its bit, and a second tick
 * clears both. A day after today, or a prayer index past the range, is refused with -1. A status
 * set on a past day changes only that day's row.
 */
package com.utils.tracker;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.settings3.FreshProcess;
import app.analytics.PrayerTrackerHelper;
import app.listeners.MyDayTracker;
import app.ramadan.listeners.TrackerStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of marking prayers in the tracker. */
@RunWith(RobolectricTestRunner.class)
public class TrackerRulesTest {
    @Rule
    public final FreshProcess freshProcess = new FreshProcess();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aSecondTickClearsThePrayerAndFutureDaysOrUnknownPrayersAreRefused() {
        String today = TrackerStore.today();
        assertEquals(1, PrayerTrackerHelper.tickPrayer(context, 0, 2));
        assertEquals(1, TrackerStore.prayerRow(context, today)[2]);
        // Prayer index 2 sets bit 1 << 2, which is 4, in today's MyDay mask.
        assertEquals(1 << 2, MyDayTracker.getPrayersDone(context));

        // The same tick returns 1 again, but this time it clears the slot instead of setting it.
        assertEquals(1, PrayerTrackerHelper.tickPrayer(context, 0, 2));
        assertEquals(0, TrackerStore.prayerRow(context, today)[2]);
        assertEquals(0, MyDayTracker.getPrayersDone(context));

        String tomorrow = TrackerStore.formatDay(TrackerStore.dayCalendar(1));
        // Day offset 1 is tomorrow, which is refused with -1, and the next line shows its row
        // stays unmarked.
        assertEquals(-1, PrayerTrackerHelper.tickPrayer(context, 1, 0));
        assertEquals(0, TrackerStore.prayerRow(context, tomorrow)[0]);
        // Prayer index 6 is refused even for today.
        assertEquals(-1, PrayerTrackerHelper.tickPrayer(context, 0, 6));
    }

    @Test
    public void aPastDayIsMarkedForThatDayAloneAndLeavesTodaysMyDayUntouched() {
        String yesterday = TrackerStore.formatDay(TrackerStore.dayCalendar(-1));
        // 6 is "missed": a mark of its own, not a tick.
        assertEquals(1, PrayerTrackerHelper.setPrayerTracked(context, -1, 4, 6));
        assertEquals(6, TrackerStore.prayerRow(context, yesterday)[4]);
        assertEquals(0, TrackerStore.prayerRow(context, TrackerStore.today())[4]);
        // MyDay stays 0 because the mark went only to yesterday's row.
        assertEquals(0, MyDayTracker.getPrayersDone(context));
    }
}
