/*
 * Click listener holding one BaseAutocompleteImplFragment; each click calls n() on the fragment's
 * a0 and does nothing else.
 */
package app.autocomplete;

import android.view.View;

import com.google.android.libraries.places.widget.internal.autocomplete.ui.BaseAutocompleteImplFragment;

public final class ClearClickListener implements View.OnClickListener {
    public final BaseAutocompleteImplFragment fragment;

    public ClearClickListener(BaseAutocompleteImplFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.a0.n();
    }
}
