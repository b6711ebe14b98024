/*
 * Receives download events for one language file and keeps the owner's progress dialog in step.
 * Progress moves its bar, cancel and success close it, and finish refreshes the list. On success
 * it also raises the stored language download count and installs the translation database named by
 * zipName. Every dialog call checks for null first, because the adapter may have no dialog.
 */
package app.quran.ui2;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.pelmemex.FileDownloadService;

import java.io.IOException;

import app.settings.AppPrefs;

public final class DownloadProgressListener implements FileDownloadService.DownloadCallback {
    public final LanguageAdapter owner;
    public final String zipName;

    public DownloadProgressListener(LanguageAdapter owner, String zipName) {
        this.owner = owner;
        this.zipName = zipName;
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onCancelled() {
        Dialog dialog = owner.progressDialog;
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    public void onFinished() {
        owner.notifyDataSetChanged();
    }

    @Override
    public void onProgress(int percent) {
        ProgressDialog dialog = owner.progressDialog;
        if (dialog != null) {
            dialog.setProgress(percent);
        }
    }

    @Override
    public void onSuccess() {
        Dialog dialog = owner.progressDialog;
        if (dialog != null) {
            dialog.cancel();
        }
        String reciterDir = AppPrefs.audioFolderPath;
        // Count this language download and store the new total
        int count = AppPrefs.languageDownloadCount + 1;
        // The new total is written as a string under the "languageadownload" key, and the static
        // counts are refreshed afterwards.
        AppPrefs.putString("languageadownload", "" + count);
        AppPrefs.refreshDownloadCounts();
        try {
            // An IOException from the install is only printed. The dialog is already closed and
            // the count already raised when this happens.
            owner.installTranslationDatabase(zipName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
