package app.quran.ui2;

import android.content.DialogInterface;

import com.pelmemex.FileDownloadService;

/**
 * Cancel button of the translation download's progress dialog: stops the running download of the
 * table and closes the dialog.
 */
public final class InstallClickListener implements DialogInterface.OnClickListener {
    public final LanguageAdapter adapter;
    public final String tableName;

    public InstallClickListener(LanguageAdapter adapter, String tableName) {
        this.adapter = adapter;
        this.tableName = tableName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FileDownloadService.sendStopBroadcast(this.adapter.context);
        dialog.cancel();
    }
}
