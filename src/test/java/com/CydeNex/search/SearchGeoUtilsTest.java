package com.CydeNex.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import app.nearby.MosqueEntry;

import org.junit.Test;

/** The mosque finder's recent-location history that decides where searches are centred, and its clean-up of a nearby list. */
public class SearchGeoUtilsTest {

    private static final long HOUR = 3600000L;

    @Test
    public void historyKeepsTheTwelveNewestNearbyFixes() {
        ArrayList history = new ArrayList();
        for (int i = 0; i < 15; i++) {
            // About 110 m apart, an hour apart: all near each other and all recent.
            history = SearchGeoUtils.updateRecentLocations(history,
                    new SearchGeoUtils.TimedLocation(21.4225 + i * 0.001, 39.8262, i * HOUR + 1));
        }
        assertEquals(12, history.size());
        assertEquals(14 * HOUR + 1, ((SearchGeoUtils.TimedLocation) history.get(11)).timestamp);
    }

    @Test
    public void aFarJumpStartsTheHistoryAgainAndARepeatedFixIsNotAdded() {
        ArrayList history = new ArrayList();
        SearchGeoUtils.TimedLocation makkah = new SearchGeoUtils.TimedLocation(21.4225, 39.8262, HOUR);
        history = SearchGeoUtils.updateRecentLocations(history, makkah);
        // The same spot ten minutes later is not a new sample.
        history = SearchGeoUtils.updateRecentLocations(history,
                new SearchGeoUtils.TimedLocation(21.4225, 39.8262, HOUR + 600000));
        assertEquals(1, history.size());
        assertSame(makkah, history.get(0));
        // Madinah is over 5 km away: the history is dropped and starts from there.
        SearchGeoUtils.TimedLocation madinah = new SearchGeoUtils.TimedLocation(24.4672, 39.6112, 2 * HOUR);
        history = SearchGeoUtils.updateRecentLocations(history, madinah);
        assertEquals(1, history.size());
        assertSame(madinah, history.get(0));
    }

    @Test
    public void samplesOlderThanThirtyDaysOrFromTheFutureAreStale() {
        long now = 100L * 24 * HOUR;
        assertTrue(SearchGeoUtils.isSampleStale(0, now));
        assertTrue(SearchGeoUtils.isSampleStale(now - 30L * 24 * HOUR, now));
        assertTrue(SearchGeoUtils.isSampleStale(now + 2 * 60000, now));
        assertEquals(false, SearchGeoUtils.isSampleStale(now - HOUR, now));
    }

    @Test
    public void nearbyListDropsClosedRepeatedAndStackedPlaces() {
        ArrayList found = new ArrayList(Arrays.asList(
                new MosqueEntry("a", "Masjid A", "", 21.4225, 39.8262, "OPERATIONAL"),
                new MosqueEntry("a", "Masjid A again", "", 21.5, 39.9, "OPERATIONAL"),
                new MosqueEntry("closed", "Old Masjid", "", 21.43, 39.83, "CLOSED_PERMANENTLY"),
                // Two listings on one spot (to 5 decimals) are both dropped.
                new MosqueEntry("x", "Listing X", "", 21.440001, 39.84, "OPERATIONAL"),
                new MosqueEntry("y", "Listing Y", "", 21.440002, 39.84, "OPERATIONAL"),
                new MosqueEntry("bad", "No place", "", Double.NaN, 39.84, "OPERATIONAL"),
                new MosqueEntry("b", "Masjid B", "", 21.45, 39.85, "")));
        ArrayList kept = SearchGeoUtils.dedupeSpots(found);
        assertEquals(2, kept.size());
        assertEquals("Masjid A", ((MosqueEntry) kept.get(0)).title);
        assertEquals("Masjid B", ((MosqueEntry) kept.get(1)).title);
    }
}
