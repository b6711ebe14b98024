/*
 * Picks a time zone for coordinates offline by nearest reference city. zoneIds and points are
 * parallel arrays, and findZoneIndex scans every city in points and returns the winning index,
 * which the caller uses to read zoneIds. The answer is only as good as the nearest listed city, so
 * a place close to a border can get the neighbouring country's zone.
 */
package app.zones;

/**
 * Finds the time zone of a place from its coordinates, offline: the zone whose reference city lies
 * nearest. zoneIds and the coordinates share their index.
 */
public final class TimeZoneLookup {
    /**
     * Each id must keep the same index as its coordinates in points; adding or removing an entry
     * in only one array shifts every later zone onto the wrong city.
     */
    public static final String[] zoneIds = {
            "Asia/Riyadh", "Asia/Dubai", "Asia/Muscat", "Asia/Qatar", "Asia/Bahrain", "Asia/Kuwait",
            "Asia/Baghdad", "Asia/Tehran", "Asia/Kabul", "Asia/Karachi", "Asia/Kolkata", "Asia/Dhaka",
            "Asia/Kathmandu", "Asia/Colombo", "Asia/Jakarta", "Asia/Makassar", "Asia/Kuala_Lumpur",
            "Asia/Singapore", "Asia/Bangkok", "Asia/Manila", "Asia/Shanghai", "Asia/Tokyo",
            "Asia/Tashkent", "Asia/Almaty", "Asia/Baku", "Asia/Amman", "Asia/Damascus", "Asia/Beirut",
            "Asia/Jerusalem", "Asia/Aden", "Europe/Istanbul", "Europe/Moscow", "Europe/London",
            "Europe/Paris", "Europe/Berlin", "Europe/Madrid", "Europe/Rome", "Europe/Amsterdam",
            "Europe/Brussels", "Europe/Stockholm", "Europe/Athens", "Europe/Sarajevo", "Africa/Cairo",
            "Africa/Khartoum", "Africa/Tripoli", "Africa/Tunis", "Africa/Algiers", "Africa/Casablanca",
            "Africa/Lagos", "Africa/Accra", "Africa/Abidjan", "Africa/Bamako", "Africa/Conakry",
            "Africa/Dakar", "Africa/Nairobi", "Africa/Mogadishu", "Africa/Addis_Ababa",
            "Africa/Johannesburg", "America/New_York", "America/Chicago", "America/Denver",
            "America/Los_Angeles", "America/Toronto", "America/Vancouver", "America/Sao_Paulo",
            "America/Mexico_City", "Australia/Sydney", "Australia/Perth", "Australia/Brisbane",
            "Australia/Adelaide", "Pacific/Auckland"
    };

    /** Latitude and longitude of each zone's reference city, in zoneIds order. */
    public static final float[][] points = {
            {24.71f, 46.68f}, {25.20f, 55.27f}, {23.59f, 58.41f}, {25.29f, 51.53f}, {26.23f, 50.59f},
            {29.38f, 47.99f}, {33.31f, 44.36f}, {35.69f, 51.39f}, {34.56f, 69.21f}, {24.86f, 67.01f},
            {28.61f, 77.21f}, {23.81f, 90.41f}, {27.72f, 85.32f}, {6.93f, 79.86f}, {-6.21f, 106.85f},
            {-5.15f, 119.43f}, {3.14f, 101.69f}, {1.35f, 103.82f}, {13.76f, 100.50f}, {14.60f, 120.98f},
            {31.23f, 121.47f}, {35.68f, 139.69f}, {41.30f, 69.24f}, {43.24f, 76.89f}, {40.41f, 49.87f},
            {31.95f, 35.93f}, {33.51f, 36.28f}, {33.89f, 35.50f}, {31.77f, 35.21f}, {12.79f, 45.02f},
            {41.01f, 28.98f}, {55.76f, 37.62f}, {51.51f, -0.13f}, {48.86f, 2.35f}, {52.52f, 13.40f},
            {40.42f, -3.70f}, {41.90f, 12.50f}, {52.37f, 4.90f}, {50.85f, 4.35f}, {59.33f, 18.07f},
            {37.98f, 23.73f}, {43.86f, 18.41f}, {30.04f, 31.24f}, {15.50f, 32.56f}, {32.89f, 13.19f},
            {36.81f, 10.18f}, {36.75f, 3.06f}, {33.57f, -7.59f}, {6.52f, 3.38f}, {5.60f, -0.19f},
            {5.36f, -4.01f}, {12.64f, -8.00f}, {9.64f, -13.58f}, {14.72f, -17.47f}, {-1.29f, 36.82f},
            {2.05f, 45.32f}, {9.03f, 38.74f}, {-26.20f, 28.05f}, {40.71f, -74.01f}, {41.88f, -87.63f},
            {39.74f, -104.99f}, {34.05f, -118.24f}, {43.65f, -79.38f}, {49.28f, -123.12f},
            {-23.55f, -46.63f}, {19.43f, -99.13f}, {-33.87f, 151.21f}, {-31.95f, 115.86f},
            {-27.47f, 153.03f}, {-34.93f, 138.60f}, {-36.85f, 174.76f}
    };

    /** The index in zoneIds of the zone whose reference city is nearest (great-circle distance). */
    public static int findZoneIndex(float latitude, float longitude) {
        // The input coordinates are converted to radians once, outside the loop; each city's are
        // converted on its own pass.
        double lat = Math.toRadians(latitude);
        double lon = Math.toRadians(longitude);
        int best = 0;
        // Starting at Double.MAX_VALUE lets the first city always become the best. Because the
        // test below is a strict less-than, a tie keeps the earlier index.
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < points.length; i++) {
            double pLat = Math.toRadians(points[i][0]);
            double pLon = Math.toRadians(points[i][1]);
            double sinLat = Math.sin((pLat - lat) / 2);
            double sinLon = Math.sin((pLon - lon) / 2);
            // This is the haversine term a, not a distance. The great-circle distance is
            // 2·asin(√a) times the Earth's radius and grows with a, so comparing a alone picks the
            // same nearest city without asin or sqrt. For input exactly at Riyadh's point, a is 0
            // at index 0.
            double a = sinLat * sinLat + Math.cos(lat) * Math.cos(pLat) * sinLon * sinLon;
            if (a < bestDistance) {
                bestDistance = a;
                best = i;
            }
        }
        // The result is always a valid index into zoneIds because points holds at least one city.
        return best;
    }
}
