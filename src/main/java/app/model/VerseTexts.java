package app.model;

import java.util.ArrayList;

/**
 * Mutable text holder. Getters fall back to defaultText when a field is null or only whitespace,
 * so they still return null if defaultText is null.
 */
public final class VerseTexts {


  /**
   * No getter, so reads get no fallback to defaultText.
   */
  public String  transliteration;


  /**
   * englishText, urduText, indonesianText, bengaliText and frenchText have no getters, so reads of
   * them get no defaultText fallback.
   */
  public String   englishText;
  public String  urduText;
  public String  indonesianText;
  public String   bengaliText;
  public String     frenchText;
  public String     spanishText;
  public String     russianText;

   public String     arabicText;
   public String     tafsirText;
    public String     urduTranslation;
     public String     chineseText;
     public String     hindiText;
     public String     swahiliText;
     public String     malayText;
     public String      persianText;
     public String      tamilText;

    public String      germanText;
    public String      japaneseText;
    public String      turkishText;

 /**
  * These identifiers are plain strings; nothing here parses or checks them.
  */
 public String pageNumber;
 public String juzName;
 public String surahName;
 public String verseNumber;
 public String verseKey;
 public String defaultText;
 /**
  * Never initialised here, so it may be null.
  */
 public ArrayList<AyahBookmark> bookmarks;

  public String shuraymText;
  public String ghamdiText;
  public String sudaisText;
  public String murattalText;

  public String hudhaifyText;

  public String mijawwadText;
  public String hussaryText;

  public String secondaryText;
  public String tertiaryText;
    /**
     * For example secondaryText "   " trims to empty and returns defaultText, while " abc " is
     * returned untrimmed.
     */
    public String getSecondaryText() {
        // String.trim strips only characters up to U+0020, so text made of other whitespace, such
        // as a no-break space, counts as present.
        if (secondaryText == null || secondaryText.trim().isEmpty()) {
            return defaultText; // Return default text if secondaryText is empty
        }
        return secondaryText;
    }
    public String getTertiaryText() {
        if (tertiaryText == null || tertiaryText.trim().isEmpty()) {
            return defaultText; // Return default text if empty
        }
        return tertiaryText;
    }
    public String getArabicText() {
        if (arabicText == null || arabicText.trim().isEmpty()) {
            return defaultText; // Return default text if empty
        }
        return arabicText;
    }



    public String getHudhaifyText() {
        if (hudhaifyText == null || hudhaifyText.trim().isEmpty()) {
            return defaultText; // Return default text if empty
        }
        return hudhaifyText;
    }
   public String getShuraymText() {
        if (shuraymText == null || shuraymText.trim().isEmpty()) {
            return defaultText; // Return default text if empty
        }
        return shuraymText;
    }



    public String getTafsirText() {
        if (tafsirText == null || tafsirText.trim().isEmpty()) {
            return defaultText; // Return default text if empty
        }
        return tafsirText;
    }

    public String getMalayText() {
        if (malayText == null || malayText.trim().isEmpty()) {
            return defaultText; // Return default text if empty
        }
        return malayText;
    }
    public String getHussaryText() {
        if (hussaryText == null || hussaryText.trim().isEmpty()) {
            return defaultText; // Return default text if empty
        }
        return hussaryText;
    }
    /**
     * Reads urduTranslation, not urduText.
     */
    public String getUrduTranslation() {
        if (urduTranslation == null || urduTranslation.trim().isEmpty()) {
            return defaultText; // Return default text if empty
        }
        return urduTranslation;
    }
    public String getChineseText() {
        if (chineseText == null || chineseText.trim().isEmpty()) {
            return defaultText; // Return default text if empty
        }
        return chineseText;
    }

    public String getSpanishText() {
        if (spanishText == null || spanishText.trim().isEmpty()) {
            return defaultText; // Return default text if empty
        }
        return spanishText;
    }
    public String getJapaneseText() {
        if (japaneseText == null || japaneseText.trim().isEmpty()) {
            return defaultText; // Return default text if empty
        }
        return japaneseText;
    }
    public String getTurkishText() {
        if (turkishText == null || turkishText.trim().isEmpty()) {
            return defaultText; // Return default text if empty
        }
        return turkishText;
    }
     public String getMijawwadText() {
        if (mijawwadText == null || mijawwadText.trim().isEmpty()) {
            return defaultText; // Return default text if empty
        }
        return mijawwadText;
    }
      public String getSudaisText() {
        if (sudaisText == null || sudaisText.trim().isEmpty()) {
            return defaultText; // Return default text if empty
        }
        return sudaisText;
    }
    public String getMurattalText() {
        if (murattalText == null || murattalText.trim().isEmpty()) {
            return defaultText; // Return default text if empty
        }
        return murattalText;
    }
    public String getGhamdiText() {
        if (ghamdiText == null || ghamdiText.trim().isEmpty()) {
            return defaultText; // Return default text if empty
        }
        return ghamdiText;
    }

    public String getTamilText() {
        if (tamilText == null || tamilText.trim().isEmpty()) {
            return defaultText; // Return default text if empty
        }
        return tamilText;
    }

    public String getHindiText() {
        if (hindiText == null || hindiText.trim().isEmpty()) {
            return defaultText; // Return default text if empty
        }
        return hindiText;
    }

    public String getPersianText() {
        if (persianText == null || persianText.trim().isEmpty()) {
            return defaultText; // Return default text if empty
        }
        return persianText;
    }

    public String getSwahiliText() {
        if (swahiliText == null || swahiliText.trim().isEmpty()) {
            return defaultText; // Return default text if empty
        }
        return swahiliText;
    }

    public String getGermanText() {
        if (germanText == null || germanText.trim().isEmpty()) {
            return defaultText; // Return default text if empty
        }
        return germanText;
    }

    public String getRussianText() {
        if (russianText == null || russianText.trim().isEmpty()) {
            return defaultText; // Return default text if empty
        }
        return russianText;
    }

    // The sura this group stands for, as tbl_sura gives it, or the tag it stands for.
    public String indexId;
    public String name;
    public String englishName;
    public String transliteratedName;
    public String malayMeaning, indonesianMeaning, banglaMeaning, turkishMeaning, frenchMeaning, russianMeaning,
            urduMeaning, farsiMeaning;
    public String germanMeaning, italianMeaning, spanishMeaning, portugueseMeaning, dutchMeaning, azerbaijaniMeaning, bosnianMeaning, romanianMeaning, polishMeaning, hindiMeaning, malayalamMeaning, hausaMeaning, swahiliMeaning, tamilMeaning, teluguMeaning, kannadaMeaning, uzbekMeaning, ukrainianMeaning, japaneseMeaning, koreanMeaning, thaiMeaning, filipinoMeaning, chineseMeaning;
    public String tagId;
    public String tagName;
    public String isSelected;
    }
