package app.model;

/**
 * One verse row of the Quran database as the bookmark, note, tag and search lists show it: its
 * sura and aya, its texts and its note and bookmark flags. The lists fill the fields they show.
 */
public final class AyahBookmark {
    public String indexID;
    public String indexId;
    public String index;
    public String verseIndex;
    public String sura;
    public String aya;
    public String text;
    public String quranText;
    public String notes;
    public String isNote;
}
