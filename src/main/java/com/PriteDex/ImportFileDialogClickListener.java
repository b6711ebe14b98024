/*
 * Dialog button listener that closes the dialog and, only when the ImportFile reports
 * needsRestart, restarts the app through ImportFile.restartApp.
 */
package com.PriteDex;

import android.content.DialogInterface;

public final class ImportFileDialogClickListener implements DialogInterface.OnClickListener {
    public final ImportFile importFile;

    public ImportFileDialogClickListener(ImportFile importFile) {
        this.importFile = importFile;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        ImportFile importFile = this.importFile;
        // With needsRestart false the button just closes the dialog.
        if (importFile.needsRestart) {
            ImportFile.restartApp(importFile);
        }
    }
}
