/*
 * Runnable that runs one of two reader actions by action code: 0 reports a finished download to
 * the activity and any other value shows a short failure toast.
 */
package app.quran.ui;

import android.app.Activity;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.DownloadManager;

public class ReaderActionTask implements Runnable {
    public final int action;
    public final Activity activity;

    public ReaderActionTask(Activity activity,int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch(action){
            case 0:
                try {
                    // The callback fires only when the activity implements
                    // DownloadManager.DownloadCallback and is not finishing; throwables from it
                    // are caught so they do not escape run().
                    if (this.activity instanceof DownloadManager.DownloadCallback && !activity.isFinishing()) {
                        ((DownloadManager.DownloadCallback) this.activity).onDownloadFinished();
                    }
                } catch (Throwable ignored) {
                }
                break;
            default:
                Toast.makeText(activity, activity.getString(R.string.rm_pdf_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
