/*
 * A dialog button listener that cancels its dialog rather than dismissing it, so any cancel
 * listener also fires.
 */
package app.settings3;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.cancel();
    }
}
