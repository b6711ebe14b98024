package app.settings2;

import android.content.DialogInterface;

/**
 * Forgets the panel's import/export sheet once it closes, so the next one is not dismissed again
 * or taken for an open sheet.
 */
public final class SheetDismissListener implements DialogInterface.OnDismissListener {
    public final SettingsPanel panel;

    public SheetDismissListener(SettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (panel.importExportSheet == dialog) {
            panel.importExportSheet = null;
        }
    }
}
