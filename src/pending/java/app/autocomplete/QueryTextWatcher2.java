/*
 * After each edit, passes the d0 selection end and the new text to b0.g of an
 * AutocompleteImplFragment. The two earlier callbacks do nothing.
 */
package app.autocomplete;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.libraries.places.internal.og0;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.AutocompleteImplFragment;

public final class QueryTextWatcher2 implements TextWatcher {
    public final AutocompleteImplFragment fragment;

    public QueryTextWatcher2(AutocompleteImplFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        try {
            // The selection end is read from d0 rather than from s, so it assumes s is d0's text,
            // and any Error or RuntimeException is passed to og0.b and rethrown.
            this.fragment.b0.g(this.fragment.d0.getSelectionEnd(), s.toString());
        } catch (Error | RuntimeException e) {
            og0.b(e);
            throw e;
        }
    }

}
