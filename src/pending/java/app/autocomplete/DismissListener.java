/*
 * Dialog dismiss listener that sets n0 on its BaseAutocompleteImplFragment to false every time the
 * dialog is dismissed, whatever caused the dismissal.
 */
package app.autocomplete;

import android.content.DialogInterface;

import com.google.android.libraries.places.widget.internal.autocomplete.ui.BaseAutocompleteImplFragment;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final BaseAutocompleteImplFragment fragment;

    public DismissListener(BaseAutocompleteImplFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        fragment.n0 = false;
    }
}
