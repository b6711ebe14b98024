/*
 * Click handler for one row of the backup list that copies the chosen backup into the host's
 * import folder under the same file name. An IOException during the copy is printed and reported
 * to the user with the import title and an import-failed message.
 */
package com.PriteDex;

import android.view.View;

import com.SydaTro.IslamicCalFree.R;

import java.io.File;
import java.io.IOException;

public final class ImportFileCopyListener implements View.OnClickListener {
    public final ImportFile.BackupAdapter adapter;
    public final int position;

    public ImportFileCopyListener(ImportFile.BackupAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        try {
            int i = this.position;

            ImportFile importFile;
            importFile = this.adapter.importFile;
            // fileName is set before the copy starts, so it holds the chosen name even when the
            // copy then fails.
            this.adapter.importFile.fileName = ((File) importFile.backupFiles.get(i)).getName();
            importFile = this.adapter.importFile;

            // The copy keeps the source file's name and goes into the host's import folder.
            File target = new File(this.adapter.importFile.importPath + "/" + ((File) importFile.backupFiles.get(i)).getName());
            this.adapter.importFile.copyRecursive((File) this.adapter.importFile.backupFiles.get(i), target);
        } catch (IOException ex) {
            ex.printStackTrace();
            ImportFile importFile = this.adapter.importFile;
            importFile.showMessage(importFile.getString(R.string.importtitle), importFile.getString(R.string.import_failed_msg));
        }

    }
}
