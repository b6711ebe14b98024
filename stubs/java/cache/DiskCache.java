// Stand-in for a disk LRU cache's editing types.
package cache;

public final class DiskCache {
    /** One cache entry's state. */
    public static final class Entry {
        public boolean committed;
        public boolean aborted;
    }

    /** An open edit of an entry. */
    public static final class Editor {
        public final Entry entry;

        public Editor(Entry entry) {
            this.entry = entry;
        }

        /** Drops the edit: the entry keeps what it held before. */
        public void abort() {
            entry.aborted = true;
        }
    }
}
