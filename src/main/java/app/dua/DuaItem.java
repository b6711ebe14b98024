package app.dua;

/**
 * One dua row for lists and the home card: id (also its number and position), title and text, and for
 * the random home dua its table type, reference and whether the card was already shown.
 */
public final class DuaItem {
    public final int id;
    public int type;
    public final String title;
    public final String name;
    public String reference = "";
    public boolean isShown;

    public DuaItem(int id, String title, String name) {
        this.id = id;
        this.title = title;
        this.name = name;
    }

    public DuaItem(int id, int type, String title, String name, String reference) {
        this(id, title, name);
        this.type = type;
        this.reference = reference;
    }
}
