/*
 * Download callback for one theme on a ThemesFragment. It moves the fragment's progress dialog
 * forward and closes it on failure. On completion it saves the theme index as the selected theme
 * and refreshes the fragment's settings and theme list. It reads the fragment's themeChanged flag,
 * which DownloadCancelListener sets.
 */
package app.settings2;

import com.pelmemex.FileDownloadService;

public final class ThemeDownloadProgressListener implements FileDownloadService.DownloadCallback {
    public final ThemesFragment fragment;
    public final int themeIndex;

    public ThemeDownloadProgressListener(ThemesFragment themesFragment, int i) {
        this.fragment = themesFragment;
        this.themeIndex = i;
    }

    @Override
    public final void onCompleted() {
        // If the user cancelled, the dialog is already gone, so only the flag is cleared;
        // otherwise the dialog is cancelled here.
        if (!this.fragment.themeChanged) {
            try {
                if (this.fragment.progressDialog != null) {
                    this.fragment.progressDialog.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.fragment.themeChanged = false;
        }
        // The theme is selected even when the download was cancelled, because cancelling does not
        // stop onCompleted from running these steps.
        this.fragment.selectedIndex = this.themeIndex;
        String str = "Themepos";
        // The index is stored as text, so theme 3 is saved as "3" under "Themepos".
        this.fragment.settings.putString(str, "" + this.fragment.selectedIndex);
        this.fragment.settings.loadSettings();
        if (this.fragment.themeAdapter != null) {
            // The adapter is refreshed only if it exists, so completion before the list is built
            // still saves the choice.
            this.fragment.themeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onProgress(int i) {
        if (this.fragment.progressDialog != null) {
            this.fragment.progressDialog.setProgress(i);
        }
    }

    @Override
    public final void onNoMemory() {
    }

    @Override
    public final void onFailed() {
        // Failure closes the dialog but leaves themeChanged and the selected theme as they were.
        try {
            if (this.fragment.progressDialog != null) {
                this.fragment.progressDialog.cancel();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onStarted() {
    }
}
