package app.handlers;

import android.app.AlertDialog;

import com.Selteria.v2.DuaAudioPlayer;
import com.Selteria.v2.DuaReader;
import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;

/**
 * Reports the download of a category's dua audio to the reader's progress dialog; once every file
 * of the category is in place, listening starts as if the listen button had been tapped again.
 */
public final class DownloadListener implements FileDownloadService.DownloadListener {
    public final DuaReader reader;
    public final String table;

    public DownloadListener(DuaReader reader, String table) {
        this.reader = reader;
        this.table = table;
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onProgress(int percent) {
        if (reader.progressDialog != null) {
            reader.progressDialog.setProgress(percent);
        }
    }

    @Override
    public void onCompleted() {
        reader.dismissProgress();
        if (table != null && table.equals(reader.currentDuaKey) && DuaAudioPlayer.hasAllAudioFiles(table)) {
            reader.onListenClicked();
        }
    }

    @Override
    public void onFailed() {
        reader.dismissProgress();
        try {
            new AlertDialog.Builder(reader.activity)
                    .setMessage(reader.activity.getString(R.string.wifibutnointernet))
                    .setPositiveButton(reader.activity.getString(R.string.ok), null)
                    .show();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onOutOfMemory() {
        reader.dismissProgress();
    }
}
