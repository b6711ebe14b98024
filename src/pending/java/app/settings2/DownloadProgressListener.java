/*
 * Callback for one language download on languageSettingView. Progress moves the shared dialog;
 * each ending closes it. On success the stored download count goes up by one, counts are refreshed
 * and the SQL file at url is imported; on failure or low storage a message is shown. The dialog is
 * the static languageSettingView.downloadDialog, so every handler first checks it for null.
 */
package app.settings2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Log;

import app.settings.AppPrefs;
import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.languageSettingView;
import com.pelmemex.FileDownloadService;

import java.io.IOException;

public final class DownloadProgressListener implements FileDownloadService.DownloadCallback {

    public final languageSettingView view;
    public final String url;

    public DownloadProgressListener(languageSettingView languagesettingview, String str) {
        this.view = languagesettingview;
        this.url = str;
    }

    @Override
    public final void onProgress(int i) {
        Dialog dialog = languageSettingView.downloadDialog;
        if (dialog != null) {
            ((ProgressDialog) dialog).setProgress(i);
        }
    }

    @Override
    public final void onCompleted() {
        Dialog dialog = languageSettingView.downloadDialog;
        if (dialog != null) {
            dialog.cancel();
        }
        languageSettingView languagesettingview = this.view;
        AppPrefs appPrefs = languagesettingview.languageStore;
        String str = AppPrefs.audioFolderPath;
        // The new count is the current one plus one, so 2 is stored as the string "3".
        String str2 = "" + (AppPrefs.languageDownloadCount + 1);
        appPrefs.getClass();
        AppPrefs.putString("languageadownload", str2);
        languagesettingview.languageStore.getClass();
        // Refreshing makes AppPrefs.languageDownloadCount match the value just stored.
        AppPrefs.refreshDownloadCounts();
        try {
            // The import runs after the count is saved; an IOException is printed and the count is
            // not rolled back.
            Log.e("Total Row", "totalrow==> " + languagesettingview.importSqlFile(this.url));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void onFailed() {
        Dialog dialog = languageSettingView.downloadDialog;
        if (dialog != null) {
            dialog.cancel();
        }
        languageSettingView languagesettingview = this.view;
        // The message comes from the wifibutnointernet string resource.
        languagesettingview.showMessage(languagesettingview.getString(R.string.wifibutnointernet));
    }

    @Override
    public final void onNoMemory() {
        // Like onFailed, this closes the download dialog.
        Dialog dialog = languageSettingView.downloadDialog;
        if (dialog != null) {
            dialog.cancel();
        }
        // Unlike onFailed, this message is a fixed English string rather than a resource.
        this.view.showMessage("Your device running with lower space, Please free up some space and try again!");
    }
}
