/*
 * Feeds prediction lists into a recycler list of DetailedPredictionViewHolder rows. p records
 * whether a non-empty list follows an empty one, then hands the list to the superclass, which was
 * given a PredictionDiffCallback2. i binds each row with that flag, and k inflates rows in the
 * stored theme.
 */
package app.autocomplete;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.places.internal.og0;
import com.google.android.libraries.places.internal.pb0;
import com.google.android.libraries.places.internal.xg0;

import java.util.List;

public final class PredictionAdapter2 extends androidx.recyclerview.widget.s_2 {
    public final pb0 clickListener;
    public final xg0 viewModel;
    public final int theme;
    /**
     * Starts true and is recomputed on each call to p, and every row bound afterwards gets its
     * current value.
     */
    public boolean firstBatch = true;
    /**
     * Size of the last list given to p, with null counted as 0. It starts at 0, so the first
     * non-empty list also sets firstBatch.
     */
    public int previousSize;

    public PredictionAdapter2(pb0 clickListener, xg0 viewModel, int theme) {
        super(new PredictionDiffCallback2());
        this.clickListener = clickListener;
        this.viewModel = viewModel;
        this.theme = theme;
    }

    @Override
    public final void i(RecyclerView.d0_2 holder, int position) {

        // The cast relies on k, which only ever builds DetailedPredictionViewHolder.
        DetailedPredictionViewHolder viewHolder = (DetailedPredictionViewHolder)holder;
        try {
            // Reads the item at position from d.f and binds it with the current firstBatch value.
            ab.h_2 prediction = (ab.h_2)d.f.get(position);
            viewHolder.bind(prediction, this.firstBatch);
        } catch (Error | RuntimeException e) {
            og0.b(e);
            throw e;
        }

    }


    @Override
    public final RecyclerView.d0_2 k(ViewGroup parent, int viewType) {

        try {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Wrapping the parent's context in the theme makes the inflated row resolve
            // attributes, such as the holder's colour attributes, from that theme.
            ContextThemeWrapper themedContext = new ContextThemeWrapper(parent.getContext(), this.theme);
            View view = inflater.cloneInContext(themedContext).inflate(R.layout.autocomplete_prediction_item, parent, false);
            return new DetailedPredictionViewHolder(this.clickListener, view, this.viewModel);
        } catch (Error | RuntimeException e) {
            og0.b(e);
            throw e;
        }

    }

    @Override
    public final void p(List list) {

        try {
            // True only when a non-empty list follows an empty one.
            this.firstBatch = this.previousSize == 0 && list != null ? !list.isEmpty() : false;
            // Computed after firstBatch, because that flag needs the previous size.
            this.previousSize = list != null ? list.size() : 0;
            super.p(list);
        } catch (Error | RuntimeException e) {
            og0.b(e);
            throw e;
        }

    }
}
