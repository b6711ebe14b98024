/*
 * Handles a choice in a three-item dialog: export, import from a file, or import instructions.
 */
package com.PriteDex;

import android.content.DialogInterface;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final SettingMoreFragment owner;

    public DialogChoiceListener(SettingMoreFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog closes first for every choice; a position other than 0, 1 or 2 only closes
        // it.
        dialog.dismiss();
        if (which == 0) {
            this.owner.showExportOptions();
            return;
        }
        if (which == 1) {
            this.owner.openImportFile();
            return;
        }
        if (which == 2) {
            this.owner.showImportInstructions();
        }
    }
}
