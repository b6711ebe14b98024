/*
 * Binds a prediction to a simpler two-line row and installs a PredictionClickListener that reads
 * the stored prediction on each click. The secondary line is shown only when the prediction has
 * secondary text, and the primary line's gravity follows that choice.
 */
package app.autocomplete;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.gms.internal.firebase_auth_api.a0_2;

public final class PlainPredictionViewHolder extends RecyclerView.d0_2 {
    public final TextView primaryText;
    public final TextView secondaryText;
    /**
     * Null until the first bind, and the click listener ignores clicks while it is null.
     */
    public ab.h_2 prediction;
    public boolean lastItem;

    public PlainPredictionViewHolder(a0_2 fragmentHolder, View itemView) {
        super(itemView);
        this.primaryText = (TextView)itemView.findViewById(R.id.places_autocomplete_prediction_primary_text);
        this.secondaryText = (TextView)itemView.findViewById(R.id.places_autocomplete_prediction_secondary_text);
        itemView.setOnClickListener(new PredictionClickListener(this, fragmentHolder));
    }

    public final void bind(ab.h_2 prediction, boolean lastItem) {
        this.prediction = prediction;
        this.lastItem = lastItem;
        // The highlight colour is read through the context of this.a, and a new span is made on
        // every bind.
        SpannableString primaryText = prediction.f(new ForegroundColorSpan(this.a.getContext().getColor(R.color.places_autocomplete_prediction_primary_text_highlight)));
        this.primaryText.setText(primaryText);
        SpannableString secondaryText = prediction.g();
        // The text is set before the length check, so an empty secondary text also clears what an
        // earlier bind left.
        this.secondaryText.setText(secondaryText);
        // With no secondary line, the primary text is centred vertically.
        // Otherwise it sits at the bottom, above
        // the secondary line.
        if (secondaryText.length() == 0) {
            this.secondaryText.setVisibility(View.GONE);
            this.primaryText.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            this.secondaryText.setVisibility(View.VISIBLE);
            this.primaryText.setGravity(Gravity.BOTTOM);
        }

    }
}
