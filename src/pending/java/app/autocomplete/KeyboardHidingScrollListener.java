/*
 * Scroll-state listener for the predictions list: when the user starts dragging, it calls i() on
 * the fragment's a0 and then hides the soft keyboard from the list's window.
 */
package app.autocomplete;

import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.internal.og0;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.BaseAutocompleteImplFragment;

public final class KeyboardHidingScrollListener extends RecyclerView.r_2 {
    public final BaseAutocompleteImplFragment fragment;

    public KeyboardHidingScrollListener(BaseAutocompleteImplFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(RecyclerView recyclerView, int scrollState) {
        try {
            // State 1 is RecyclerView's SCROLL_STATE_DRAGGING; the idle and settling states do
            // nothing.
            if (scrollState == 1) {
                fragment.a0.i();
                InputMethodManager inputMethodManager = recyclerView.getContext().getSystemService(InputMethodManager.class);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
                }
            }
        } catch (Error | RuntimeException e) {
            // Failures go to og0.b and are rethrown unchanged.
            og0.b(e);
            throw e;
        }
    }
}
