/*
 * Dialog button listener that dismisses the dialog directly, without going through cancel.
 */
package app.settings3;

import android.content.DialogInterface;

public final class DismissClickListener4 implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
