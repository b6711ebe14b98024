package app.mirefen.model;

/** One zakat question: its title and the address of its answer. */
public class InfoItem {
    public String title;
    public String url;
}
