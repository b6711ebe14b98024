/*
 * Feeds rows of hijri date, date, suhoor, iftaar and a note into the share screen's table. getView
 * inflates a row layout only when no recycled view is supplied. On every bind it fills text, fonts
 * and colors from the row and from the static theme on ShareRamadanprayerTable. When
 * PrayerSettings has no coordinates, the time and note columns show a placeholder instead of
 * values.
 */
package app.ramadan.listeners;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Obritra.ShareRamadanprayerTable;

import java.util.ArrayList;

import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;
import app.settings3.ThemePresets;

// The adapter for the mini Ramadan table. Keeps the per-row label refs
// in a RowViewHolder cache reachable via convertView.getTag() so we can
// skip inflate + findViewById on every rebind.
public final class RamadanTableAdapter extends BaseAdapter {

    public final ShareRamadanprayerTable activity;
    /**
     * The list is kept as passed and read by position, so changes the caller makes appear on the
     * next bind.
     */
    public final ArrayList<PrayerRow> rows;
    public final LayoutInflater inflater;

    public RamadanTableAdapter(ShareRamadanprayerTable activity, ArrayList list) {
        this.activity = activity;
        this.rows = list;
        // The inflater is taken from the activity, so inflated rows use the activity's theme.
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return rows.size();
    }

    @Override
    public final Object getItem(int pos) {
        return rows.get(pos);
    }

    @Override
    public final long getItemId(int pos) {
        // The position serves as the id, so a row's id changes if rows are inserted before it.
        return pos;
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {
        RowViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new RowViewHolder();
            // The row is inflated with a null parent, so the layout_ attributes on the row's XML
            // root are not resolved against a parent.
            View v = this.inflater.inflate(R.layout.shareprayretablerow, null);
            holder.hijriLabel = (TextView) v.findViewById(R.id.lblhijri);
            holder.dateLabel = (TextView) v.findViewById(R.id.lbldate);
            holder.suhoorLabel = (TextView) v.findViewById(R.id.lblsuhoor);
            holder.iftaarLabel = (TextView) v.findViewById(R.id.lbliftaar);
            holder.dayLabel = (TextView) v.findViewById(R.id.lblDay);
            holder.separator1 = v.findViewById(R.id.viewSeparator1);
            holder.separator2 = v.findViewById(R.id.viewSeparator2);
            holder.separator3 = v.findViewById(R.id.viewSeparator3);
            holder.separator4 = v.findViewById(R.id.viewSeparator4);
            holder.separatorTop = v.findViewById(R.id.viewSeparatorTop);
            // The holder travels with the view, so a recycled convertView reaches the else branch
            // with its references ready.
            v.setTag(holder);
            view = v;
        } else {
            view = convertView;
            // Every convertView must come from this method; otherwise its tag would not be a
            // RowViewHolder.
            holder = (RowViewHolder) convertView.getTag();
        }
        // Alternate stripes: even positions (0, 2, …) use theme.iconColor and odd ones use
        // columnColor. Both branches set a color, so a recycled view never keeps the previous
        // row's stripe.
        if (pos % 2 == 0) {
            ThemePresets.ThemeColors theme = ShareRamadanprayerTable.theme;
            view.setBackgroundColor(this.activity.getResources().getColor(theme.iconColor));
        } else {
            ThemePresets.ThemeColors theme2 = ShareRamadanprayerTable.theme;
            view.setBackgroundColor(this.activity.getResources().getColor(theme2.columnColor));
        }
        // Without coordinates, only the two date columns come from the row; suhoor, iftaar and the
        // note show no_time_text in the default typeface.
        if (!PrayerSettings.hasCoordinates()) {
            holder.hijriLabel.setText(this.rows.get(pos).hijri.toString());
            holder.dateLabel.setText(this.rows.get(pos).date.toString());
            holder.suhoorLabel.setText(this.activity.getString(R.string.no_time_text));
            holder.iftaarLabel.setText(this.activity.getString(R.string.no_time_text));
            holder.dayLabel.setText(this.activity.getString(R.string.no_time_text));
            holder.hijriLabel.setTypeface(NetworkUtils.bodyFont);
            holder.dateLabel.setTypeface(NetworkUtils.bodyFont);
            holder.suhoorLabel.setTypeface(Typeface.DEFAULT);
            holder.iftaarLabel.setTypeface(Typeface.DEFAULT);
            holder.dayLabel.setTypeface(Typeface.DEFAULT);
        } else {
            // toString() is called on each row field, so every PrayerRow field must be non-null
            // here.
            holder.hijriLabel.setText(this.rows.get(pos).hijri.toString());
            holder.dateLabel.setText(this.rows.get(pos).date.toString());
            holder.suhoorLabel.setText(this.rows.get(pos).suhoor.toString());
            holder.iftaarLabel.setText(this.rows.get(pos).iftaar.toString());
            holder.dayLabel.setText(this.rows.get(pos).note.toString());
            holder.hijriLabel.setTypeface(NetworkUtils.bodyFont);
            holder.dateLabel.setTypeface(NetworkUtils.bodyFont);
            holder.suhoorLabel.setTypeface(NetworkUtils.bodyFont);
            holder.iftaarLabel.setTypeface(NetworkUtils.bodyFont);
            holder.dayLabel.setTypeface(NetworkUtils.bodyFont);
        }
        // Text color is reapplied on every bind, so a theme change also reaches recycled rows.
        ShareRamadanprayerTable.theme.applyTextColor(holder.hijriLabel, this.activity);
        ShareRamadanprayerTable.theme.applyTextColor(holder.dateLabel, this.activity);
        ShareRamadanprayerTable.theme.applyTextColor(holder.suhoorLabel, this.activity);
        ShareRamadanprayerTable.theme.applyTextColor(holder.iftaarLabel, this.activity);
        ShareRamadanprayerTable.theme.applyTextColor(holder.dayLabel, this.activity);
        // On a freshly inflated row, getHeight() is 0 until layout has run. The separators
        // therefore get a minimum height of 0 on the first bind and match the label's height only
        // after the view is recycled.
        int textViewHeight = holder.hijriLabel.getHeight();
        holder.separator1.setMinimumHeight(textViewHeight);
        holder.separator2.setMinimumHeight(textViewHeight);
        holder.separator3.setMinimumHeight(textViewHeight);
        holder.separator4.setMinimumHeight(textViewHeight);
        holder.separatorTop.setMinimumHeight(textViewHeight);
        // Divider color is reapplied on every bind, so switching ShareRamadanprayerTable.theme and
        // rebinding also recolors recycled rows.
        holder.separator1.setBackgroundColor(this.activity.getResources().getColor(ShareRamadanprayerTable.theme.dividerColor));
        holder.separator2.setBackgroundColor(this.activity.getResources().getColor(ShareRamadanprayerTable.theme.dividerColor));
        holder.separator3.setBackgroundColor(this.activity.getResources().getColor(ShareRamadanprayerTable.theme.dividerColor));
        holder.separator4.setBackgroundColor(this.activity.getResources().getColor(ShareRamadanprayerTable.theme.dividerColor));
        holder.separatorTop.setBackgroundColor(this.activity.getResources().getColor(ShareRamadanprayerTable.theme.dividerColor));
        return view;
    }

    /**
     * A plain cache of one row's views, filled once in getView and stored as that row view's tag.
     */
    public static final class RowViewHolder {
        public TextView hijriLabel;
        public TextView dateLabel;
        public TextView suhoorLabel;
        public TextView iftaarLabel;
        public TextView dayLabel;
        public View separator1;
        public View separator2;
        public View separator3;
        public View separator4;
        public View separatorTop;
    }
}
