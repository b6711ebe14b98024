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
}
