package importexport;

import android.app.Dialog;
import android.view.View;

import app.settings2.ImportExportPage;
import app.settings2.RestoreTask;

/**
 * The restore sheet's Restore button: closes the sheet and queues the restore of its backup, with
 * settings when the sheet's toggle (flag[0]) is on.
 */
public final class RestoreClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;
    public final RestoreTask action;
    public final boolean[] flag;

    public RestoreClickListener(int kind, Dialog dialog, RestoreTask action, boolean[] flag) {
        this.kind = kind;
        this.dialog = dialog;
        this.action = action;
        this.flag = flag;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        ImportExportPage page = action.owner;
        if (page.busy) return;
        page.busy = true;
        ImportExportPage.executor.execute(new RestoreTask(page, action.entry, flag[0]));
    }
}
