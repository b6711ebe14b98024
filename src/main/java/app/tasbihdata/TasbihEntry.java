package app.tasbihdata;

/**
 * A tasbih as the counter screen and its lists use it. From tblTasbih: its id, word, meaning,
 * Arabic text, whether the user made it and whether it is selected ("1"); from a saved session
 * (tblTasbihData): its row id, date, total and the count of the selected round; and the list's
 * today and all-time counts.
 */
public final class TasbihEntry {
    public String tasbihTitleId;
    public String titleId;
    public String tasbihWord;
    public String tasbihMeaning;
    public String meaning;
    public String arabicText;
    public String userCreated;
    public String selected;
    public String isSelected;
    public String Id;
    public String tasbihDate;
    public String t_total;
    public String t_selected_count;
    public String todayCount;
    public String totalCount;
}
