/*
 * Wraps one listener; the dialog and button index reach it unchanged, with nothing added before or
 * after.
 */
package app.settings3;

import android.content.DialogInterface;

/**
 * Forwards dialog clicks to another listener.
 */
public final class ForwardingClickListener implements DialogInterface.OnClickListener {

    public final DialogInterface.OnClickListener delegate;

    public ForwardingClickListener(DialogInterface.OnClickListener delegate) {
        // A null delegate is accepted here and fails only at the first click.
        this.delegate = delegate;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.delegate.onClick(dialog, which);
    }
}
