/*
 * Dialog button handler that stops FileDownloadService with stopService on the adapter's context.
 * It also sets the static SurahDetailAdapter.downloadActive to TRUE, clears the listener on the
 * adapter's download task, and dismisses any progress dialog the adapter holds.
 */
package app.quran.ui2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelmemex.FileDownloadService;

public final class StopDownloadClickListener implements DialogInterface.OnClickListener {
    public final SurahDetailAdapter adapter;

    public StopDownloadClickListener(SurahDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SurahDetailAdapter.downloadActive = Boolean.TRUE;
        Intent intent = new Intent(this.adapter.context, FileDownloadService.class);
        this.adapter.context.stopService(intent);
        SurahDetailAdapter surahAdapter = this.adapter;
        FileDownloadService.ProgressReceiver downloadManager = surahAdapter.downloadTask;
        Context context = surahAdapter.context;
        // The task keeps running as an object but no longer holds a listener reference.
        downloadManager.listener = null;
        // The null check covers the case where no progress dialog was shown. Clearing the field
        // afterwards makes a later press skip the dismiss.
        if (surahAdapter.progressDialog != null) {
            surahAdapter.progressDialog.dismiss();
            surahAdapter.progressDialog = null;
        }
    }
}
