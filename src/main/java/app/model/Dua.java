package app.model;

/**
 * A dua request from the community list: who asked and where, the request text, how many people
 * made the dua, its review status, whether this user already made it ("1") and whether the app
 * itself posted it ("1").
 */
public final class Dua {
    public final String id;
    public final String city;
    public final String country;
    public final String title;
    public String description;
    public String prayCount;
    public String status = "Active";
    public String isPrayDone;
    public String isAppDua = "0";

    public Dua(String id, String city, String country, String title, String description,
               String prayCount, String isPrayDone) {
        this.id = id;
        this.city = city;
        this.country = country;
        this.title = title;
        this.description = description;
        this.prayCount = prayCount;
        this.isPrayDone = isPrayDone;
    }
}
