/*
 * Mutable holder for one list row. Each constructor fills a display text and at most one source
 * field: a verse, a transliteration, card content or a dua item. The remaining fields stay at
 * their defaults or are assigned directly through their public access, so readers must check which
 * field is non-null. Getters cover only a subset of the fields, and offsets is the only field with
 * a setter.
 */
package app.names;

import com.ZalreLia.Allahname.NamesList;

import app.dua.DuaItem;
import app.tasbih.TasbihEntry;

import java.util.ArrayList;

import app.model.Verse;
import app.settings3.RecordInfo;

/**
 * Data holder for a list entry, built from one of several source objects
 * together with a display text.
 */
public final class NameRecord {

    public NamesList.NameEntry nameInfo;
    public int count;
    public String label;
    public Verse[] pieces;
    public NameOrder order;
    public int mode;
    public String text;
    public ArrayList extras;
    public Verse arabic;
    public int index;
    public ArrayList items;
    public String transliteration;
    public RecordInfo meta;
    public CardContent detail;
    public TasbihEntry style;
    public int[] offsets;
    public DuaItem category;
    public boolean flagged;

    public NameRecord(Verse arabic, String text) {
        this.mode = 0;
        this.arabic = arabic;
        // concat with an empty argument yields the same characters, but it throws
        // NullPointerException when text is null, whereas the other constructors simply store
        // null.
        this.text = text.concat("");
    }

    public final String getText() { return text; }
    public final int[] getOffsets() { return this.offsets; }
    public final CardContent getDetail() { return this.detail; }
    public final TasbihEntry getStyle() { return this.style; }
    public final DuaItem getCategory() { return this.category; }
    public final NamesList.NameEntry getNameInfo() { return this.nameInfo; }
    public final Verse getArabic() { return this.arabic; }
    public final NameOrder getOrder() { return this.order; }

    public final void setOffsets(int[] value) { this.offsets = value; }

    public NameRecord(String transliteration, String text) { this.mode = 0; this.transliteration = transliteration; this.text = text; }
    public NameRecord(CardContent description, String word) { this.mode = 0; this.detail = description; this.text = word; }
    /**
     * The text is a fixed literal and is not taken from the dua item.
     */
    public NameRecord(DuaItem category) { this.mode = 0; this.category = category; this.text = "109"; }
    public NameRecord(String text) { this.mode = 0; this.text = text; }
    /**
     * Leaves every field at its default, including a null text and a mode of 0.
     */
    public NameRecord() {}
}
