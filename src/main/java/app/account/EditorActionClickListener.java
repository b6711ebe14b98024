/*
 * Turns the keyboard's editor action into a click on the given view when that view is enabled. It
 * returns true for every action, so the action is always reported as handled, even when the view
 * is disabled.
 */
package app.account;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

final class EditorActionClickListener implements TextView.OnEditorActionListener {
    private final TextView textView;

    EditorActionClickListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        View textView = this.textView;
        if (textView.isEnabled()) {
            textView.performClick();
        }
        return true;
    }
}
