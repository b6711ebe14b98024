/*
 * Turns an editor action from a text field into a click on the target view, but only when that
 * view is enabled.
 */
package app.account;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

public final class ImeSubmitListener implements TextView.OnEditorActionListener {
    public final TextView targetView;

    public ImeSubmitListener(TextView targetView) {
        this.targetView = targetView;
    }

	@Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        View targetView = this.targetView;
		if (targetView.isEnabled()) {
            targetView.performClick();
        }
		// Always returns true, so the keyboard action is consumed even when no click happens.
		return true;
	}
}
