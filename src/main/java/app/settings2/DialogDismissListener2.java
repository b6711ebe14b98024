/*
 * Dismisses the dialog it is attached to when any of its buttons is pressed, whatever button index
 * arrives.
 */
package app.settings2;

import android.content.DialogInterface;

    public final class DialogDismissListener2 implements DialogInterface.OnClickListener {
        public DialogDismissListener2() {
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
