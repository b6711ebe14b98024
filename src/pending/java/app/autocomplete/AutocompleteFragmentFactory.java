/*
 * Fragment factory that builds BaseAutocompleteImplFragment with the mode, session token and theme
 * given at construction, and leaves every other class to the parent factory.
 */
package app.autocomplete;

import com.google.android.libraries.places.internal.xg0;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.BaseAutocompleteImplFragment;

import app.host.BaseFragment;
import app.host.v_2;

public final class AutocompleteFragmentFactory extends v_2 {
    public final int mode;
    public final xg0 sessionToken;
    public final int theme;

    public AutocompleteFragmentFactory(int mode, xg0 sessionToken, int theme) {
        this.mode = mode;
        this.sessionToken = sessionToken;
        this.theme = theme;
    }

    @Override
    public final BaseFragment a(ClassLoader classLoader, String className) {
        // The class must match exactly, so a subclass of BaseAutocompleteImplFragment is sent to
        // super.a instead.
        if (v_2.c(classLoader, className) == BaseAutocompleteImplFragment.class) {
            return new BaseAutocompleteImplFragment(this.mode, this.sessionToken, this.theme);
        }
        return super.a(classLoader, className);
    }
}
