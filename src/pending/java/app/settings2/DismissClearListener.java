package app.settings2;

import android.content.DialogInterface;

import app.backup.BackupNames;

public final class DismissClearListener implements DialogInterface.OnDismissListener {
    public final BackupNames.RestoreResult dialogRef;
    public DismissClearListener(BackupNames.RestoreResult dialogRef) { this.dialogRef = dialogRef; }
    @Override public final void onDismiss(DialogInterface dialog) { if (ImportExportPage.lastResult == dialogRef) ImportExportPage.lastResult = null; }
}
