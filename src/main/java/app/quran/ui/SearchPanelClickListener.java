package app.quran.ui;

import android.view.View;

import app.backup.ImportLauncher;

// Opens the import screen from the search panel; failures are ignored.
public final class SearchPanelClickListener implements View.OnClickListener {
    public final QuranHubIndex owner;

    public SearchPanelClickListener(QuranHubIndex owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Catches Throwable, so any failure while opening the import screen is dropped without a
        // log.
        try {
            QuranHubIndex panel = this.owner;
            ImportLauncher.openImport(panel.activity, null);
        } catch (Throwable ignored) {
        }
    }
}
