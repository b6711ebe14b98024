package quran;

import java.util.ArrayList;

/**
 * The sura/ayah pairs that one mushaf page holds, in page order, as AyahDatabaseHelper reads
 * them from the glyphs table. suraBreaks holds 1 where the sura changes.
 */
public final class AyahGlyphs {
    public final String pageNumber;
    public final ArrayList suraNumbers;
    public final ArrayList ayahNumbers;
    public final ArrayList suraBreaks;

    public AyahGlyphs(String pageNumber, ArrayList suraNumbers, ArrayList ayahNumbers, ArrayList suraBreaks) {
        this.pageNumber = pageNumber;
        this.suraNumbers = suraNumbers;
        this.ayahNumbers = ayahNumbers;
        this.suraBreaks = suraBreaks;
    }
}
