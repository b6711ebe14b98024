/*
 * Handles a back press by calling n() on the a0 of a BaseAutocompleteImplFragment.
 */
package app.autocomplete;

import com.google.android.libraries.places.widget.internal.autocomplete.ui.BaseAutocompleteImplFragment;

public final class BackPressCallback2 extends e.z_2 {
    public final BaseAutocompleteImplFragment fragment;

    public BackPressCallback2(BaseAutocompleteImplFragment fragment) {
        // The superclass constructor receives true.
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        this.fragment.a0.n();
    }
}
