/*
 * A dialog button listener that dismisses the dialog first, then calls onDialogConfirmed on its
 * AudioPlayer owner.
 */
package app.settings3;

import android.content.DialogInterface;

public final class DismissAndRunListener implements DialogInterface.OnClickListener {

    public final AudioPlayer owner;

    public DismissAndRunListener(AudioPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
        owner.continuePlayback();
    }
}
