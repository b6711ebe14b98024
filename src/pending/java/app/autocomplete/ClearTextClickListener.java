/*
 * On a click, passes the d0 selection end and the current d0 text to b0.k of an
 * AutocompleteImplFragment. Any Error or RuntimeException is passed to og0.b and rethrown.
 */
package app.autocomplete;

import android.view.View;

import com.google.android.libraries.places.internal.og0;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.AutocompleteImplFragment;

public final class ClearTextClickListener implements View.OnClickListener {
    public final AutocompleteImplFragment fragment;

    public ClearTextClickListener(AutocompleteImplFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        try {
            // Both values are read at click time, so they reflect the text as it stands then.
            this.fragment.b0.k(this.fragment.d0.getSelectionEnd(), this.fragment.d0.getText().toString());
        } catch (Error | RuntimeException e) {
            og0.b(e);
            throw e;
        }
    }

}
