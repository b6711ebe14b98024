/*
 * Pairs the import/export page with one backup entry for the backup menu's click handlers.
 */
package app.settings2;

import app.backup.BackupFiles.BackupFile;

public final class MenuArgs {
    public final ImportExportPage owner;
    public final BackupFile entry;

    public MenuArgs(ImportExportPage owner, BackupFile entry) { this.owner = owner; this.entry = entry; }
}
