/*
 * Adapts a HijriAdjustRunnable to a dialog dismiss listener: each time the dialog is dismissed, by
 * any route, the runnable runs once, and the dialog argument is not used.
 */
package app.settings3;

import android.content.DialogInterface;

public final class DismissListenerAdapter implements DialogInterface.OnDismissListener {
    public final HijriAdjustRunnable action;

    public DismissListenerAdapter(final HijriAdjustRunnable action) {
        this.action = action;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        action.run();
    }
}
