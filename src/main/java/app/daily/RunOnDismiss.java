package app.daily;

import android.content.DialogInterface;

/** Runs the given Runnable, if any, when the dialog is dismissed. */
public final class RunOnDismiss implements android.content.DialogInterface.OnDismissListener {
    public final Runnable onDismissAction;
    public RunOnDismiss(Runnable runnable) { this.onDismissAction = runnable; }
    @Override public final void onDismiss(android.content.DialogInterface dialog) {
        // A null runnable makes dismissal a no-op, so callers may pass null.
        if (onDismissAction != null) onDismissAction.run();
    }
}
