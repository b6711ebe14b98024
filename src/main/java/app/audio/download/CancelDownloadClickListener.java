/*
 * Handles a dialog button that cancels the owning SurahDetailAdapter's running download. It sets
 * the shared static loading flag, sends a stop broadcast and stops FileDownloadService, and clears
 * the error callback's listener. If the adapter's progress dialog is showing, it dismisses that
 * dialog and drops the reference.
 */
package app.audio.download;

import app.quran.ui.QuranDownloadDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelmemex.FileDownloadService;

public final class CancelDownloadClickListener implements DialogInterface.OnClickListener {
    public final SurahDetailAdapter owner;

    public CancelDownloadClickListener(SurahDetailAdapter surahDetailAdapter) {
        this.owner = surahDetailAdapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SurahDetailAdapter.isLoading = Boolean.TRUE;

        SurahDetailAdapter adapter = this.owner;
        Context context = adapter.context;

        // Stop the running download, then close its progress dialog
        FileDownloadService.sendStopBroadcast(context);
        context.stopService(new Intent(context, FileDownloadService.class));

        adapter.downloadErrorCallback.listener = null;
        QuranDownloadDialog loader = adapter.loader;
        if (loader != null) {
            loader.dismiss();
            // Clearing the field makes the null check above skip the dismiss when cancel is
            // pressed again.
            adapter.loader = null;
        }
    }
}
