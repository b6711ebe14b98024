package app.daily;

import com.Melletix.v2.DailyContent;

import java.util.Comparator;

/** Orders daily entries newest day first; entries without a date go last. */
public final class FavouriteComparator implements Comparator<DailyContent.VerseEntry> {

    @Override
    public int compare(DailyContent.VerseEntry a, DailyContent.VerseEntry b) {
        return Long.compare(b.timestamp, a.timestamp);
    }
}
