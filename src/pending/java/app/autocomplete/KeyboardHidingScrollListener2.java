/*
 * Reacts to a change in the list's scroll state. When the new state is 1, it calls b0.i() on the
 * fragment and hides the soft keyboard from the list's window. Any other state is ignored, and
 * errors are passed to og0.b and rethrown.
 */
package app.autocomplete;

import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.internal.og0;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.AutocompleteImplFragment;

public final class KeyboardHidingScrollListener2 extends RecyclerView.r_2 {
    public final AutocompleteImplFragment fragment;

    public KeyboardHidingScrollListener2(AutocompleteImplFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void a(RecyclerView recyclerView, int newState) {
        // Hide the keyboard once the user starts dragging the list.
        if (newState == 1) {
            try {
                // b0.i() runs before the keyboard is hidden, and it still runs when no
                // InputMethodManager is available.
                this.fragment.b0.i();
                InputMethodManager inputMethodManager = recyclerView.getContext().getSystemService(InputMethodManager.class);
                if (inputMethodManager != null) {
                    // Flags 0 set no restriction on hiding, so the keyboard is hidden however it
                    // was shown.
                    inputMethodManager.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
                }
            } catch (Error | RuntimeException e) {
                og0.b(e);
                throw e;
            }

        }
    }
}
