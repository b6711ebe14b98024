/*
 * Starts an export on the host fragment for the chosen dialog item: index 0 sets exportMode 0 and
 * index 1 sets exportMode 1.
 */
package app.settings2;

import android.content.DialogInterface;

public final class CalendarChoiceDialogListener implements DialogInterface.OnClickListener {
    public final SettingsMoreFragment host;

    public CalendarChoiceDialogListener(SettingsMoreFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any other which value starts no export, and the dialog is dismissed in every case.
        if (which == 0) {
            host.exportMode = 0;
            host.exportTask = host.new ExportTask();
            host.exportTask.execute(new Void[0]);
        } else if (which == 1) {
            host.exportMode = 1;
            host.exportTask = host.new ExportTask();
            host.exportTask.execute(new Void[0]);
        }
        dialog.dismiss();
    }
}
