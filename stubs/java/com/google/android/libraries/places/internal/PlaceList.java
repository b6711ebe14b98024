// Stand-in for the Places service behind the Places SDK.
package com.google.android.libraries.places.internal;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class PlaceList {
    /** One place: an id, its name, address, coordinates and type ("mosque" or "locality"). */
    public static final class Entry {
        public final String id;
        public final String name;
        public final String address;
        public final double latitude;
        public final double longitude;
        public final String type;

        Entry(String id, String name, String address, double latitude, double longitude, String type) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
            this.type = type;
        }

        /** The distance in meters to a point. */
        public double distanceTo(double lat, double lng) {
            return PlaceList.distance(latitude, longitude, lat, lng);
        }
    }

    /**
     * Every answer comes from these fixed entries, filled once when the class loads, whereas the
     * real service looks places up in its own data over the network.
     */
    private static final List<Entry> PLACES = new ArrayList<>();

    static {
        // Ids here are readable slugs, whereas the service issues its own opaque place IDs.
        mosque("masjid-al-haram", "Masjid al-Haram", "Mecca, Saudi Arabia", 21.4225, 39.8262);
        mosque("masjid-an-nabawi", "Al-Masjid an-Nabawi", "Medina, Saudi Arabia", 24.4672, 39.6111);
        mosque("al-aqsa", "Al-Aqsa Mosque", "Jerusalem", 31.7761, 35.2358);
        mosque("sultan-ahmed", "Sultan Ahmed Mosque", "Istanbul, Turkey", 41.0054, 28.9768);
        mosque("sheikh-zayed", "Sheikh Zayed Grand Mosque", "Abu Dhabi, United Arab Emirates", 24.4128, 54.4750);
        mosque("faisal", "Faisal Mosque", "Islamabad, Pakistan", 33.7299, 73.0372);
        mosque("badshahi", "Badshahi Mosque", "Lahore, Pakistan", 31.5881, 74.3098);
        mosque("jama-masjid", "Jama Masjid", "Delhi, India", 28.6507, 77.2334);
        mosque("istiqlal", "Istiqlal Mosque", "Jakarta, Indonesia", -6.1702, 106.8312);
        mosque("national-mosque-kl", "National Mosque of Malaysia", "Kuala Lumpur, Malaysia", 3.1417, 101.6918);
        mosque("hassan-ii", "Hassan II Mosque", "Casablanca, Morocco", 33.6083, -7.6325);
        mosque("al-azhar", "Al-Azhar Mosque", "Cairo, Egypt", 30.0457, 31.2627);
        mosque("umayyad", "Umayyad Mosque", "Damascus, Syria", 33.5116, 36.3066);
        mosque("east-london", "East London Mosque", "London, United Kingdom", 51.5174, -0.0653);
        mosque("icc-new-york", "Islamic Cultural Center of New York", "New York, NY, USA", 40.7860, -73.9499);
        city("mecca", "Mecca", "Makkah Province, Saudi Arabia", 21.3891, 39.8579);
        city("medina", "Medina", "Al Madinah Province, Saudi Arabia", 24.5247, 39.5692);
        city("istanbul", "Istanbul", "Turkey", 41.0082, 28.9784);
        city("cairo", "Cairo", "Egypt", 30.0444, 31.2357);
        city("dubai", "Dubai", "United Arab Emirates", 25.2048, 55.2708);
        city("karachi", "Karachi", "Sindh, Pakistan", 24.8607, 67.0011);
        city("dhaka", "Dhaka", "Bangladesh", 23.8103, 90.4125);
        city("jakarta", "Jakarta", "Indonesia", -6.2088, 106.8456);
        city("kuala-lumpur", "Kuala Lumpur", "Malaysia", 3.1390, 101.6869);
        city("london", "London", "United Kingdom", 51.5074, -0.1278);
        city("paris", "Paris", "France", 48.8566, 2.3522);
        city("new-york", "New York", "NY, USA", 40.7128, -74.0060);
        city("toronto", "Toronto", "ON, Canada", 43.6532, -79.3832);
        city("lagos", "Lagos", "Nigeria", 6.5244, 3.3792);
    }

    private static void mosque(String id, String name, String address, double lat, double lng) {
        PLACES.add(new Entry(id, name, address, lat, lng, "mosque"));
    }

    private static void city(String id, String name, String address, double lat, double lng) {
        PLACES.add(new Entry(id, name, address, lat, lng, "locality"));
    }

    /**
     * The places whose name or address holds every word of the query (case and accents aside),
     * of the given type (null for any), nearest first when an origin is given (NaN for none),
     * at most limit of them.
     */
    public static List<Entry> search(String query, String type, final double originLat, final double originLng, int limit) {
        String[] words = fold(query == null ? "" : query).trim().split("\\s+");
        List<Entry> found = new ArrayList<>();
        for (Entry entry : PLACES) {
            // Each entry has one type, "mosque" or "locality", matched exactly, whereas a real
            // place carries a list of types.
            if (type != null && !type.equals(entry.type)) {
                continue;
            }
            String text = fold(entry.name + " " + entry.address);
            boolean all = true;
            for (String word : words) {
                if (!word.isEmpty() && !text.contains(word)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                found.add(entry);
            }
        }
        if (!Double.isNaN(originLat) && !Double.isNaN(originLng)) {
            Collections.sort(found, new Comparator<Entry>() {
                @Override
                public int compare(Entry a, Entry b) {
                    return Double.compare(a.distanceTo(originLat, originLng), b.distanceTo(originLat, originLng));
                }
            });
        }
        return found.size() > limit ? new ArrayList<>(found.subList(0, limit)) : found;
    }

    /** The places of the given type (null for any) within the radius in meters, nearest first. */
    public static List<Entry> nearby(double lat, double lng, double radiusMeters, String type) {
        List<Entry> found = new ArrayList<>();
        for (Entry entry : search("", type, lat, lng, Integer.MAX_VALUE)) {
            if (entry.distanceTo(lat, lng) <= radiusMeters) {
                found.add(entry);
            }
        }
        return found;
    }

    /** The place with the id, or null. */
    public static Entry byId(String id) {
        for (Entry entry : PLACES) {
            if (entry.id.equals(id)) {
                return entry;
            }
        }
        return null;
    }

    /** The great-circle distance in meters between two points. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** The text in lower case without accents. */
    public static String fold(String text) {
        String plain = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
        return plain.toLowerCase(Locale.ROOT);
    }
}
