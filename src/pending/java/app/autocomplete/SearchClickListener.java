/*
 * Click listener that calls j() on the fragment's a0 and then moves focus to the text field d0; a
 * throw from either call goes to og0.b and is rethrown.
 */
package app.autocomplete;

import android.view.View;

import com.google.android.libraries.places.internal.og0;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.BaseAutocompleteImplFragment;

public final class SearchClickListener implements View.OnClickListener {
    public final BaseAutocompleteImplFragment fragment;

    public SearchClickListener(BaseAutocompleteImplFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BaseAutocompleteImplFragment fragment = this.fragment;
        fragment.getClass();
        try {
            // Focus is requested only after a0.j() has returned.
            fragment.a0.j();
            fragment.d0.requestFocus();
        } catch (Error | RuntimeException e) {
            og0.b(e);
            throw e;
        }
    }
}
