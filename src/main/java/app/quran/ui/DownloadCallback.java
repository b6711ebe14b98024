/*
 * Receives the download callbacks for one recitation file and reflects them on the Recitations
 * screen's progress dialog, which may be null and is checked before every use. On completion it
 * closes the dialog, passes the index, source URL and save path to the activity's
 * downloadRecitation and then finishes the activity. An IOException from that call skips finish
 * and shows a failure message instead. Running out of space cancels the dialog and explains the
 * storage problem, while a plain failure only cancels.
 */
package app.quran.ui;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.Recitations;
import com.pelmemex.FileDownloadService;

import java.io.IOException;

public final class DownloadCallback implements FileDownloadService.DownloadListener {
    public final Recitations activity;
    public final String url;
    public final String savePath;
    public final int recitationIndex;

    public DownloadCallback(Recitations activity, String url, String savePath, int recitationIndex) {
        this.activity = activity;
        this.url = url;
        this.savePath = savePath;
        this.recitationIndex = recitationIndex;
    }

    @Override
    public void onStarted() {}

    @Override
    public void onFailed() {
        if (activity.progressDialog != null) activity.progressDialog.cancel();
    }

    @Override
    public void onProgress(int progress) {
        if (activity.progressDialog != null) activity.progressDialog.setProgress(progress);
    }

    @Override
    public void onOutOfMemory() {
        if (activity.progressDialog != null) activity.progressDialog.cancel();
        activity.showMessage("Your device running with lower space, Please free up some space and try again!");
    }

    @Override
    public void onCompleted() {
        try {
            // The inner catch swallows any error from closing the dialog, so the recitation is
            // still installed.
            try {
                if (activity.progressDialog != null) activity.progressDialog.cancel();
            } catch (Exception ignored) { }
            activity.downloadRecitation(recitationIndex, url, savePath);
            activity.finish();
        } catch (IOException e) {
            e.printStackTrace();
            activity.showMessage(activity.getString(R.string.acc_failed));
        }
    }
}
