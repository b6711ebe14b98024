package app.ui2;

/**
 * One of the 99 names as the older names screens read it from tbl_allah_names: the text in the
 * reader's language and each translated column.
 */
public final class NameRecord {
    public String name;
    public String meaning;
    public String desc;
    public String arabicName, arabicMeaning, arabicDesc;
    public String malayName, malayMeaning, malayDesc;
    public String indoName, indoMeaning, indoDesc;
    public String banglaName, banglaMeaning, banglaDesc;
    public String turkishName, turkishMeaning, turkishDesc;
    public String frenchName, frenchMeaning, frenchDesc;
    public String russianName, russianMeaning, russianDesc;
    public String urduName, urduMeaning, urduDesc;
    public String farsiName, farsiMeaning, farsiDesc;
}
