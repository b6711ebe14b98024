package tasbihmodel;

/** One tasbih phrase as tblTasbih stores it; isSelected is "1" for the selected one. */
public class LansalorItem {
    public String titleId;
    public String word;
    public String translation;
    public String userCreated;
    public String isSelected;
    public String arabicText;
}
