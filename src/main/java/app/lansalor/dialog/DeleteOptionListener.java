/*
 * Handles the delete-choice list. Index 0 deletes the rows of tblTasbihData for the current
 * LansalorPrefs.tasbihId, index 1 deletes every row, and both run through
 * LansalorCounter.executeAndReload; any other index only cancels.
 */
package app.lansalor.dialog;

import android.content.DialogInterface;

import com.Lansalor.Activityy.LansalorCounter;

import app.settings3.LansalorPrefs;

public final class DeleteOptionListener implements DialogInterface.OnClickListener {

    public final LansalorCounter counter;

    public DeleteOptionListener(LansalorCounter lansalorCounter) {
        this.counter = lansalorCounter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        LansalorCounter counter = this.counter;
        if (item == 0) {
            // Single quotes are doubled so the id can sit inside the quoted SQL literal.
            String tasbihId = String.valueOf(LansalorPrefs.tasbihId).replace("'", "''");
            LansalorCounter.executeAndReload(counter, "Delete from tblTasbihData where tasbihTitleId = '" + tasbihId + "'");
        } else if (item == 1) {
            LansalorCounter.executeAndReload(counter, "Delete from tblTasbihData");
        }
        dialog.cancel();
    }
}
