/*
 * Restores the entry's backup file, merging when merge is true, and posts a MultiTask carrying the
 * result to owner.handler.
 */
package app.settings2;

import android.util.Log;

import app.backup.BackupFiles.BackupFile;
import app.backup.BackupNames;
import app.daily.MultiTask;

public final class RestoreTask implements Runnable {
    public final ImportExportPage owner;
    public final BackupFile entry;
    public final boolean merge;

    public RestoreTask(ImportExportPage owner, BackupFile entry, boolean merge) {
        this.owner = owner; this.entry = entry; this.merge = merge;
    }

    @Override public final void run() {
        final ImportExportPage owner = this.owner;
        final BackupFile entry = this.entry;
        final boolean merge = this.merge;
        BackupNames.ImportResult r;
        try { r = new BackupNames(owner.activity).restore(entry.fileName, merge); }
        catch (Throwable t) { Log.e("ImpExpV2", "restore", t);
            r = new BackupNames.ImportResult(); r.status = 3; }
        owner.handler.post(new MultiTask(2, owner, r));
    }
}
