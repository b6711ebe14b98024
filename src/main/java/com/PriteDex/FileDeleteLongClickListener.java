/*
 * On a long press of a backup row, fills the ImportFile's shared alert builder with a delete
 * prompt and shows it; confirming deletes that backup file, drops it from the list at the row's
 * position and refreshes the adapter, while cancel only dismisses.
 */
package com.PriteDex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;

import app.settings.AppUtils;
import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;

public final class FileDeleteLongClickListener implements View.OnLongClickListener {
    public final ImportFile.BackupAdapter fileItem;
    public final int position;

    public FileDeleteLongClickListener(ImportFile.BackupAdapter fileItem, int position) {
        this.fileItem = fileItem;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        ImportFile importFile = fileItem.importFile;
        // Copied to finals for the anonymous listener; the position is the one captured when this
        // listener was made.
        final ImportFile.BackupAdapter ba = fileItem;
        final int pos = position;
        importFile.alertBuilder.setMessage(importFile.getResources().getString(R.string.delete_file_message));

        // Configure the dialog (set button text and handlers before creating)
        importFile.alertBuilder.setCancelable(true);
        importFile.alertBuilder.setPositiveButton(importFile.getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ba.importFile.tempFile = (java.io.File) ba.importFile.backupFiles.get(pos);
                        ba.importFile.tempFile.delete();
                        ba.importFile.backupFiles.remove(pos);
                        ba.notifyDataSetChanged();
                    }
                });

        importFile.alertBuilder.setNegativeButton(R.string.cancel,
                new DismissClickListener());
        AlertDialog alert = importFile.alertBuilder.create();
        alert.show();
        // The title is set on the dialog after show(), using the string for the language chosen in
        // PrayerSettings.languageType.
        alert.setTitle(NetworkUtils.getStringForCode(R.string.importtitle, importFile,
                AppUtils.getLanguageForIndex(PrayerSettings.languageType)));
        // Returning true consumes the long press, so the row's click listener does not also fire.
        return true;
    }
}
