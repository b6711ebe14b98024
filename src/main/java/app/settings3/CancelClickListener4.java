/*
 * Dialog button listener that cancels the dialog, so any cancel listener on it runs before the
 * dismissal.
 */
package app.settings3;

import android.content.DialogInterface;

public final class CancelClickListener4 implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }
