/*
 * Runs the wrapped ConfirmAction on every editor action from a TextView, whatever the action id or
 * key event.
 */
package app.names.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import actions.ConfirmAction;

public final class EditorActionRunner implements TextView.OnEditorActionListener {
    public final ConfirmAction action;

    public EditorActionRunner(ConfirmAction action) {
        this.action = action;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        this.action.run();
        // Returning true consumes the action, so the default handling, such as moving focus, does
        // not follow.
        return true;
    }
}
