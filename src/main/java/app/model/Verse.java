package app.model;

/**
 * One daily verse of the Quran database's verse table: its id, title, text, reference ("sura:aya"
 * or a range), favourite flag and the date it was shown, with the Arabic text loaded for it.
 */
public final class Verse {
    public String id;
    public String title;
    public String text;
    public String verseRef;
    public String favorite;
    public String arabicText;
    public String displayDate;
    public String description;
    public String unread;
    public String displayed;

    public void setTitle(String title) {
        this.title = title;
    }

    /** The verse's text, which the widgets read as description and notifications as text. */
    public void setDescription(String description) {
        this.description = description;
        this.text = description;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }

    public void setVerseId(String verseId) {
        this.id = verseId;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    public String getArabicText() {
        return arabicText;
    }

    public void setDesc(String description) {
        this.description = description;
    }

    public void setDisplayed(String displayed) {
        this.displayed = displayed;
    }
}
