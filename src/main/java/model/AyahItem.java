package model;

/**
 * One verse row of the Quran reader: its place (sura, aya, index id), its Arabic and translation
 * texts, and the flags stored with it (bookmark, note, tag).
 */
public final class AyahItem {
    public String indexId;
    public String sura;
    public String aya;
    public String text;
    public String secondText;
    public String quranText;
    public String arabicText;
    public String tajweedText;
    public String isBookmark;
    public String isNote;
    public String notes;
    public String isTagged;
    public String transliteration;
    public String translator;
    public String tagText;
    /** Per-ayah audio: "1" once that recitation or translation audio is downloaded. */
    public String arabicDownload;
    public String ghamdiDownload;
    public String sudaisDownload;
    public String hudhaifyDownload;
    public String shuraymDownload;
    public String hussaryDownload;
    public String murattalDownload;
    public String mujawwadDownload;
    public String englishDownload;
    public String urduDownload;
}
