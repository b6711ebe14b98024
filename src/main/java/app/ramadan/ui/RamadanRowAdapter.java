/*
 * Feeds a ListView from a list of PrayerRow objects, one list entry per row, showing the hijri,
 * date, suhoor and iftaar texts. getView inflates the ramadanrow layout only when no recycled view
 * is passed in. It caches the four TextViews in a RamadanViewHolder stored as the view's tag, then
 * writes all four texts on every call.
 */
package app.ramadan.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

/**
 * ListView adapter for the Ramadan timetable rows.
 *
 * Binds each PrayerRow to four TextViews:
 * lblhijri, lbldate, lblsuhoor, lbliftaar.
 */
public final class RamadanRowAdapter extends BaseAdapter {

    /**
     * This is the caller's own list, not a copy, so getCount and getView see any later change to
     * it.
     */
    public final ArrayList<PrayerRow> rows;
    public final LayoutInflater inflater;

    public RamadanRowAdapter(Context context, ArrayList<PrayerRow> rows) {
        this.rows = rows;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id moves to a different row when rows are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RamadanViewHolder holder;

        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // four TextViews are looked up once.
        if (convertView == null) {
            holder = new RamadanViewHolder();
            convertView = inflater.inflate(R.layout.ramadanrow, null);
            holder.hijriView = (TextView) convertView.findViewById(R.id.lblhijri);
            holder.dateView = (TextView) convertView.findViewById(R.id.lbldate);
            holder.suhoorView = (TextView) convertView.findViewById(R.id.lblsuhoor);
            holder.iftaarView = (TextView) convertView.findViewById(R.id.lbliftaar);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder as its tag, which skips the findViewById
            // lookups.
            holder = (RamadanViewHolder) convertView.getTag();
        }

        // All four texts are set on every bind so a recycled row never shows an earlier row's
        // values; each field must be non-null because toString is called on it.
        holder.hijriView.setText(rows.get(position).hijri.toString());
        holder.dateView.setText(rows.get(position).date.toString());
        holder.suhoorView.setText(rows.get(position).suhoor.toString());
        holder.iftaarView.setText(rows.get(position).iftaar.toString());

        return convertView;
    }

    // --- View Holder ---

    public static final class RamadanViewHolder {
        public TextView hijriView;
        public TextView dateView;
        public TextView suhoorView;
        public TextView iftaarView;
    }
}
