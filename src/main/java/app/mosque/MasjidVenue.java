package app.mosque;

/** One mosque of the legacy finder's nearby search, with its coordinates and distance as text. */
public class MasjidVenue {
    public String name;
    public String placeId;
    public String address;
    public String lat;
    public String lng;
    public String distance;
}
