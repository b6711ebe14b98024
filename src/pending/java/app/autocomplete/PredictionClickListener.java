/*
 * Forwards a click on a plain prediction row to b0.h of the AutocompleteImplFragment held in
 * a0_2.c, passing the row's bound prediction and the value of its b().
 */
package app.autocomplete;

import android.view.View;

import com.google.android.gms.internal.firebase_auth_api.a0_2;
import com.google.android.libraries.places.internal.og0;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.AutocompleteImplFragment;

public final class PredictionClickListener implements View.OnClickListener {
    public final PlainPredictionViewHolder viewHolder;
    public final a0_2 fragmentHolder;

    public PredictionClickListener(PlainPredictionViewHolder viewHolder, a0_2 fragmentHolder) {
        this.viewHolder = viewHolder;
        this.fragmentHolder = fragmentHolder;
    }

    @Override
    public final void onClick(View v) {

        // Read at click time, so it is the prediction from the latest bind, and a row not yet
        // bound has null, so the click is dropped.
        ab.h_2 prediction = viewHolder.prediction;
        if (prediction == null) {
            return;
        }

        // Failures are reported before being rethrown.
        try {
            int position = viewHolder.b();
            // Throws ClassCastException if c holds another type, and the outer catch passes it to
            // og0.b and rethrows it.
            AutocompleteImplFragment fragment = (AutocompleteImplFragment)this.fragmentHolder.c;
            try {
                fragment.b0.h(prediction, position);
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
