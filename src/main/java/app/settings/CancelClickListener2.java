/*
 * Dialog button listener that cancels the dialog, which also runs any registered cancel listener.
 */
package app.settings;

import android.content.DialogInterface;

public final class CancelClickListener2 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
