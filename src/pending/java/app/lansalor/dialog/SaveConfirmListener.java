package app.lansalor.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.SydaTro.IslamicCalFree.R;
import com.Lansalor.Activityy.LansalorCounter;

import app.settings.AppState;

/**
 * Purchased users get the session saved and the screen closed. Everyone else gets an upgrade
 * prompt instead.
 */
public final class SaveConfirmListener implements DialogInterface.OnClickListener {

    public final LansalorCounter counter;

    public SaveConfirmListener(LansalorCounter counter) {
        this.counter = counter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean purchased = AppState.isPurchased;
        LansalorCounter counter = this.counter;
        if (purchased) {
            // The save must come before zeroing, or it would store a session count of 0.
            counter.saveProgress(counter.sessionCount + "", counter.targetCount + "");
            counter.sessionCount = 0;
            counter.currentCount = 0;
            counter.loadCounts();
            counter.loadSelectedTasbih();
            counter.updateCounterViews(counter.totalCount, counter.currentCount, counter.targetCount);
            counter.finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(counter);
            counter.proDialogBuilder = builder;
            builder.setMessage(counter.getResources().getString(R.string.lansalor_pro_alert));
            counter.proDialogBuilder.setCancelable(true);
            counter.proDialogBuilder.setNegativeButton(counter.getResources().getString(R.string.cancel), new ExitAlertListener(counter));
            counter.proDialogBuilder.setPositiveButton(counter.getResources().getString(R.string.yes), new UpgradeProListener(counter));
            // The prompt's Cancel finishes the activity, and Yes opens the upgrade screen.
            counter.proDialogBuilder.create().show();
        }
        // This runs on both paths and closes the save dialog.
        dialog.cancel();
    }
}
