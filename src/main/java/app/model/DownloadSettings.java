/*
 * Holds download values for each reciter and language as strings, plus a separate set of verse-row
 * fields with their own setters. getDownloadValue and setDownloadValue map ten fixed keys onto
 * matching fields and send every other key to a lazily created extraDownloads map, so a key reads
 * back from the same place it was written. Fields that have no key in the switch, such as
 * persianDownload, are reached only by direct access or through their setters.
 */
package app.model;

import java.util.HashMap;

public final class DownloadSettings{

  public String persianDownload;
  public String abdulBasitDownload;
   public String minshawyDownload;
   public String arabicDownload;
   public String englishDownload;
     public String hindiDownload;
     public String urduDownload;
     public String frenchDownload;
     public String germanDownload;
     public String spanishDownload;
       public String malayDownload;
       public String turkishDownload;
     public String afasyDownload;
       public String saadDownload;
       public String mijawwadDownload;
       public String murattalDownload;
       public String hudhaifyDownload;
       public String shuraymDownload;
       public String hussaryDownload;
       public String ghamdiDownload;
       public String sudaisDownload;
       public String tamilDownload;
       /**
        * Raw map for keys the switches do not name; it stays null until setDownloadValue first
        * needs it.
        */
       public HashMap extraDownloads;

  public String getDownloadValue(String key) {
    // A null key makes this string switch throw NullPointerException, whereas setDownloadValue
    // returns early on null.
    switch (key) {
      case "isArabicDownload":
        return arabicDownload;
      case "isArabicShuraymDownload":
        return shuraymDownload;
      case "isArabicHudhaifyDownload":
        return hudhaifyDownload;
      case "isArabicMijawwadDownload":
        return mijawwadDownload;
      case "isArabicMurattalDownload":
        return murattalDownload;
      case "isArabicHussaryDownload":
        return hussaryDownload;
      case "isArabicGhamdiDownload":
        return ghamdiDownload;
      case "isArabicSudaisDownload":
        return sudaisDownload;
      case "isEnglishDownload":
        return englishDownload;
      case "isUrduDownload":
        return urduDownload;
      default:
        // Any other key, for example "isHindiDownload", is looked up in extraDownloads, never in
        // hindiDownload. The result is null when there is no map yet or no entry. The cast to
        // String holds for every entry that setDownloadValue put.
        return extraDownloads == null ? null : (String) extraDownloads.get(key);
    }
  }

  public void setDownloadValue(String key, String value) {
    // A null key is ignored rather than thrown, so it never creates the map.
    if (key == null) {
      return;
    }
    switch (key) {
      case "isArabicDownload":
        arabicDownload = value;
        break;
      case "isArabicShuraymDownload":
        shuraymDownload = value;
        break;
      case "isArabicHudhaifyDownload":
        hudhaifyDownload = value;
        break;
      case "isArabicMijawwadDownload":
        mijawwadDownload = value;
        break;
      case "isArabicMurattalDownload":
        murattalDownload = value;
        break;
      case "isArabicHussaryDownload":
        hussaryDownload = value;
        break;
      case "isArabicGhamdiDownload":
        ghamdiDownload = value;
        break;
      case "isArabicSudaisDownload":
        sudaisDownload = value;
        break;
      case "isEnglishDownload":
        englishDownload = value;
        break;
      case "isUrduDownload":
        urduDownload = value;
        break;
      default:
        // The map is created only for the first key outside the fixed list, which is why
        // getDownloadValue has to handle it being null.
        if (extraDownloads == null) {
          extraDownloads = new HashMap<>();
        }
        // A repeated key overwrites the earlier value. A null value is stored as an entry and
        // reads back as null, just like an absent key.
        extraDownloads.put(key, value);
    }
  }

    /**
     * Plain setters. The persian, abdulBasit, minshawy, hindi, french, german, spanish, malay,
     * turkish, afasy and saad fields have no key in the switches, so setDownloadValue cannot reach
     * them.
     */
    public void setPersianDownload(String persianDownload) {
        this.persianDownload = persianDownload;
    }

    public void setAbdulBasitDownload(String abdulBasitDownload) {
        this.abdulBasitDownload = abdulBasitDownload;
    }

    public void setMinshawyDownload(String minshawyDownload) {
        this.minshawyDownload = minshawyDownload;
    }

    public void setArabicDownload(String arabicDownload) {
        this.arabicDownload = arabicDownload;
    }

    public void setEnglishDownload(String englishDownload) {
        this.englishDownload = englishDownload;
    }

    public void setHindiDownload(String hindiDownload) {
        this.hindiDownload = hindiDownload;
    }

    public void setUrduDownload(String urduDownload) {
        this.urduDownload = urduDownload;
    }

    public void setFrenchDownload(String frenchDownload) {
        this.frenchDownload = frenchDownload;
    }

    public void setGermanDownload(String germanDownload) {
        this.germanDownload = germanDownload;
    }

    public void setSpanishDownload(String spanishDownload) {
        this.spanishDownload = spanishDownload;
    }

    public void setMalayDownload(String malayDownload) {
        this.malayDownload = malayDownload;
    }

    public void setTurkishDownload(String turkishDownload) {
        this.turkishDownload = turkishDownload;
    }

    public void setAfasyDownload(String afasyDownload) {
        this.afasyDownload = afasyDownload;
    }

    public void setSaadDownload(String saadDownload) {
        this.saadDownload = saadDownload;
    }


    // The verse row that DatabaseHelper.queryVerseRange fills: ids, texts and flags.
    public String indexId;
    public String sura;
    public String aya;
    public String text;
    /** The second translation's text. */
    public String altText;
    public String quranText;
    public String arabicText;
    public String isBookmark;
    public String isNote;
    public String notes;
    public String isTag;

    public void setIndexId(String indexId) { this.indexId = indexId; }

    public void setSura(String sura) { this.sura = sura; }

    public void setAya(String aya) { this.aya = aya; }

    public void setText(String text) { this.text = text; }

    /**
     * Writes to altText, so the setter's name and the field's name differ.
     */
    public void setSecondText(String secondText) { this.altText = secondText; }

    public void setQuranText(String quranText) { this.quranText = quranText; }

    public void setArabicText(String arabicText) { this.arabicText = arabicText; }

    public void setIsBookmark(String isBookmark) { this.isBookmark = isBookmark; }

    public void setIsNote(String isNote) { this.isNote = isNote; }

    public void setNotes(String notes) { this.notes = notes; }

    public void setIsTag(String isTag) { this.isTag = isTag; }

    /**
     * Further public fields with no setters; nothing in this class reads or writes them.
     */
    public String surahNumber;
    public String ayaNumber;
    public String tajweedText;
    public String translation;
    public String secondTranslation;
    public String isBookmarked;
    public String isTagged;
    public String tagText;
    public String primaryText;
    public String secondaryText;
    public String tagId;
    public String tagName;
    public String verseNumber;
    public String tagged;
    public String id;
    public String ayahNumber;
    public String name;
    public String transliteration;
}
