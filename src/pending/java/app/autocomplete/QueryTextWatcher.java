/*
 * Text watcher for the query field: after each edit it passes d0's selection end and the whole
 * current text to a0.g, while the before and during callbacks do nothing.
 */
package app.autocomplete;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.libraries.places.internal.og0;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.BaseAutocompleteImplFragment;

public final class QueryTextWatcher implements TextWatcher {
    public final BaseAutocompleteImplFragment fragment;

    public QueryTextWatcher(BaseAutocompleteImplFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        try {
            BaseAutocompleteImplFragment fragment = this.fragment;
            String query = editable.toString();
            // The cursor position is read from the fragment's d0, not from the editable passed in,
            // and the text is copied to a String first.
            fragment.a0.g(fragment.d0.getSelectionEnd(), query);
        } catch (Error | RuntimeException e) {
            og0.b(e);
            throw e;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
