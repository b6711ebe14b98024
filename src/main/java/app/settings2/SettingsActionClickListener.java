/*
 * Click handler with two modes: mode 0 clicks row 7 of the panel; any other mode opens import and
 * export. When ImportLauncher.useNewImportExport is true it marks row 4 as last clicked, clears
 * needsRefresh, reloads the section's entries, logs an event and selects section 5; otherwise it
 * calls showImportExportSheet.
 */
package app.settings2;

import android.view.View;

import app.backup.ImportLauncher;
import app.analytics.PrayerTrackerHelper;

public final class SettingsActionClickListener implements View.OnClickListener {

    public final int mode;
    public final SettingsPanel host;

    public SettingsActionClickListener(SettingsPanel host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.host.performRowClick(7);
                return;
            default:
                if (ImportLauncher.useNewImportExport()) {
                    final SettingsPanel panel = this.host;
                    panel.lastClickedRow = 4;
                    panel.needsRefresh = false;
                    ImportExportPage section = panel.importExportSection;
                    // The section may not be built yet; then loading is skipped and only the
                    // section switch happens.
                    if (section != null) {
                        section.loadEntries();
                    }
                    PrayerTrackerHelper.logEvent(panel.activity.getApplicationContext(), "AND_Settings_ImpExp");
                    panel.selectSection(5);
                } else {
                    this.host.showImportExportSheet();
                }
        }
    }
}
