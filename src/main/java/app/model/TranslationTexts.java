/*
 * Carries one record's translation texts in many languages, with source, translator and edition
 * metadata and a long list of per-language meaning fields that have no logic. Each per-language
 * getter returns its field unless that field is null or only whitespace, in which case it returns
 * defaultText, so callers get the fallback instead of blank text. getFirstTranslation and
 * getLastTranslation return their fields unchanged, with no fallback.
 */
package app.model;

public final class TranslationTexts{

  /**
   * These are returned exactly as stored by getFirstTranslation and getLastTranslation, null
   * included.
   */
  public String firstTranslation;
  public String lastTranslation;
  public String languageCode;
  public String languageName;
  public String sourceName;
  public String sourceUrl;
  public String translatorName;
  public String translatorUrl;
  /**
   * Fallback for every per-language getter below; if it is also null, those getters return null
   * for a blank translation.
   */
  public String   defaultText;
  public String  authorName;
  public String     scriptName;
  public String   tafsirName;
  public String  tafsirUrl;
  public String   editionName;
  public String   editionUrl;
  /**
   * Boxed, so it stays null until set, and unboxing it while null throws NullPointerException.
   */
  public Boolean isRightToLeft;



  /**
   * Each of these 23 fields has a getter below that substitutes defaultText when the field is
   * blank.
   */
  public  String  englishTranslation;
  public  String  urduTranslation;
  public  String  bengaliTranslation;
  public  String   frenchTranslation;
  public  String   indonesianTranslation;
  public  String   malayTranslation;
  public  String   turkishTranslation;
  public  String   russianTranslation;
  public  String   chineseTranslation;
  public  String   spanishTranslation;
  public  String   germanTranslation;
  public  String   hindiTranslation;
  public  String    persianTranslation;
  public  String   tamilTranslation;
  public  String    japaneseTranslation;
  public  String   koreanTranslation;
  public  String   portugueseTranslation;
  public  String italianTranslation;
  public  String   dutchTranslation;
  public  String  thaiTranslation;
  public  String   kurdishTranslation;
  public  String vietnameseTranslation;
  public  String swahiliTranslation;
  public String getEnglishTranslation() {
    // With englishTranslation = "  \n" and defaultText = "N/A", trim() yields "" and the getter
    // returns "N/A". trim() removes only characters up to U+0020, so text made of non-breaking
    // spaces counts as non-empty and is returned unchanged.
    if (englishTranslation == null || englishTranslation.trim().isEmpty()) {
      return defaultText; // Return default text if empty
    }
    return englishTranslation;
  }
  public String getUrduTranslation() {
    if (urduTranslation == null || urduTranslation.trim().isEmpty()) {
      return defaultText; // Return default text if empty
    }
    return urduTranslation;
  }
 public String getBengaliTranslation() {
    if (bengaliTranslation == null || bengaliTranslation.trim().isEmpty()) {
      return defaultText; // Return default text if empty
    }
    return bengaliTranslation;
  }
 public String getFrenchTranslation() {
    if (frenchTranslation == null || frenchTranslation.trim().isEmpty()) {
      return defaultText; // Return default text if empty
    }
    return frenchTranslation;
  }
 public String getIndonesianTranslation() {
    if (indonesianTranslation == null || indonesianTranslation.trim().isEmpty()) {
      return defaultText; // Return default text if empty
    }
    return indonesianTranslation;
  }
   public String getMalayTranslation() {
    if (malayTranslation == null || malayTranslation.trim().isEmpty()) {
      return defaultText; // Return default text if empty
    }
    return malayTranslation;
  }
  public String getTurkishTranslation() {
    if (turkishTranslation == null || turkishTranslation.trim().isEmpty()) {
      return defaultText; // Return default text if empty
    }
    return turkishTranslation;
  }
  public String getRussianTranslation() {
    if (russianTranslation == null || russianTranslation.trim().isEmpty()) {
      return defaultText; // Return default text if empty
    }
    return russianTranslation;
  }
  public String getChineseTranslation() {
    if (chineseTranslation == null || chineseTranslation.trim().isEmpty()) {
      return defaultText; // Return default text if empty
    }
    return chineseTranslation;
  }
  public String getSpanishTranslation() {
    if (spanishTranslation == null || spanishTranslation.trim().isEmpty()) {
      return defaultText; // Return default text if empty
    }
    return spanishTranslation;
  }
  public String getGermanTranslation() {
    if (germanTranslation == null || germanTranslation.trim().isEmpty()) {
      return defaultText; // Return default text if empty
    }
    return germanTranslation;
  }
  public String getHindiTranslation() {
    if (hindiTranslation == null || hindiTranslation.trim().isEmpty()) {
      return defaultText; // Return default text if empty
    }
    return hindiTranslation;
  }
  public String getPersianTranslation() {
    if (persianTranslation == null || persianTranslation.trim().isEmpty()) {
      return defaultText; // Return default text if empty
    }
    return persianTranslation;
  }
  public String getTamilTranslation() {
    if (tamilTranslation == null || tamilTranslation.trim().isEmpty()) {
      return defaultText; // Return default text if empty
    }
    return tamilTranslation;
  }
  public String getSwahiliTranslation() {
    if (swahiliTranslation == null || swahiliTranslation.trim().isEmpty()) {
      return defaultText; // Return default text if empty
    }
    return swahiliTranslation;
  }
  public String getJapaneseTranslation() {
    if (japaneseTranslation == null || japaneseTranslation.trim().isEmpty()) {
      return defaultText; // Return default text if empty
    }
    return japaneseTranslation;
  }
  public String getKoreanTranslation() {
    if (koreanTranslation == null || koreanTranslation.trim().isEmpty()) {
      return defaultText; // Return default text if empty
    }
    return koreanTranslation;
  }
  public String getPortugueseTranslation() {
    if (portugueseTranslation == null || portugueseTranslation.trim().isEmpty()) {
      return defaultText; // Return default text if empty
    }
    return portugueseTranslation;
  }
  public String getItalianTranslation() {
    if (italianTranslation == null || italianTranslation.trim().isEmpty()) {
      return defaultText; // Return default text if empty
    }
    return italianTranslation;
  }
  public String getDutchTranslation() {
    if (dutchTranslation == null || dutchTranslation.trim().isEmpty()) {
      return defaultText; // Return default text if empty
    }
    return dutchTranslation;
  }
  public String getThaiTranslation() {
    if (thaiTranslation == null || thaiTranslation.trim().isEmpty()) {
      return defaultText; // Return default text if empty
    }
    return thaiTranslation;
  }
  public String getKurdishTranslation() {
    if (kurdishTranslation == null || kurdishTranslation.trim().isEmpty()) {
      return defaultText; // Return default text if empty
    }
    return kurdishTranslation;
  }
  public String getVietnameseTranslation() {
    if (vietnameseTranslation == null || vietnameseTranslation.trim().isEmpty()) {
      return defaultText; // Return default text if empty
    }
    return vietnameseTranslation;
  }
//Get first translation
public String getFirstTranslation() {
    // No blank check here: an empty or whitespace-only string is returned as it is, and null stays
    // null.
    return firstTranslation;
}
//Get last translation
public String getLastTranslation() {
    // Like getFirstTranslation, this returns the raw field with no defaultText fallback.
    return lastTranslation;
}

