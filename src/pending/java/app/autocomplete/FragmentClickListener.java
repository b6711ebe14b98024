/*
 * Click listener that forwards every click to Y() on the BaseAutocompleteImplFragment given at
 * construction; the clicked view itself is not used.
 */
package app.autocomplete;

import android.view.View;

import com.google.android.libraries.places.widget.internal.autocomplete.ui.BaseAutocompleteImplFragment;

public final class FragmentClickListener implements View.OnClickListener {
    public final BaseAutocompleteImplFragment fragment;

    public FragmentClickListener(BaseAutocompleteImplFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.Y();
    }
}
