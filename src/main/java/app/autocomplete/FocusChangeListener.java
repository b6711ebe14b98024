/*
 * Shows the soft keyboard for a view when it gains focus (flag 1 is SHOW_IMPLICIT) and hides it
 * from that view's window when focus leaves; any Error or RuntimeException goes to og0.b and is
 * rethrown.
 */
package app.autocomplete;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.libraries.places.internal.og0;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        try {
            InputMethodManager inputMethodManager = view.getContext().getSystemService(InputMethodManager.class);
            // Without an input method service there is nothing to show or hide, so the change is
            // ignored.
            if (inputMethodManager == null) {
                return;
            }
            if (hasFocus) {
                inputMethodManager.showSoftInput(view, 1);
            } else {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Error | RuntimeException e) {
            og0.b(e);
            throw e;
        }
    }
}
