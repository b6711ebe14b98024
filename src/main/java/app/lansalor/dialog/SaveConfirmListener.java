/*
 * Handles the save-and-exit confirmation. When PrayerSettings.purchased is true, it saves the
 * total and the increment, resets and reloads like ResumeSaveListener, and finishes the activity.
 * Otherwise it shows a pro prompt held in counter.alertbox2, where cancel (ExitAlertListener)
 * finishes without saving and yes (UpgradeProListener) resets the counter and opens the upgrade
 * screen.
 */
package app.lansalor.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.SydaTro.IslamicCalFree.R;
import com.Lansalor.Activityy.LansalorCounter;

import app.settings3.PrayerSettings;

public final class SaveConfirmListener implements DialogInterface.OnClickListener {

    public final LansalorCounter counter;

    public SaveConfirmListener(LansalorCounter counter) {
        this.counter = counter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean purchased = PrayerSettings.purchased;
        LansalorCounter counter = this.counter;
        if (purchased) {
            // saveCount reads totalCounter before the next line zeroes it.
            counter.saveCount(counter.totalCounter + "", counter.noofIncrement + "");
            counter.totalCounter = 0;
            counter.mode = 0;
            counter.loadTodayTotals();
            counter.loadSelectedTasbih();
            counter.setLables(counter.eventCount, counter.mode, counter.noofIncrement);
            counter.finish();
        } else {
            // The builder is kept in the counter's alertbox2 field so the prompt's buttons are
            // configured on the same instance.
            AlertDialog.Builder builder = new AlertDialog.Builder(counter);
            counter.alertbox2 = builder;
            builder.setMessage(counter.getResources().getString(R.string.lansalor_pro_alert));
            counter.alertbox2.setCancelable(true);
            counter.alertbox2.setNegativeButton(counter.getResources().getString(R.string.cancel), new ExitAlertListener(counter));
            counter.alertbox2.setPositiveButton(counter.getResources().getString(R.string.yes), new UpgradeProListener(counter));
            counter.alertbox2.create().show();
        }
        // The confirmation dialog is cancelled in both branches; the pro prompt, when shown, is a
        // separate dialog.
        dialog.cancel();
    }
}
