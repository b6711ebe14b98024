package app.quran.ui2;

import android.content.DialogInterface;

/**
 * Dialog button handler that only closes the dialog, whichever button was pressed.
 */
public final class DismissListener implements DialogInterface.OnClickListener {


    @Override
    public void onClick(final DialogInterface dialog,
                        final int which) {
        dialog.dismiss();

    }
}
