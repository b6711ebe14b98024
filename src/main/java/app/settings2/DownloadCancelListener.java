/*
 * Dialog button listener that abandons a theme download for a ThemesFragment: it stops
 * FileDownloadService, detaches the download service's listener and closes the progress dialog.
 */
package app.settings2;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelmemex.FileDownloadService;

public final class DownloadCancelListener implements DialogInterface.OnClickListener {
    public final ThemesFragment fragment;

    public DownloadCancelListener(ThemesFragment themesFragment) {
        this.fragment = themesFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // With themeChanged set, ThemeDownloadProgressListener.onCompleted skips cancelling the
        // dialog and just clears the flag.
        this.fragment.themeChanged = true;
        this.fragment.getActivity().stopService(new Intent(this.fragment.getActivity(), FileDownloadService.class));
        this.fragment.downloadService.listener = null;
        if (this.fragment.progressDialog != null) {
            this.fragment.progressDialog.dismiss();
            // Nulling the field keeps later progress and failure callbacks, which check for null,
            // away from the closed dialog.
            this.fragment.progressDialog = null;
        }
    }
}
