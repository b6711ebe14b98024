package model;

/**
 * One aya row under a sura group: its ids, its Quran text and translation, and its note, bookmark,
 * tag and audio flags as the database stores them.
 */
public final class AyaItem {
    public String ayaId;
    public String indexId;
    public String sura;
    public String suraId;
    public String aya;
    public String ayaNumber;
    public String text;
    public String plainText;
    public String htmlText;
    public String translation;
    public String quranText;
    public String arabicText;
    public String isBookmark;
    public String isNote;
    public String noteText;
    public String isTagged;
    public String tagIds;
    public String isOffline;
    /** The sura number, its aya and the aya's texts as the audio list reads them. */
    public String b, h, i, j, k, l, m, n, o, p, q;

    public void setAyaID(String id) { this.ayaId = id; this.indexId = id; }

    public void setAyaSura(String sura) { this.sura = sura; this.suraId = sura; this.b = sura; }

    public void setAyaAya(String aya) { this.aya = aya; this.ayaNumber = aya; }

    public void setAyaTrans(String trans) { this.text = trans; this.translation = trans; this.k = trans; }

    public void setAyaText(String text) { this.quranText = text; this.arabicText = text; this.o = text; }

    public void setAyaIsBookmark(String flag) { this.isBookmark = flag; }

    public void setAyaIsNote(String flag) { this.isNote = flag; }

    public void setAyaNote(String note) { this.noteText = note; }

    public void setAyaIsTagged(String flag) { this.isTagged = flag; }

    public void setAyaTagIds(String ids) { this.tagIds = ids; }

    public void setAyaIsOffline(String flag) { this.isOffline = flag; }
}
