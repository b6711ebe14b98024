/*
 * Mutable holder for one guide item with its key, title, subtitle and index; TextSizeSeekListener
 * uses the key to reload the item's HTML.
 */
package app.hajj;

public final class ItemInfo {

    public String key;
    public String title;
    public String subtitle;
    public int index;
}
