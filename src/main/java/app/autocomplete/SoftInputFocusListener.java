/*
 * Shows the soft keyboard for a view when it gains focus and hides it from the view's window when
 * focus is lost.
 */
package app.autocomplete;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.libraries.places.internal.og0;

public final class SoftInputFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        try {
            InputMethodManager inputMethodManager = v.getContext().getSystemService(InputMethodManager.class);
            // getSystemService can return null, in which case focus changes leave the keyboard
            // alone.
            if (inputMethodManager != null) {
                if (hasFocus) {
                    // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                    inputMethodManager.showSoftInput(v, 1);
                } else {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

            }
        } catch (Error | RuntimeException e) {
            // Any Error or RuntimeException is passed to og0.b and then rethrown unchanged.
            og0.b(e);
            throw e;
        }
    }
}
