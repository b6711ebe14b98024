/*
 * Receives a dialog button click and does nothing with it, whichever dialog or button index
 * arrives.
 */
package app.mirefen.listeners;

import android.content.DialogInterface;

/**
 * No-op click handler.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // intentionally empty
    }
}
