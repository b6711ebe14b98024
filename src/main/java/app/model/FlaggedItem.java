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
}
