/*
 * A bag of public fields with no behaviour. Every value, counts and order included, is held as a
 * String, so callers parse numbers themselves. Each field stays null, or false for hasAudio, until
 * a caller sets it.
 */
package model;

/**
 * One row of the Quran database's tbl_sura: the sura's number, aya count, names and the meaning
 * of its name in the app's languages.
 */
public final class SuraItem {
    public String indexId;
    public String suraId;
    public String ayas;
    public String ayahCount;
    public String start;
    public String name;
    public String tname;
    public String ename;
    public String malayMeaning;
    public String indoMeaning;
    public String banglaMeaning;
    public String turkishMeaning;
    public String frenchMeaning;
    public String russianMeaning;
    public String urduMeaning;
    public String farsiMeaning;
    public String type;
    public String order;
    public String rukus;

    /**
     * A second set of name fields, separate from tname, ename and the meanings above. Nothing in
     * this class links the two sets, so a caller must fill each field it later reads.
     */
    public String primaryName;
    public String nameLang2;
    public String nameLang3;
    public String nameLang4;
    public String nameLang5;
    public String nameLang6;
    public String nameLang7;
    public String nameLang8;
    public String nameLang9;
    public String defaultName;
    public String alternateName;
    public boolean hasAudio;
    /**
     * These lower-case fields are distinct from the *Meaning fields above and are not kept in step
     * with them.
     */
    public String malaymean;
    public String indomean;
    public String banglamean;
    public String turkishmean;
    public String frenchmean;
    public String russianmean;
    public String urdumean;
    public String farsimean;
    public String suras_Id;
    public String tbl_quranText;
    public String tbl_en_sahih;
    public String tbl_ur_jalandhry;
    /**
     * A boxed Boolean, so it starts null rather than false. Unboxing it before it is set throws
     * NullPointerException.
     */
    public Boolean flagged;
}
