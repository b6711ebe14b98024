package model;

/**
 * One row of tbl_sajdas: the verse of prostration (sura and aya), whether it is an obligatory one
 * shown highlighted, its texts, and whether the sura's recitation is downloaded.
 */
public final class SajdaItem {
    public String sajdaNumber;
    public String suraId;
    public String ayaNumber;
    public String highlighted;
    public String quranText;
    public String englishText;
    public String urduText;
    public boolean hasAudio;

    public void setID(String id) {
        this.sajdaNumber = id;
    }

    public void setSura(String sura) {
        this.suraId = sura;
    }

    public String getSura() {
        return suraId;
    }

    public void setAyas(String aya) {
        this.ayaNumber = aya;
    }

    public void setIsRed(String isRed) {
        this.highlighted = isRed;
    }

    public void setQuranText(String text) {
        this.quranText = text;
    }

    public void setEnglishText(String text) {
        this.englishText = text;
    }

    public void setUrduText(String text) {
        this.urduText = text;
    }

    /** Set when the sura is among those whose recitation is still missing. */
    public void setHasFound(Boolean missing) {
        this.hasAudio = !missing;
    }
}
