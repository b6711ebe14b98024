package app.model;

/**
 * One daily verse row as the verse lists and notifications show it: id, title, text and reference,
 * its unread and favourite flags, the date it was shown and its Arabic text.
 */
public final class DailyItem {
    public String verseId;
    public String title;
    public String desc;
    public String verse;
    public String arabicText;
    public String isFavorite;
    public String favorite;
    public String unread;
    public String displayDate;
    public String displayed;

    public void setUnread(String unread) {
        this.unread = unread;
    }

    public void setVerseId(String verseId) {
        this.verseId = verseId;
    }

    public String getArabicText() {
        return arabicText;
    }

    public String getID() {
        return verseId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }

    public String getDate() {
        return displayDate;
    }

    public void setDisplayed(String displayed) {
        this.displayed = displayed;
    }

    public String text;
    public String translation;
    public String read;
}
