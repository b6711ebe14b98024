/*
 * Forwards a click on a detailed prediction row to the a0 of the fragment held in pb0.b, passing
 * the prediction bound to the row and the value of the holder's b().
 */
package app.autocomplete;

import android.view.View;

import com.google.android.libraries.places.internal.og0;
import com.google.android.libraries.places.internal.pb0;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.BaseAutocompleteImplFragment;

public final class DetailedPredictionClickListener implements View.OnClickListener {
    public final DetailedPredictionViewHolder viewHolder;
    public final pb0 fragmentHolder;

    public DetailedPredictionClickListener(DetailedPredictionViewHolder viewHolder, pb0 fragmentHolder) {
        this.viewHolder = viewHolder;
        this.fragmentHolder = fragmentHolder;
    }

    @Override
    public final void onClick(View v) {

        // The prediction is read at click time, so it is the one from the most recent bind. Before
        // any bind it is null and the click is ignored.
        ab.h_2 prediction = viewHolder.prediction;
        if (prediction == null) {
            return;
        }

        // Failures are reported before being rethrown.
        try {
            int position = viewHolder.b();
            // The cast throws ClassCastException if fragmentHolder.b holds another type, and the
            // outer catch passes that exception to og0.b and rethrows it.
            BaseAutocompleteImplFragment fragment = (BaseAutocompleteImplFragment)this.fragmentHolder.b;
            try {
                fragment.a0.h(prediction, position);
            } catch (Error | RuntimeException e) {
                og0.b(e);
                throw e;
            }
        } catch (Error | RuntimeException e) {
            og0.b(e);
            throw e;
        }

    }
}
