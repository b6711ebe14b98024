package app.model;

public final class FlaggedItem {


    /**
     * Boxed Boolean; unboxing a null value throws NullPointerException.
     */
    public Boolean isFlagged;
    public String label;
    public String link;
    public String description;
    public String subtitle;
    public String title;
    public String imageUrl;
    public String tableId;
    public String tableName;
    public String languageShort;
    public String language;
    public String languageName;
    public String translator;
    public String translatorName;
    public String isDownloaded;
    public String downloaded;
    public String downloadedFlag;
    public boolean selected;
    public boolean isSelected;
    public boolean flagged;
    /** Name of the row's flag drawable; no screen names one, so getIdentifier finds none and the flag stays blank. */
    public String flagName = "";
    public String flagIcon = "";
    public String iconName;
    public String fileName;
}