    /**
     * From here on the fields are plain, with no getters or logic, and none of them feeds the
     * fallback getters above.
     */
    public String englishName;
    /**
     * Primitive, so it starts false, while matched below is boxed and starts null.
     */
    public boolean isPlaying;
    public String index;
    public Boolean matched;
    /**
     * Held as a string, not a number.
     */
    public String ayaCount;
    public String name;
    public String transliteration;
    public String malayMeaning;
    public String indoMeaning;
    public String banglaMeaning;
    public String turkishMeaning;
    public String frenchMeaning;
    public String russianMeaning;
    public String urduMeaning;
    public String farsiMeaning;
    public String germanMeaning;
    public String italianMeaning;
    public String spanishMeaning;
    public String portugueseMeaning;
    public String dutchMeaning;
    public String azerbaijaniMeaning;
    public String bosnianMeaning;
    public String romanianMeaning;
    public String polishMeaning;
    public String hindiMeaning;
    public String malayalamMeaning;
    public String hausaMeaning;
    public String swahiliMeaning;
    public String tamilMeaning;
    public String teluguMeaning;
    public String kannadaMeaning;
    public String uzbekMeaning;
    public String ukrainianMeaning;
    public String japaneseMeaning;
    public String koreanMeaning;
    public String thaiMeaning;
    public String filipinoMeaning;
    public String chineseMeaning;
    /**
     * type, order and text are plain strings; text is separate from defaultText and the
     * translation fields, so none of the getters reads it.
     */
    public String type;
    public String order;
    public String text;
}
