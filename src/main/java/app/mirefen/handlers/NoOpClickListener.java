/*
 * Dialog button handler with an empty body, so a click runs no code of its own.
 */
package app.mirefen.handlers;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
