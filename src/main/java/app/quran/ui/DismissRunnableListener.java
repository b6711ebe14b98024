package app.quran.ui;

import android.content.DialogInterface;

/** Runs the given action when the dialog is dismissed. */
public final class DismissRunnableListener implements DialogInterface.OnDismissListener {
    public final Runnable action;
    public DismissRunnableListener (Runnable action) { this.action = action; }
    @Override
    public final void onDismiss(DialogInterface ifd) { action.run(); }
}
