/*
 * When its dialog closes, clears ImportExportPage.lastResult only if that field still holds the
 * result this dialog was built for, so a newer result stays.
 */
package app.settings2;

import android.content.DialogInterface;

import app.backup.BackupNames;

public final class DismissClearListener implements DialogInterface.OnDismissListener {
    public final BackupNames.ImportResult dialogRef;
    public DismissClearListener(BackupNames.ImportResult dialogRef) { this.dialogRef = dialogRef; }
    @Override public final void onDismiss(DialogInterface dialog) { if (ImportExportPage.lastResult == dialogRef) ImportExportPage.lastResult = null; }
}
