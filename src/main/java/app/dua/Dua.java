/*
 * Holds one dua for list display: its id, a title and a second text line. The three-argument
 * constructor leaves translation null and position 0.
 */
package app.dua;

public final class Dua {
    public final String englishTitle;
    public final int id;
    public boolean favourite;
    public final String title;
    public int position;
    public String translation;

    public Dua(String title, int id, String englishTitle) {
        this.id = id;
        this.title = title;
        this.englishTitle = englishTitle;
    }

    /**
     * Favourite is the only state that changes after construction apart from position and
     * translation.
     */
    public final void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public Dua(String title, String englishTitle, String translation, int id, int position) {
        this.id = id;
        this.title = title;
        this.englishTitle = englishTitle;
        this.translation = translation;
        this.position = position;
    }
}
