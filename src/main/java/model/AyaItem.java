package model;

/**
 * One aya row under a sura group: its ids, its Quran text and translation, and its note, bookmark,
 * tag and audio flags as the database stores them.
 */
public final class AyaItem {
    public String ayaId;
    public String sura;
    public String aya;
    public String text;
    public String plainText;
    public String htmlText;
    public String quranText;
    public String isBookmark;
    public String isNote;
    public String noteText;
    public String isTagged;
    public String tagIds;
    public String isOffline;

    public void setAyaID(String id) { this.ayaId = id; }

    public void setAyaSura(String sura) { this.sura = sura; }

    public void setAyaAya(String aya) { this.aya = aya; }

    public void setAyaTrans(String trans) { this.text = trans; }

    public void setAyaText(String text) { this.quranText = text; }

    public void setAyaIsBookmark(String flag) { this.isBookmark = flag; }

    public void setAyaIsNote(String flag) { this.isNote = flag; }

    public void setAyaNote(String note) { this.noteText = note; }

    public void setAyaIsTagged(String flag) { this.isTagged = flag; }

    public void setAyaTagIds(String ids) { this.tagIds = ids; }

    public void setAyaIsOffline(String flag) { this.isOffline = flag; }
}
