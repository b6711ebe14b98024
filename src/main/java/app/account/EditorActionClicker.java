/*
 * Turns an editor action from the keyboard into a click on the target view. When the target is
 * disabled, nothing is clicked.
 */
package app.account;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

public final class EditorActionClicker implements TextView.OnEditorActionListener {
    public final TextView targetView;

    public EditorActionClicker(TextView targetView) {
        this.targetView = targetView;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        View button = targetView;
        // Returns true in both cases, so the editor action is treated as handled even when the
        // target is disabled.
        if (!button.isEnabled()) {
            return true;
        }
        button.performClick();
        return true;
    }
}
