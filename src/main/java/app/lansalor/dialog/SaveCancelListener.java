/*
 * Leaves the counter screen without saving the running total by finishing the activity, then
 * cancels the dialog.
 */
package app.lansalor.dialog;

import android.content.DialogInterface;

import com.Lansalor.Activityy.LansalorCounter;

public final class SaveCancelListener implements DialogInterface.OnClickListener {

    public final LansalorCounter counter;

    public SaveCancelListener(LansalorCounter counter) {
        this.counter = counter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.counter.finish();
        dialog.cancel();
    }
}
