/*
 * A plain holder whose setters each write exactly one public field, so a caller fills a sura's id,
 * names and aya list one value at a time. Nothing here checks, derives or clears a value.
 */
package model;

import java.util.ArrayList;

/**
 * One sura as a group of the notes, tags, search and audio lists: its number, its names in the
 * app's languages and the ayas listed under it.
 */
public final class SuraInfo {
    public String suraId;
    public String name;
    public String nameDefault;
    /**
     * Slot 1 takes the value given to setSuraTName. Slots 2 to 9 are filled by the setSuraMean
     * setters in this order: Malay, Indonesian, Bangla, Turkish, French, Russian, Urdu, Farsi.
     */
    public String nameLang1, nameLang2, nameLang3, nameLang4, nameLang5, nameLang6, nameLang7, nameLang8, nameLang9;
    /**
     * Starts empty rather than null, so looping over it works before setSuraAyas is called.
     */
    public ArrayList<AyaItem> ayas = new ArrayList<AyaItem>();

    /**
     * Stores the given index in suraId; no name field is touched.
     */
    public void setSuraLang(String suraIndex) {
        this.suraId = suraIndex;
    }

    public void setSuraTName(String tname) {
        this.nameLang1 = tname;
    }

    public void setSuraEName(String ename) {
        this.nameDefault = ename;
    }

    public void setSuraName(String name) {
        this.name = name;
    }

    public void setSuraMeanMalay(String mean) { this.nameLang2 = mean; }

    public void setSuraMeanIndo(String mean) { this.nameLang3 = mean; }

    public void setSuraMeanBangla(String mean) { this.nameLang4 = mean; }

    public void setSuraMeanTurkish(String mean) { this.nameLang5 = mean; }

    public void setSuraMeanFrench(String mean) { this.nameLang6 = mean; }

    public void setSuraMeanRussian(String mean) { this.nameLang7 = mean; }

    public void setSuraMeanUrdu(String mean) { this.nameLang8 = mean; }

    public void setSuraMeanfarsi(String mean) { this.nameLang9 = mean; }

    /**
     * Keeps the caller's own list instance, so later changes made through either reference show in
     * both.
     */
    public void setSuraAyas(ArrayList<AyaItem> ayas) {
        this.ayas = ayas;
    }
}
