package model;

/**
 * One tasbih phrase as the saved-tasbih lists show it: the phrase, its counts (as the database
 * stores them, as text) and whether it is the selected one ("1").
 */
public class TasbeehItem {
    public String titleId;
    public String word;
    public String meaning;
    public String arabicText;
    public String isSelected;
    /** The day of a history row, "dd-MMMM-yyyy". */
    public String date;
    public String todayCount;
    public String totalCount;
    /** The row id (tId) of a saved session in tblTasbihData. */
    public String recordId;
}
