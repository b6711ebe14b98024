/*
 * Feeds city search results to a RecyclerView, one search_city_item row per StringFields entry, in
 * one of two layouts chosen at construction. With the footer on, a row shows only the name and the
 * countryName value, and the last row also shows the powered-by strip. With it off, a row shows
 * the name, coordinates, admin name, country and country code. Each bound row gets a
 * CityItemClickListener that carries its position.
 */
package app.settings2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SydaTro.IslamicCalFree.R;

import query.filter.StringUtils;

import java.util.ArrayList;

// ======================== ManuallySelectLocation: City search adapter ========================
public final class CitySearchAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    /**
     * Held as given, not copied; getItemCount reads its size directly.
     */
    public final ArrayList<StringFields> cities;
    public final Context context;
    /**
     * Inverse of the constructor's hidePoweredBy flag.
     */
    public final boolean showFooter;

    public CitySearchAdapter(Context context, ArrayList<StringFields> cities, boolean hidePoweredBy) {
        this.inflater = LayoutInflater.from(context);
        this.cities = cities;
        this.context = context;
        this.showFooter = !hidePoweredBy;
    }

    @Override public final int getItemCount() {
        return this.cities.size();
    }

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CityViewHolder vh = (CityViewHolder) holder;
        ArrayList<StringFields> lst = this.cities;
        StringFields city = lst.get(position);
        String lat = lst.get(position).latitude;
        String lng = lst.get(position).longitude;
        String countryCode = lst.get(position).countryCode;
        if (showFooter) {
            vh.cityName.setText(lst.get(position).name);
            vh.latitude.setText("");
            String state = lst.get(position).countryName;
            vh.stateName.setText(state);
            vh.country.setText("");
            vh.countryCode.setText("");
            int lastIndex = lst.size() - 1;
            // Only the final position shows the strip; with three results, position 2 shows it
            // while 0 and 1 hide it, and setting GONE explicitly clears a recycled row that was
            // showing it.
            if (position == lastIndex) {
                vh.poweredBy.setVisibility(View.VISIBLE);
            } else {
                vh.poweredBy.setVisibility(View.GONE);
            }
        } else {
            // This layout never shows the strip.
            vh.poweredBy.setVisibility(View.GONE);
            String cityName = lst.get(position).name;
            vh.cityName.setText(cityName);
            vh.latitude.setText(StringUtils.appendPair(new StringBuilder("(").append(lat).append(", "), lng, ")"));
            String stateName = lst.get(position).adminName;
            vh.stateName.setText(StringUtils.appendPair(new StringBuilder(), stateName, ","));
            String country = lst.get(position).countryName;
            vh.country.setText(country);
            // The code is shown in parentheses, for example (FR).
            vh.countryCode.setText("(" + countryCode + ")");
        }
        // A new listener is made on every bind so that it carries the position this recycled row
        // now holds.
        vh.mainLayout.setOnClickListener(new CityItemClickListener(this, position));
    }

    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = this.inflater.inflate(R.layout.search_city_item, parent, false);
        return new CityViewHolder(view);
    }

    /**
     * Looks up the row's views once, so binding needs no findViewById calls.
     */
    public final class CityViewHolder extends RecyclerView.ViewHolder {
        public final TextView cityName;
        public final TextView latitude;
        public final TextView stateName;
        public final TextView country;
        public final TextView countryCode;
        public final LinearLayout mainLayout;
        public final LinearLayout poweredBy;

        public CityViewHolder(View itemView) {
            super(itemView);
            this.cityName = (TextView) itemView.findViewById(R.id.lblcityName);
            this.latitude = (TextView) itemView.findViewById(R.id.lblLati);
            this.stateName = (TextView) itemView.findViewById(R.id.lblStateName);
            this.country = (TextView) itemView.findViewById(R.id.lblCountry);
            this.countryCode = (TextView) itemView.findViewById(R.id.lblCountryCode);
            this.mainLayout = (LinearLayout) itemView.findViewById(R.id.rlMain);
            this.poweredBy = (LinearLayout) itemView.findViewById(R.id.rlPoweredby);
        }
    }
}
