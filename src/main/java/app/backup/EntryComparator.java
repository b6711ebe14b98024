package app.backup;

import java.util.Comparator;

/** Orders backup entries newest first (kind 0); any other kind orders them by name. */
public final class EntryComparator implements Comparator<Object> {
    public final int kind;

    public EntryComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        BackupFiles.BackupFile x = (BackupFiles.BackupFile) a;
        BackupFiles.BackupFile y = (BackupFiles.BackupFile) b;
        if (kind == 0) return Long.compare(y.lastModified, x.lastModified);
        return x.fileName.compareToIgnoreCase(y.fileName);
    }
}
