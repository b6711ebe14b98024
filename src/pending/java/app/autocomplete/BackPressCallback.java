/*
 * Back-press callback tied to one AutocompleteImplFragment; each press calls n() on that
 * fragment's b0, and the constructor passes true to z_2.
 */
package app.autocomplete;

import com.google.android.libraries.places.widget.internal.autocomplete.ui.AutocompleteImplFragment;

import app.backpress.z_2;

public final class BackPressCallback extends z_2 {
    public final AutocompleteImplFragment fragment;

    public BackPressCallback(AutocompleteImplFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        fragment.b0.n();
    }
}
