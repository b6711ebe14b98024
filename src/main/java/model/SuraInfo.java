package model;

import java.util.ArrayList;

/**
 * One sura as a group of the notes, tags, search and audio lists: its number, its names in the
 * app's languages and the ayas listed under it.
 */
public final class SuraInfo {
    public String suraId;
    public String suraNumber;
    public String index;
    public String name;
    public String arabicName;
    public String transliteratedName;
    public String defaultName;
    public String nameDefault;
    public String nameLang1, nameLang2, nameLang3, nameLang4, nameLang5, nameLang6, nameLang7, nameLang8, nameLang9;
    public String nameLanguage2, nameLanguage3, nameLanguage4, nameLanguage5, nameLanguage6, nameLanguage7, nameLanguage8, nameLanguage9;
    /** The sura's number as the audio list reads it. */
    public String e;
    public String f;
    public ArrayList<AyaItem> ayas = new ArrayList<AyaItem>();
    /** The same ayas, under the name the audio list reads. */
    public ArrayList<AyaItem> o = ayas;
    /** The same ayas, under the name the notes and search lists read. */
    public ArrayList<AyaItem> ayaItems = ayas;

    public void setSuraLang(String suraIndex) {
        this.suraId = suraIndex;
        this.suraNumber = suraIndex;
        this.index = suraIndex;
        this.e = suraIndex;
    }

    public void setSuraTName(String tname) {
        this.transliteratedName = tname;
        this.nameLang1 = tname;
    }

    public void setSuraEName(String ename) {
        this.defaultName = ename;
        this.nameDefault = ename;
        this.f = ename;
    }

    public void setSuraName(String name) {
        this.name = name;
        this.arabicName = name;
    }

    public void setSuraMeanMalay(String mean) { this.nameLanguage2 = mean; this.nameLang2 = mean; }

    public void setSuraMeanIndo(String mean) { this.nameLanguage3 = mean; this.nameLang3 = mean; }

    public void setSuraMeanBangla(String mean) { this.nameLanguage4 = mean; this.nameLang4 = mean; }

    public void setSuraMeanTurkish(String mean) { this.nameLanguage5 = mean; this.nameLang5 = mean; }

    public void setSuraMeanFrench(String mean) { this.nameLanguage6 = mean; this.nameLang6 = mean; }

    public void setSuraMeanRussian(String mean) { this.nameLanguage7 = mean; this.nameLang7 = mean; }

    public void setSuraMeanUrdu(String mean) { this.nameLanguage8 = mean; this.nameLang8 = mean; }

    public void setSuraMeanfarsi(String mean) { this.nameLanguage9 = mean; this.nameLang9 = mean; }

    public void setSuraAyas(ArrayList<AyaItem> ayas) {
        this.ayas = ayas;
        this.o = ayas;
        this.ayaItems = ayas;
    }
}
