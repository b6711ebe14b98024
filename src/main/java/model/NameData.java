/*
 * Holds one row of names as plain fields, with no logic: for each of ten languages, the name, its
 * meaning and its description.
 */
package model;

/** One row of tbl_allah_names with every language's name, meaning and description. */
public final class NameData {
    public String englishNames, englishMeaning, englishDesc;
    public String arabicNames, arabicMeaning, arabicDesc;
    public String malayNames, malayMeaning, malayDesc;
    public String indoNames, indoMeaning, indoDesc;
    public String banglaNames, banglaMeaning, banglaDesc;
    public String turkishNames, turkishMeaning, turkishDesc;
    public String frenchNames, frenchMeaning, frenchDesc;
    public String russianNames, russianMeaning, russianDesc;
    public String urduNames, urduMeaning, urduDesc;
    public String farsiNames, farsiMeaning, farsiDesc;
}
