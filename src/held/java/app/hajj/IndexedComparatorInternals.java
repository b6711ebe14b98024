// Held out: Firebase Firestore's document and index-segment comparators (kind 1 and the default),
// merged into IndexedComparator; the program sorts none of them.
package app.hajj;

import java.util.Comparator;

import vf.RecordKeys;
import vf.RouteRecord;
import ze.Chapter;

public final class IndexedComparatorInternals implements Comparator {
    public final int kind;

    public IndexedComparatorInternals(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (this.kind) {
            case 1:
                RouteRecord first = (RouteRecord) a;
                RouteRecord second = (RouteRecord) b;
                // Route records are ordered by the key RecordKeyHelper builds for each one.
                return RecordKeys.RecordKeyHelper.keyOf(first).compareTo(RecordKeys.RecordKeyHelper.keyOf(second));
            default:
                Chapter.ChapterItem chapterA = (Chapter.ChapterItem) a;
                Chapter.ChapterItem chapterB = (Chapter.ChapterItem) b;
                return chapterA.sortKey().compareTo(chapterB.sortKey());
        }
    }
}
