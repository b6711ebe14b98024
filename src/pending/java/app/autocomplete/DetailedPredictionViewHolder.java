/*
 * Binds one autocomplete prediction to a row with a primary line, a secondary line and an optional
 * icon. The constructor looks up the views, builds two colour spans once for reuse across binds,
 * and installs a DetailedPredictionClickListener that reads the prediction stored by bind. bind
 * applies the view model's style spec, then builds the secondary line from the prediction's
 * secondary text and an optional distance in miles.
 */
package app.autocomplete;

import dramerex.BuilderJoin;
import dramerex.ShapeAndPrefs;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.Spanned;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.gms.internal.firebase_auth_api.e7_2;
import com.google.android.libraries.places.internal.pb0;
import com.google.android.libraries.places.internal.xg0;

import java.text.DecimalFormat;

public final class DetailedPredictionViewHolder extends RecyclerView.d0_2 {
    public final TextView primaryText;
    public final TextView secondaryText;
    public final ImageView icon;
    public final FrameLayout iconContainer;
    /**
     * Used only to colour the separator dot between the distance and the secondary text.
     */
    public final ForegroundColorSpan surfaceSpan;
    /**
     * Passed to prediction.f when building the primary text.
     */
    public final ForegroundColorSpan dimSpan;
    public final xg0 viewModel;
    public ab.h_2 prediction;
    /**
     * Set by bind from its second argument, and PredictionAdapter2 passes its firstBatch flag
     * here.
     */
    public boolean showAsSelected;

    public DetailedPredictionViewHolder(pb0 fragmentHolder, View itemView, xg0 viewModel) {
        super(itemView);
        this.dimSpan = new ForegroundColorSpan(e7_2.m(itemView, R.attr.placesColorOnSurfaceVariant));
        this.surfaceSpan = new ForegroundColorSpan(e7_2.m(itemView, R.attr.placesColorOnSurface));
        this.primaryText = (TextView)itemView.findViewById(R.id.autocomplete_prediction_primary_text);
        this.secondaryText = (TextView)itemView.findViewById(R.id.autocomplete_prediction_secondary_text);
        this.icon = (ImageView)itemView.findViewById(R.id.list_item_icon);
        this.iconContainer = (FrameLayout)itemView.findViewById(R.id.list_item_icon_container);
        this.viewModel = viewModel;
        itemView.setOnClickListener(new DetailedPredictionClickListener(this, fragmentHolder));
    }

    public final void bind(ab.h_2 prediction, boolean showAsSelected) {

        this.prediction = prediction;
        this.showAsSelected = showAsSelected;
        // A null style spec, icon spec or text layout leaves the matching views as they were.
        hb.c_2 styleSpec = this.viewModel.s();

        if (styleSpec != null) {
            hb.d_2 iconSpec = styleSpec.d;
            if (iconSpec != null) {
                int visibility;
                // iconSpec.b is used as a drawable resource id, and a value of 0 hides the icon
                // container instead.
                if (iconSpec.b == 0) {
                    visibility = View.GONE;
                    this.iconContainer.setVisibility(visibility);
                } else {
                    visibility = View.VISIBLE;
                    this.iconContainer.setVisibility(visibility);
                    this.icon.setImageResource(iconSpec.b);
                }
            }

            hb.b_2 textLayout = styleSpec.b;
            // Only the constant at ordinal 1 switches both lines to multi-line, and any other
            // layout leaves the line setting unchanged.
            if (textLayout != null && textLayout.ordinal() == 1) {
                this.primaryText.setSingleLine(false);
                this.secondaryText.setSingleLine(false);
            }
        }

        SpannableString primaryText = prediction.f(this.dimSpan);
        this.primaryText.setText(primaryText);
        SpannableString secondaryText = prediction.g();

        Integer distanceMeters = this.prediction.b();
        String distanceText;
        if (distanceMeters == null) {
            distanceText = "";
        } else {
            // Meters to miles.
            double miles = distanceMeters * 0.000621371;
            // A whole-mile result takes the integer path with no decimal point, so 0 meters gives
            // 0.0 and "0 mi". Other values round to at most one decimal, so 5000 meters is
            // 3.106855 miles and shows "3.1 mi", and 1609 meters is about 0.9998 and shows "1 mi".
            if (miles % 1.0 == 0.0) {
                int size = (int) miles;
                // The builder is sized for the digits plus the three characters of " mi".
                StringBuilder sb = new StringBuilder(String.valueOf(size).length() + 3);
                distanceText = ShapeAndPrefs.d(size, " mi", sb);
            } else {
                DecimalFormat df = new DecimalFormat("#.#");
                distanceText = String.valueOf(df.format(miles)).concat(" mi");
            }
        }

        // The line is made visible first so that a holder hidden by an earlier bind shows again.
        // Then it is either joined with a separator, given the distance only or the secondary text
        // only, or hidden when both are empty.
        this.secondaryText.setVisibility(View.VISIBLE);
        if (secondaryText.length() != 0 && distanceText.length() != 0) {
            // String.valueOf keeps only the characters of the secondary text, so the joined line
            // carries no spans but the dot's colour.
            String combinedStr = String.valueOf(secondaryText);
            // The capacity covers the distance, the five-character separator and the secondary
            // text.
            StringBuilder sb2 = new StringBuilder(distanceText.length() + 5 + combinedStr.length());
            String mergedText = BuilderJoin.join(sb2, distanceText, "  \u00b7  ", combinedStr);

            SpannableString combinedText = new SpannableString(mergedText);
            int distanceLength = distanceText.length();
            // Colour the separator dot.
            combinedText.setSpan(this.surfaceSpan, distanceLength + 2, distanceLength + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.secondaryText.setText(combinedText);

        } else if (distanceText.length() != 0) {
            this.secondaryText.setText(distanceText);
        } else if (secondaryText.length() != 0) {
            this.secondaryText.setText(secondaryText);
        } else {
            this.secondaryText.setVisibility(View.GONE);
        }

    }
}
