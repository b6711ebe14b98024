/*
 * Finishes the counter activity, then cancels the dialog; SaveConfirmListener uses it as the
 * cancel button of the pro prompt, so that path leaves without saving.
 */
package app.lansalor.dialog;

import android.content.DialogInterface;

import com.Lansalor.Activityy.LansalorCounter;

public final class ExitAlertListener implements DialogInterface.OnClickListener {

    public final LansalorCounter counter;

    public ExitAlertListener(LansalorCounter counter) {
        this.counter = counter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.counter.finish();
        dialog.cancel();
    }
}
