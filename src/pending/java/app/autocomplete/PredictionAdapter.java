/*
 * Adapter for autocomplete predictions. Lists submitted through p record whether results have just
 * appeared after an empty list, and each bound row receives that flag along with its prediction.
 * Rows are PlainPredictionViewHolder instances inflated from places_autocomplete_prediction and
 * wired to the listener given at construction.
 */
package app.autocomplete;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.s_2;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.gms.internal.firebase_auth_api.a0_2;
import com.google.android.libraries.places.internal.og0;

import java.util.List;

public final class PredictionAdapter extends s_2 {
    /**
     * True only when the list before the latest p call had no items and the new list has some; it
     * starts as true before any p call.
     */
    public boolean wasEmpty = true;
    public final a0_2 listener;
    public int itemCount;

    public PredictionAdapter(a0_2 listener) {
        super(new PredictionDiffCallback());
        this.listener = listener;
    }

    @Override
    public final void i(RecyclerView.d0_2 holder, int position) {
        PlainPredictionViewHolder viewHolder = (PlainPredictionViewHolder) holder;
        try {
            viewHolder.bind((ab.h_2) this.d.f.get(position), this.wasEmpty);
        } catch (Error | RuntimeException e) {
            og0.b(e);
            throw e;
        }
    }

    @Override
    public final RecyclerView.d0_2 k(ViewGroup viewGroup, int viewType) {
        try {
            return new PlainPredictionViewHolder(this.listener, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.places_autocomplete_prediction, viewGroup, false));
        } catch (Error | RuntimeException e) {
            og0.b(e);
            throw e;
        }
    }

    @Override
    public final void p(List list) {
        try {
            boolean firstResults = false;
            // For example, itemCount 0 with a list of 3 gives true and sets itemCount to 3, a
            // following list of 5 gives false, and a null list gives false and resets itemCount to
            // 0.
            if (this.itemCount == 0 && list != null && !list.isEmpty()) {
                firstResults = true;
            }
            this.wasEmpty = firstResults;
            this.itemCount = list != null ? list.size() : 0;
            super.p(list);
        } catch (Error | RuntimeException e) {
            og0.b(e);
            throw e;
        }
    }
}
