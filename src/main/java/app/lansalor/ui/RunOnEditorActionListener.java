/*
 * Runs the wrapped action for every editor action, whatever the action id or key event is. It
 * returns true to report the action as handled, so the view's default handling for it does not
 * run.
 */
package app.lansalor.ui;

import app.quran.ui.ActionRunnable;

import android.view.KeyEvent;
import android.widget.TextView;

public final class RunOnEditorActionListener implements TextView.OnEditorActionListener {
    public final ActionRunnable runnable;

    public RunOnEditorActionListener(ActionRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        this.runnable.run();
        return true;
    }
}
