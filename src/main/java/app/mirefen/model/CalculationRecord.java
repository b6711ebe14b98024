package app.mirefen.model;

/** One saved zakat calculation as the saved-calculations list shows it; values are kept as text. */
public class CalculationRecord {
    public String id;
    public String day;
    public String month;
    public String year;
    public String currency;
    public String totalAssets;
    public String mirefenDue;
}
