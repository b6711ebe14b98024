/*
 * Resets the whole session, including eventCount, without calling saveCount, then opens
 * UpgradeInAppActivity and cancels the dialog.
 */
package app.lansalor.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;
import com.Lansalor.Activityy.LansalorCounter;

public final class UpgradeProListener implements DialogInterface.OnClickListener {

    public final LansalorCounter counter;

    public UpgradeProListener(LansalorCounter counter) {
        this.counter = counter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LansalorCounter lansalorCounter = this.counter;
        // The loads run before the fields are zeroed, so any eventCount they set is overwritten
        // with 0 and the labels show 0 for count and mode.
        lansalorCounter.loadTodayTotals();
        lansalorCounter.loadSelectedTasbih();
        lansalorCounter.totalCounter = 0;
        lansalorCounter.mode = 0;
        lansalorCounter.eventCount = 0;
        lansalorCounter.setLables(0, 0, lansalorCounter.noofIncrement);
        // The intent is started from the counter activity, so it opens as part of that activity's
        // task.
        lansalorCounter.startActivity(new Intent(lansalorCounter.getApplicationContext(), UpgradeInAppActivity.class));
        dialog.cancel();
    }
}
