/*
 * Passes progress of the chapter screen's audio download to its progress dialog. When the download
 * completes, fails or runs out of memory, it calls setupAudioSource on the screen. A failure also
 * shows a no-internet message whose OK button only closes it.
 */
package app.dua;

import android.app.AlertDialog;

import com.Selteria.rabbnaDuasChapterDetails;
import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;

public final class DuaDownloadCallback implements FileDownloadService.DownloadListener {
    public final rabbnaDuasChapterDetails activity;

    public DuaDownloadCallback(rabbnaDuasChapterDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onProgress(int progress) {
        // downloadProgress may be null, and then progress updates are dropped.
        if (activity.downloadProgress != null) {
            activity.downloadProgress.setProgress(progress);
        }
    }

    @Override
    public void onCompleted() {
        rabbnaDuasChapterDetails activity = this.activity;
        // When pendingFlag is set, the dialog is left alone and the flag is cleared, so the flag
        // covers one completion only.
        if (!activity.pendingFlag) {
            try {
                if (activity.downloadProgress != null) {
                    activity.downloadProgress.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            activity.pendingFlag = false;
        }
        // Runs after both branches, so every completed download leads to the audio source being
        // set up.
        activity.setupAudioSource();
    }

    @Override
    public void onFailed() {
        rabbnaDuasChapterDetails activity = this.activity;
        // Errors while closing the dialog or showing the alert are swallowed, so setupAudioSource
        // still runs.
        try {
            if (activity.downloadProgress != null) {
                activity.downloadProgress.cancel();
            }
            String message = activity.getString(R.string.wifibutnointernet);
            new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(activity.getResources().getString(R.string.ok), new RabbnaDismissListener()).show();
        } catch (Exception e) {
        }
        String mediaDir = rabbnaDuasChapterDetails.storedMediaPath;
        activity.setupAudioSource();
    }

    @Override
    public void onOutOfMemory() {
        String mediaDir = rabbnaDuasChapterDetails.storedMediaPath;
        activity.setupAudioSource();
    }
}
