/*
 * Provides geographic helpers for the mosque search: distance between coordinates, conversion from
 * metres to whole-number units, and age checks on timestamped samples. It also keeps a rolling
 * history of recent location fixes and cleans up lists of nearby mosques. updateRecentLocations
 * uses centroid and haversineMeters to decide whether the history still describes the same place.
 * dedupeSpots relies on isValidCoordinate and spotKey. All methods are static and keep no state.
 */
package com.CydeNex.search;

import dramerex.SineAndJoin;
import dramerex.ListTailAndLog;

import app.nearby.MosqueEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SearchGeoUtils {

    /**
     * An immutable position fix with its time in milliseconds; time differences are compared
     * directly, so all samples must come from one clock.
     */
    public static final class TimedLocation {
        public final double latitude;
        public final double longitude;
        public final long timestamp;

        public TimedLocation(double latitude, double longitude, long timestamp) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.timestamp = timestamp;
        }
    }

    public static int metersToCoarseUnits(double meters) {
        // Scales metres by 1.3, divides by about 416.67 and rounds, with a floor of 1; 1000 m
        // gives 1300 / 416.67 = 3.12, so 3, and 0 m gives 1.
        return (int) Math.max(1L, Math.round((meters * 1.3d) / 416.6666666666667d));
    }

    public static int metersToFineUnits(double meters) {
        // Uses the same scaling with a divisor of 80; 1000 m gives 1300 / 80 = 16.25, so 16.
        return (int) Math.max(1L, Math.round((meters * 1.3d) / 80.0d));
    }

    public static boolean isSampleStale(long sampleTime, long now) {
        // A sample is stale when its time is unset (zero or less), at least 30 days (2,592,000,000
        // ms) old, or more than one minute ahead of now.
        return sampleTime <= 0 || now - sampleTime >= 2592000000L || now < sampleTime - 60000;
    }

    public static ArrayList updateRecentLocations(ArrayList history, TimedLocation latest) {
        double distance;
        // The new fix's own timestamp serves as now, so the age window is measured from the fix
        // rather than from the device clock.
        long now = latest.timestamp;
        ArrayList recent = new ArrayList();
        Iterator it = history.iterator();
        while (it.hasNext()) {
            TimedLocation sample = (TimedLocation) it.next();
            if (sample != null) {
                long sampleTime = sample.timestamp;
                // Keeps samples less than 14 days (1,209,600,000 ms) older than the new fix and no
                // more than one minute ahead of it; null samples are dropped.
                if (now - sampleTime < 1209600000 && sampleTime <= 60000 + now) {
                    recent.add(sample);
                }
            }
        }
        if (!recent.isEmpty()) {
            TimedLocation centroid = centroid(recent);
            // A new fix more than 5 km from the mean of the kept samples is treated as a new
            // place, and the old history is discarded.
            if (haversineMeters(centroid.latitude, centroid.longitude, latest.latitude, latest.longitude) > 5000.0d) {
                recent.clear();
            }
        }
        if (!recent.isEmpty()) {
            TimedLocation last = (TimedLocation) ListTailAndLog.fromEnd(1, recent);
            distance = haversineMeters(last.latitude, last.longitude, latest.latitude, latest.longitude);
            // A fix within 1 m of the sample from ListTailAndLog.fromEnd(1, recent), taken less than 30 minutes
            // (1,800,000 ms) after it, is not added.
            if (distance < 1.0d && now - last.timestamp < 1800000) {
                return recent;
            }
        }
        recent.add(latest);
        // New fixes are appended at the end, so trimming from the front drops the oldest kept
        // entries until at most 12 remain.
        while (recent.size() > 12) {
            recent.remove(0);
        }
        return recent;
    }

    public static TimedLocation centroid(ArrayList locations) {
        double longitudeSum = 0.0d;
        double latitudeSum = 0.0d;
        long newest = 0;
        Iterator it = locations.iterator();
        while (it.hasNext()) {
            TimedLocation location = (TimedLocation) it.next();
            latitudeSum += location.latitude;
            longitudeSum += location.longitude;
            newest = Math.max(newest, location.timestamp);
        }
        // This is a plain mean of latitudes and longitudes with the newest timestamp; the list
        // must be nonempty, because dividing by a size of zero gives NaN coordinates.
        return new TimedLocation(latitudeSum / locations.size(), longitudeSum / locations.size(), newest);
    }

    // 1.27420176E07 is twice the mean Earth radius in metres
    public static double haversineMeters(double lat1, double lon1, double lat2, double lon2) {
        double radians = Math.toRadians(lat1);
        double radians2 = Math.toRadians(lat2);
        double radians3 = Math.toRadians(lon2 - lon1);
        double halfLat = (radians2 - radians) / 2.0d;
        double sin = Math.sin(halfLat);
        double latTerm = Math.sin(halfLat) * sin;
        double cos = Math.cos(radians);
        double cosProduct = Math.cos(radians2) * cos;
        double halfLon = radians3 / 2.0d;
        // min(1, …) stops rounding error from handing asin an argument above 1, which would return
        // NaN.
        return Math.asin(Math.min(1.0d, Math.sqrt(SineAndJoin.scaledSine(halfLon, Math.sin(halfLon) * cosProduct, latTerm)))) * 1.27420176E07;
    }

    // Keeps the first entry per name, skipping closed entries and positions shared by two or more names
    public static ArrayList dedupeSpots(ArrayList entries) {
        // The first pass counts, for each rounded position, how many distinct names sit there; a
        // name counts only at its first valid entry, even when that name is empty or the entry is
        // closed.
        HashMap spotCounts = new HashMap();
        HashSet seenNames = new HashSet();
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            MosqueEntry entry = (MosqueEntry) it.next();
            if (entry != null && isValidCoordinate(entry) && seenNames.add(entry.name)) {
                String spotKey = spotKey(entry);
                Integer count = (Integer) spotCounts.get(spotKey);
                spotCounts.put(spotKey, Integer.valueOf(count == null ? 1 : 1 + count.intValue()));
            }
        }
        HashSet sharedSpots = new HashSet();
        for (Map.Entry spotCount : (Set<Map.Entry>) spotCounts.entrySet()) {
            // A position shared by two or more names is ambiguous, so every entry there is
            // dropped; two names both keyed 2142250,3982620 are both removed.
            if (((Integer) spotCount.getValue()).intValue() >= 2) {
                sharedSpots.add((String) spotCount.getKey());
            }
        }
        LinkedHashMap byName = new LinkedHashMap();
        Iterator it2 = entries.iterator();
        while (it2.hasNext()) {
            MosqueEntry entry = (MosqueEntry) it2.next();
            if (entry != null) {
                String name = entry.name;
                // The second pass keeps the first entry for each non-empty name, in input order,
                // which the LinkedHashMap preserves.
                if (!name.isEmpty() && isValidCoordinate(entry) && !entry.placeId.startsWith("CLOSED") && !sharedSpots.contains(spotKey(entry)) && !byName.containsKey(name)) {
                    byName.put(name, entry);
                }
            }
        }
        return new ArrayList(byName.values());
    }

    public static boolean isValidCoordinate(MosqueEntry mosqueEntry) {
        double latitude = mosqueEntry.latitude;
        double longitude = mosqueEntry.longitude;
        // Rejects NaN and infinite values and anything out of range; the limits are inclusive, so
        // exactly 90 or -180 passes.
        return !Double.isNaN(latitude) && !Double.isInfinite(latitude) && !Double.isNaN(longitude) && !Double.isInfinite(longitude) && Math.abs(latitude) <= 90.0d && Math.abs(longitude) <= 180.0d;
    }

    public static int countMatching(List list, LinkedHashSet names) {
        int count = 0;
        for (MosqueEntry mosqueEntry : (List<MosqueEntry>) list) {
            // Every entry whose name is in the set is counted, so a name that appears twice in the
            // list counts twice.
            if (names.contains(mosqueEntry.name)) {
                count++;
            }
        }
        return count;
    }

    public static String spotKey(MosqueEntry mosqueEntry) {
        // Rounds each coordinate to five decimal places, about a metre; a latitude of 21.4225012
        // becomes 2142250.
        return Math.round(mosqueEntry.latitude * 100000.0d) + "," + Math.round(mosqueEntry.longitude * 100000.0d);
    }
}
