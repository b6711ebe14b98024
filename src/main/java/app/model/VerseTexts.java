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

    
    // The sura this group stands for, as tbl_sura gives it, and the lists shown under it.
    public String indexID;
    public String indexId;
    public String index;
    public String number;
    public String chapterno;
    public String name;
    public String tname;
    public String ename;
    public String suraName;
    public String arabicName;
    public String englishName;
    public String defaultName;
    public String transliteratedName;
    public String title;
    public String rtlTitle;
    public String chapterEnname;
    public String chapterArname;
    public String chapterDefaultname;
    public String chapterUrdname;
    public String chapterRusname;
    public String chapterBosname;
    public String chapterBengname;
    public String chapterAlbname;
    public String chapterLang7name;
    public String chapterLang8name;
    public String chapterLang9name;
    public String malayMeaning, indoMeaning, indonesianMeaning, banglaMeaning, turkishMeaning, frenchMeaning,
            russianMeaning, urduMeaning, farsiMeaning;
    public String germanMeaning, italianMeaning, spanishMeaning, portugueseMeaning, dutchMeaning, azerbaijaniMeaning, bosnianMeaning, romanianMeaning, polishMeaning, hindiMeaning, malayalamMeaning, hausaMeaning, swahiliMeaning, tamilMeaning, teluguMeaning, kannadaMeaning, uzbekMeaning, ukrainianMeaning, japaneseMeaning, koreanMeaning, thaiMeaning, filipinoMeaning, chineseMeaning;
    public String nameLanguage2, nameLanguage3, nameLanguage4, nameLanguage5, nameLanguage6, nameLanguage7,
            nameLanguage8, nameLanguage9;
    public String nameLang2, nameLang3, nameLang4, nameLang5, nameLang6, nameLang7, nameLang8, nameLang9;
    public String nameForLanguage2, nameForLanguage3, nameForLanguage4, nameForLanguage5, nameForLanguage6,
            nameForLanguage7, nameForLanguage8, nameForLanguage9;
    public String tagId;
    public String tagName;
    public String isSelected;
    public String primary;
    public String secondary;
    public ArrayList<AyahBookmark> ayahs;
    public ArrayList<AyahBookmark> verses;

    /**
     * The sura name's meaning for language types 10 to 32, in the order tbl_sura's extra meaning
     * columns are read; null when that column was not read.
     */
    public String meaningForLanguage(int languageType) {
        String[] meanings = {germanMeaning, italianMeaning, spanishMeaning, portugueseMeaning, dutchMeaning, azerbaijaniMeaning, bosnianMeaning, romanianMeaning, polishMeaning, hindiMeaning, malayalamMeaning, hausaMeaning, swahiliMeaning, tamilMeaning, teluguMeaning, kannadaMeaning, uzbekMeaning, ukrainianMeaning, japaneseMeaning, koreanMeaning, thaiMeaning, filipinoMeaning, chineseMeaning};
        int i = languageType - 10;
        return i >= 0 && i < meanings.length ? meanings[i] : null;
    }

    public String getNameLanguage10() { return meaningForLanguage(10); }

    public String getNameLang10() { return meaningForLanguage(10); }

    public String getNameForLanguage10() { return meaningForLanguage(10); }

    public String chapterLang10name() { return meaningForLanguage(10); }

    public String getNameLanguage11() { return meaningForLanguage(11); }

    public String getNameLang11() { return meaningForLanguage(11); }

    public String getNameForLanguage11() { return meaningForLanguage(11); }

    public String chapterLang11name() { return meaningForLanguage(11); }

    public String getNameLanguage12() { return meaningForLanguage(12); }

    public String getNameLang12() { return meaningForLanguage(12); }

    public String getNameForLanguage12() { return meaningForLanguage(12); }

    public String chapterLang12name() { return meaningForLanguage(12); }

    public String getNameLanguage13() { return meaningForLanguage(13); }

    public String getNameLang13() { return meaningForLanguage(13); }

    public String getNameForLanguage13() { return meaningForLanguage(13); }

    public String chapterLang13name() { return meaningForLanguage(13); }

    public String getNameLanguage14() { return meaningForLanguage(14); }

    public String getNameLang14() { return meaningForLanguage(14); }

    public String getNameForLanguage14() { return meaningForLanguage(14); }

    public String chapterLang14name() { return meaningForLanguage(14); }

    public String chapterLang15name() { return meaningForLanguage(15); }

    public String chapterLang16name() { return meaningForLanguage(16); }

    public String getNameLanguage17() { return meaningForLanguage(17); }

    public String getNameLang17() { return meaningForLanguage(17); }

    public String getNameForLanguage17() { return meaningForLanguage(17); }

    public String chapterLang17name() { return meaningForLanguage(17); }

    public String getNameLanguage18() { return meaningForLanguage(18); }

    public String getNameLang18() { return meaningForLanguage(18); }

    public String getNameForLanguage18() { return meaningForLanguage(18); }

    public String chapterLang18name() { return meaningForLanguage(18); }

    public String getNameLanguage19() { return meaningForLanguage(19); }

    public String getNameLang19() { return meaningForLanguage(19); }

    public String getNameForLanguage19() { return meaningForLanguage(19); }

    public String chapterLang19name() { return meaningForLanguage(19); }

    public String getNameLanguage20() { return meaningForLanguage(20); }

    public String getNameLang20() { return meaningForLanguage(20); }

    public String getNameForLanguage20() { return meaningForLanguage(20); }

    public String chapterLang20name() { return meaningForLanguage(20); }

    public String getNameLanguage21() { return meaningForLanguage(21); }

    public String getNameLang21() { return meaningForLanguage(21); }

    public String getNameForLanguage21() { return meaningForLanguage(21); }

    public String chapterLang21name() { return meaningForLanguage(21); }

    public String getNameLanguage22() { return meaningForLanguage(22); }

    public String getNameLang22() { return meaningForLanguage(22); }

    public String getNameForLanguage22() { return meaningForLanguage(22); }

    public String chapterLang22name() { return meaningForLanguage(22); }

    public String getNameLanguage23() { return meaningForLanguage(23); }

    public String getNameLang23() { return meaningForLanguage(23); }

    public String getNameForLanguage23() { return meaningForLanguage(23); }

    public String chapterLang23name() { return meaningForLanguage(23); }

    public String getNameLanguage24() { return meaningForLanguage(24); }

    public String getNameLang24() { return meaningForLanguage(24); }

    public String getNameForLanguage24() { return meaningForLanguage(24); }

    public String chapterLang24name() { return meaningForLanguage(24); }

    public String getNameLanguage25() { return meaningForLanguage(25); }

    public String getNameLang25() { return meaningForLanguage(25); }

    public String getNameForLanguage25() { return meaningForLanguage(25); }

    public String chapterLang25name() { return meaningForLanguage(25); }

    public String getNameLanguage26() { return meaningForLanguage(26); }

    public String getNameLang26() { return meaningForLanguage(26); }

    public String getNameForLanguage26() { return meaningForLanguage(26); }

    public String chapterLang26name() { return meaningForLanguage(26); }

    public String getNameLanguage27() { return meaningForLanguage(27); }

    public String getNameLang27() { return meaningForLanguage(27); }

    public String getNameForLanguage27() { return meaningForLanguage(27); }

    public String chapterLang27name() { return meaningForLanguage(27); }

    public String getNameLanguage28() { return meaningForLanguage(28); }

    public String getNameLang28() { return meaningForLanguage(28); }

    public String getNameForLanguage28() { return meaningForLanguage(28); }

    public String chapterLang28name() { return meaningForLanguage(28); }

    public String getNameLanguage29() { return meaningForLanguage(29); }

    public String getNameLang29() { return meaningForLanguage(29); }

    public String getNameForLanguage29() { return meaningForLanguage(29); }

    public String chapterLang29name() { return meaningForLanguage(29); }

    public String getNameLanguage30() { return meaningForLanguage(30); }

    public String getNameLang30() { return meaningForLanguage(30); }

    public String getNameForLanguage30() { return meaningForLanguage(30); }

    public String chapterLang30name() { return meaningForLanguage(30); }

    public String getNameLanguage31() { return meaningForLanguage(31); }

    public String getNameLang31() { return meaningForLanguage(31); }

    public String getNameForLanguage31() { return meaningForLanguage(31); }

    public String chapterLang31name() { return meaningForLanguage(31); }

    public String getNameLanguage32() { return meaningForLanguage(32); }

    public String getNameLang32() { return meaningForLanguage(32); }

    public String getNameForLanguage32() { return meaningForLanguage(32); }

    public String chapterLang32name() { return meaningForLanguage(32); }

    // The sura's names as the bookmark list's header reads them.
    public String surahArname, surahAltname, surahDefaultname, surahAlbname, surahBengname, surahBosname, surahRusname,
            surahUrdname;
    public String surahLang7name, surahLang8name, surahLang9name;

    public String surahLang10name() { return meaningForLanguage(10); }

    public String surahLang11name() { return meaningForLanguage(11); }

    public String surahLang12name() { return meaningForLanguage(12); }

    public String surahLang13name() { return meaningForLanguage(13); }

    public String surahLang14name() { return meaningForLanguage(14); }

    public String surahLang15name() { return meaningForLanguage(15); }

    public String surahLang16name() { return meaningForLanguage(16); }

    public String surahLang17name() { return meaningForLanguage(17); }

    public String surahLang18name() { return meaningForLanguage(18); }

    public String surahLang19name() { return meaningForLanguage(19); }

    public String surahLang20name() { return meaningForLanguage(20); }

    public String surahLang21name() { return meaningForLanguage(21); }

    public String surahLang22name() { return meaningForLanguage(22); }

    public String surahLang23name() { return meaningForLanguage(23); }

    public String surahLang24name() { return meaningForLanguage(24); }

    public String surahLang25name() { return meaningForLanguage(25); }

    public String surahLang26name() { return meaningForLanguage(26); }

    public String surahLang27name() { return meaningForLanguage(27); }

    public String surahLang28name() { return meaningForLanguage(28); }

    public String surahLang29name() { return meaningForLanguage(29); }

    public String surahLang30name() { return meaningForLanguage(30); }

    public String surahLang31name() { return meaningForLanguage(31); }

    public String surahLang32name() { return meaningForLanguage(32); }
}
