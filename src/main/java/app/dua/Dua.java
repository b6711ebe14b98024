package app.dua;

/**
 * One dua as read from the database; id is the row's first column.
 */
public final class Dua {
    public final String englishTitle;
    public final int id;
    /** The number lists show: the id. */
    public final int number;
    /** The dua's text as lists show it: the same as englishTitle. */
    public final String name;
    public boolean favourite;
    public final String title;
    public int position;
    public String translation;

    /**
     * Used for list rows; translation stays null and position zero.
     */
    public Dua(String title, int id, String englishTitle) {
        this.id = id;
        this.number = id;
        this.title = title;
        this.englishTitle = englishTitle;
        this.name = englishTitle;
    }

    public final void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public Dua(String title, String englishTitle, String translation, int id, int position) {
        this.id = id;
        this.title = title;
        this.englishTitle = englishTitle;
        this.name = englishTitle;
        this.number = id;
        this.translation = translation;
        this.position = position;
    }
}
