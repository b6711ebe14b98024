/*
 * Long-click handler for one backup row that asks before deleting that backup. It configures the
 * host's shared alertBuilder with a message and yes and cancel buttons, shows the dialog and then
 * sets its localized title. On yes, the file at the captured position is deleted from storage and
 * removed from backupFiles, and the adapter is told to redraw.
 */
package com.PriteDex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;

import java.io.File;

import app.settings.AppSettings2;
import app.settings.AppUtils;

public final class ImportFileDeleteListener implements View.OnLongClickListener {
    public final ImportFile.BackupAdapter adapter;
    public final int position;

    public ImportFileDeleteListener(ImportFile.BackupAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.adapter.importFile.alertBuilder.setMessage(this.adapter.importFile.getResources().getString(R.string.delete_file_message));
        this.adapter.importFile.alertBuilder.setCancelable(true);
        this.adapter.importFile.alertBuilder.setPositiveButton(this.adapter.importFile.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                // The file is read from the list before its entry is removed, since removal shifts
                // every later entry down by one.
                ImportFileDeleteListener.this.adapter.importFile.tempFile = (File) ImportFileDeleteListener.this.adapter.importFile.backupFiles.get(ImportFileDeleteListener.this.position);
                ImportFileDeleteListener.this.adapter.importFile.tempFile.delete();
                ImportFileDeleteListener.this.adapter.importFile.backupFiles.remove(ImportFileDeleteListener.this.position);
                ImportFileDeleteListener.this.adapter.notifyDataSetChanged();
            }
        });
        this.adapter.importFile.alertBuilder.setNegativeButton(R.string.cancel, new CancelDialogListener());
        AlertDialog dialog = this.adapter.importFile.alertBuilder.create();
        dialog.show();
        // The title is set on the dialog that is already shown, localized for the language index
        // held in AppSettings2.languageType.
        dialog.setTitle(AppUtils.localizedString(this.adapter.importFile, AppUtils.getLanguageForIndex(AppSettings2.languageType), R.string.importtitle));
        // Returning false reports the long click as not consumed.
        return false;
    }
}
