/*
 * Compares pairs of predictions: a uses equals on the whole prediction, and b uses equals on their
 * c() values.
 */
package app.autocomplete;

import com.google.android.libraries.places.internal.og0;

public final class PredictionDiffCallback2 extends androidx.recyclerview.widget.m_2.e_2 {

    @Override
    public final boolean a(Object oldItem, Object newItem) {
        return ((ab.h_2)oldItem).equals((ab.h_2)newItem);
    }


    @Override
    public final boolean b(Object oldItem, Object newItem) {

        ab.h_2 oldPrediction = (ab.h_2)oldItem;
        ab.h_2 newPrediction = (ab.h_2)newItem;
        try {
            // oldPrediction.c() must be non-null, or the NullPointerException goes to og0.b and is
            // rethrown.
            return oldPrediction.c().equals(newPrediction.c());
        } catch (Error | RuntimeException e) {
            og0.b(e);
            throw e;
        }
    }
}
