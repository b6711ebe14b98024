/*
 * Asks the input field to redraw its border on every focus gain or loss, so the border follows
 * focus.
 */
package app.account;

import android.view.View;

public final class EmailFocusListener implements View.OnFocusChangeListener {
    public final AccountSheet.InputField focusCallback;

    public EmailFocusListener(AccountSheet.InputField focusCallback) {
        this.focusCallback = focusCallback;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean hasFocus) {
        focusCallback.updateBorder();
    }
}
