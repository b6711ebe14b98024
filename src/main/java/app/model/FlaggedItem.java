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
    public String tablename;
    public String languageShort;
    public String language;
    public String languageName;
    public String translator;
    public String translatorName;
    public String translationid;
    public String isDownloaded;
    public String isdownloaded;
    public String downloaded;
    public String downloadedFlag;
    public String downloadStatus;
    public boolean selected;
    public boolean isSelected;
    public boolean isselected;
    public boolean checked;
    public boolean flagged;
    public String flag;
    public String flagName;
    public String flagIcon;
    public String iconName;
    public String image;
    public String fileName;
    public String fileBaseName;

    public String b;
    public boolean g;
    public String a;
    public String c;
    public String d;
    public String e;
    public String f;
}
