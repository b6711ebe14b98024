package app.settings2;

/**
 * Plain holder. CityAdapter displays only name and reads no other field.
 */
public final class CityItem {
    public String abbreviation;
    public String key;
    public String name;
    public String note;
    public String url;
    public String value;
    /** A city row of the city picker: its names and its stored latitude, longitude and zone. */
    public String cityName;
    public String countryName;
    public String latitude;
    public String longitude;
    public String timeZone;
}
