/*
 * Feeds PrayerRow items to a list view, one ramadanrow layout per row. Both public fields must be
 * assigned before the adapter is attached, because getCount and getView read them directly. Row
 * views are recycled, with their four TextViews cached in a ViewHolder stored as the view's tag.
 */
package app.ramadan.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

/**
 * List adapter over {@link PrayerRow} items, inflating R.layout.ramadanrow
 * and reusing rows through a view holder.
 */
public final class PrayerRowAdapter extends BaseAdapter {
    /**
     * List order is display order, and its size is the row count.
     */
    public ArrayList<PrayerRow> rows;
    public LayoutInflater inflater;

    public static final class ViewHolder {
        public TextView hijri;
        public TextView date;
        public TextView suhoor;
        public TextView iftaar;
    }

    @Override
    public final int getCount() {
        return rows.size();
    }

    @Override
    public final Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is simply the position, so ids change whenever rows are inserted or removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final ArrayList<PrayerRow> src = rows;

        View rowView = convertView;
        ViewHolder holder;
        // A new row is inflated and its views are looked up only when no recycled view is
        // supplied.
        if (rowView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.ramadanrow, null);
            holder.hijri = (TextView) rowView.findViewById(R.id.lblhijri);
            holder.date = (TextView) rowView.findViewById(R.id.lbldate);
            holder.suhoor = (TextView) rowView.findViewById(R.id.lblsuhoor);
            holder.iftaar = (TextView) rowView.findViewById(R.id.lbliftaar);
            rowView.setTag(holder);
        } else {
            // A recycled view already carries its holder, so it needs no findViewById calls.
            holder = (ViewHolder) rowView.getTag();
        }

        // All four texts are set on every call, so a recycled row never shows data from its
        // previous position.
        holder.hijri.setText(src.get(position).hijri.toString());
        holder.date.setText(src.get(position).date.toString());
        holder.suhoor.setText(src.get(position).suhoor.toString());
        holder.iftaar.setText(src.get(position).iftaar.toString());
        return rowView;
    }
}
