/*
 * RecyclerView adapter that shows city search results from a list of LocalizedStrings. Each row is
 * either compact, showing only the name and one detail line, or full, showing coordinates, state,
 * country and code. Tapping a row hands its position to a LocationClickListener that belongs to
 * the ManuallySelectLocation screen. The list, mode, screen and inflater are public fields with no
 * constructor, so they must be set before the adapter is attached.
 */
package com.PriteDex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

public final class CitySearchAdapter extends RecyclerView.Adapter {
    public ArrayList<LocalizedStrings> cities;
    public boolean compactMode;
    public ManuallySelectLocation manualLocationScreen;
    public LayoutInflater inflater;

    @Override
    public final int getItemCount() {
        // Throws if cities has not been set yet.
        return this.cities.size();
    }

    /**
     * Its view fields stay null until onCreateViewHolder fills them in.
     */
    public final class CityViewHolder extends RecyclerView.ViewHolder {
        public TextView cityName;
        public TextView countryCode;
        public TextView countryName;
        public TextView stateName;
        public TextView latitudeText;
        public LinearLayout rootLayout;
        public LinearLayout poweredByLayout;

        public CityViewHolder(final View poweredbyItem) {
            super(poweredbyItem);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without attaching to the parent, because RecyclerView adds them
        // itself.
        View cityView = inflater.inflate(R.layout.search_city_item, parent, false);
        CityViewHolder viewHolder = new CityViewHolder(cityView);
        viewHolder.cityName = cityView.findViewById(R.id.lblcityName);
        viewHolder.latitudeText = cityView.findViewById(R.id.lblLati);
        viewHolder.stateName = cityView.findViewById(R.id.lblStateName);
        viewHolder.countryName = cityView.findViewById(R.id.lblCountry);
        viewHolder.countryCode = cityView.findViewById(R.id.lblCountryCode);
        viewHolder.rootLayout = cityView.findViewById(R.id.rlMain);
        viewHolder.poweredByLayout = cityView.findViewById(R.id.rlPoweredby);
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CityViewHolder holder = (CityViewHolder) viewHolder;
        TextView countryCode = holder.countryCode;
        TextView countryName = holder.countryName;
        TextView stateName = holder.stateName;
        TextView latitudeText = holder.latitudeText;
        View poweredbyLayout = holder.poweredByLayout;
        TextView cityName = holder.cityName;

        // The coordinate pair is built from the sixth and first fields, in that order; for
        // example, values "21.4" and "39.8" give "(21.4, 39.8)".
        String lati = this.cities.get(position).sixth;
        String longi = this.cities.get(position).first;
        String code = this.cities.get(position).second;
        // Every branch sets every view, because recycled rows would otherwise keep the text or
        // visibility of an earlier city.
        if (this.compactMode) {
            cityName.setText(this.cities.get(position).third);
            latitudeText.setText("");
            stateName.setText(this.cities.get(position).fourth);
            countryName.setText("");
            countryCode.setText("");
            // In compact mode the powered-by footer shows only on the last row. In a list of 5,
            // only position 4 shows it.
            if (position == this.cities.size() - 1) {
                poweredbyLayout.setVisibility(View.VISIBLE);
            } else {
                poweredbyLayout.setVisibility(View.GONE);
            }
        } else {
            poweredbyLayout.setVisibility(View.GONE);

            cityName.setText(this.cities.get(position).third);
            latitudeText.setText("(" + lati + ", " + longi + ")");
            // The trailing comma separates the state from the country name shown next to it.
            stateName.setText(this.cities.get(position).fifth + ",");
            countryName.setText(this.cities.get(position).fourth);
            countryCode.setText("(" + code + ")");
        }
        // A new listener is made on each bind, so a recycled row always reports its current
        // position.
        holder.rootLayout.setOnClickListener(new LocationClickListener(this, position));
    }
}
