package app.quran.ui;

import android.view.View;

import app.backup.ImportLauncher;

// Opens the import screen from the search panel; failures are ignored.
public final class SearchPanelClickListener implements View.OnClickListener {
    public final SearchPanel owner;

    public SearchPanelClickListener(SearchPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Catches Throwable, so any failure while opening the import screen is dropped without a
        // log.
        try {
            SearchPanel panel = this.owner;
            ImportLauncher.openImport(panel.activity, null);
        } catch (Throwable ignored) {
        }
    }
}
