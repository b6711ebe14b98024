/*
 * Item comparison for the prediction list: a matches two items only when the predictions are equal
 * as a whole, and b only when their c() values are equal; both cast to h_2 and so accept only h_2
 * items.
 */
package app.autocomplete;

import ab.h_2;

import androidx.recyclerview.widget.m_2;

import com.google.android.libraries.places.internal.og0;

public final class PredictionDiffCallback extends m_2.e_2 {
    @Override
    public final boolean a(Object oldItem, Object newItem) {
        return ((h_2) oldItem).equals((h_2) newItem);
    }

    @Override
    public final boolean b(Object oldItem, Object newItem) {
        h_2 oldPrediction = (h_2) oldItem;
        h_2 newPrediction = (h_2) newItem;
        try {
            return oldPrediction.c().equals(newPrediction.c());
        } catch (Error | RuntimeException e) {
            og0.b(e);
            throw e;
        }
    }
}
