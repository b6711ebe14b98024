/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed.
 */
package com.PriteDex;

import android.content.DialogInterface;

/**
 * Dismisses the dialog on click.
 */
public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    @Override public final void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
}
