package quran;

import java.util.ArrayList;

/**
 * The sura/ayah pairs that one mushaf page holds, in page order, as AyahDatabaseHelper reads
 * them from the glyphs table.
 */
public final class AyahGlyphs {
    public final ArrayList suraNumbers;
    public final ArrayList ayahNumbers;

    public AyahGlyphs(String pageNumber, ArrayList suraNumbers, ArrayList ayahNumbers, ArrayList suraBreaks) {
        this.suraNumbers = suraNumbers;
        this.ayahNumbers = ayahNumbers;
    }
}
