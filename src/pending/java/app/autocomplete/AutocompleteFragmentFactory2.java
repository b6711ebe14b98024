/*
 * Creates fragments by class name. AutocompleteImplFragment is built here with a theme, a view
 * model and three objects taken from an ri0, and every other class name goes to the superclass.
 */
package app.autocomplete;

import com.google.android.libraries.places.internal.a90;
import com.google.android.libraries.places.internal.ri0;
import com.google.android.libraries.places.internal.wi0;
import com.google.android.libraries.places.internal.xg0;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.AutocompleteImplFragment;

public final class AutocompleteFragmentFactory2 extends w1.v_2 {
    public final int theme;
    public final bb.n_2 client;
    public final xg0 viewModel;
    public final wi0 predictionSource;
    public final a90 analytics;

    /**
     * The client, prediction source and analytics are read from dependencies once, so every
     * fragment this factory builds receives the same instances.
     */
    public AutocompleteFragmentFactory2(int theme, ri0 dependencies, xg0 viewModel) {
        this.theme = theme;
        this.client = (bb.n_2)dependencies.d.zzb();
        this.viewModel = viewModel;
        this.predictionSource = dependencies.a();
        this.analytics = (a90)dependencies.c.zzb();
    }

    @Override
    public final w1.l_2 a(ClassLoader classLoader, String className) {
        // The class is resolved with w1.v_2.c first, and only an exact match with
        // AutocompleteImplFragment uses the five-argument constructor, so subclasses go to
        // super.a.
        return w1.v_2.c(classLoader, className) == AutocompleteImplFragment.class ? new AutocompleteImplFragment(this.theme, this.client, this.viewModel, this.predictionSource, this.analytics) : super.a(classLoader, className);
    }
}
