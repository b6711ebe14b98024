/*
 * Dialog button listener that only dismisses the dialog, whatever button or index was pressed.
 */
package app.quran.ui2;

import android.content.DialogInterface;

public final class DismissClickListener2 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
