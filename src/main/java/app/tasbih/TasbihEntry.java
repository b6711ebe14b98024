package app.tasbih;

/**
 * One tasbih of the tblTasbih table as the home card and the widget use it: its id, the word and
 * its meaning in the reader's language, the Arabic text, whether the user made it and whether it
 * is the selected one ("1").
 */
public final class TasbihEntry {
    public String titleId;
    public String word;
    public String meaning;
    public String arabicText;
    public String userCreated;
    public String isSelected;
}
