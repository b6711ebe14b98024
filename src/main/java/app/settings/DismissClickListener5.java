/*
 * Dialog button handler that cancels its dialog; the sura download limit dialog uses it for its OK
 * button.
 */
package app.settings;

import android.content.DialogInterface;

public final class DismissClickListener5 implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
