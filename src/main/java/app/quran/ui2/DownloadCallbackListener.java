/*
 * Receives FileDownloadService events for one translation download and drives the adapter's shared
 * progress dialog. Progress updates move its bar, completion closes it and installs the
 * translation extracted to extractPath, and a missing connection closes it with a message. Low
 * storage and install failures are reported in simple OK dialogs.
 */
package app.quran.ui2;

import android.app.AlertDialog;
import android.content.Context;

import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;

import java.io.IOException;

public final class DownloadCallbackListener implements FileDownloadService.DownloadCallback {
    public final TranslationAdapter adapter;
    public final String extractPath;

    public DownloadCallbackListener(TranslationAdapter adapter, String extractPath) {
        this.adapter = adapter;
        this.extractPath = extractPath;
    }

    @Override
    public void onProgress(int progress) {
        updateProgress(progress);
    }

    @Override
    public void onLowStorage() {
        new AlertDialog.Builder(adapter.context)
                .setMessage("Your device running with lower space, Please free up some space and try again!")
                .setPositiveButton("Ok", new OkButtonListener()).show();
    }

    private void updateProgress(int progress) {
        // progressDialog lives on the adapter and may be null, so the update is skipped rather
        // than failing.
        if (adapter.progressDialog != null) {
            adapter.progressDialog.setProgress(progress);
        }
    }

    @Override
    public void onComplete() {
        // Errors from closing the dialog are swallowed so that the install below still runs.
        try {
            if (adapter.progressDialog != null) {
                adapter.progressDialog.cancel();
            }
        } catch (Exception ignored) {
        }

        try {
            adapter.installTranslation(extractPath);
        } catch (IOException e) {
            e.printStackTrace();
            new AlertDialog.Builder(adapter.context)
                    .setMessage("Unable to install the translation, please try again!")
                    .setPositiveButton("Ok", new OkButtonListener()).show();
        }
    }

    @Override
    public void onNoInternet() {
        if (adapter.progressDialog != null) {
            adapter.progressDialog.cancel();
        }
        Context context = adapter.context;
        String message = context.getResources().getString(R.string.wifibutnointernet);
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("Ok", new OkButtonListener()).show();
    }

    @Override
    public void onCancelled() {
    }
}
