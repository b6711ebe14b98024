/*
 * Feeds the share screen's ListView from PrayerRow objects, binding five text columns and five
 * separator views per row. getView recycles rows through a ShareViewHolder kept in the view's tag.
 * On each bind it takes its colors from the static theme in ShareRamadanprayerTable, reading theme
 * state and never writing it. The stored city in AppSettings2 chooses between real times and
 * placeholders per bind. Fonts come from AppUtils.timesHeaderFont and Typeface.DEFAULT.
 */
package app.ramadan.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.settings.AppSettings2;
import app.settings.AppUtils;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.ManageAudio;
import com.Obritra.ShareRamadanprayerTable;

import java.util.ArrayList;

/**
 * ListView adapter for displaying the Ramadan timetable with full theme support.
 *
 * Applies theme colors (alternating row backgrounds, separator color,
 * tertiary text color), custom fonts, and shows placeholder times while the
 * stored city is still the default city title.
 */
public final class ShareTableAdapter extends BaseAdapter {

    /**
     * Kept for resource lookups on every bind: the citytitle and no_time_text strings and the
     * theme colors.
     */
    public final Context context;
    /**
     * This is the caller's own list, not a copy, so counts and row values are read from it on each
     * call.
     */
    public final ArrayList<PrayerRow> rows;
    public final LayoutInflater inflater;

    public ShareTableAdapter(Context context, ArrayList<PrayerRow> rows) {
        this.context = context;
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
        // Ids are plain positions, so an id moves when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShareViewHolder holder;

        // With no view to recycle, the row layout is inflated and all ten child views are looked
        // up once and cached in the holder.
        if (convertView == null) {
            holder = new ShareViewHolder();
            convertView = inflater.inflate(R.layout.shareprayretablerow, null);
            holder.hijriView = (TextView) convertView.findViewById(R.id.lblhijri);
            holder.dateView = (TextView) convertView.findViewById(R.id.lbldate);
            holder.suhoorView = (TextView) convertView.findViewById(R.id.lblsuhoor);
            holder.iftaarView = (TextView) convertView.findViewById(R.id.lbliftaar);
            holder.dayView = (TextView) convertView.findViewById(R.id.lblDay);
            holder.separator1 = convertView.findViewById(R.id.viewSeparator1);
            holder.separator2 = convertView.findViewById(R.id.viewSeparator2);
            holder.separator3 = convertView.findViewById(R.id.viewSeparator3);
            holder.separator4 = convertView.findViewById(R.id.viewSeparator4);
            holder.separatorTop = convertView.findViewById(R.id.viewSeparatorTop);
            convertView.setTag(holder);
        } else {
            holder = (ShareViewHolder) convertView.getTag();
        }

        // Alternate row background based on theme
        if (position % 2 == 0) {
            // Even positions get the theme's backgroundColor and odd ones its columnColor: rows 0,
            // 2 and 4 share one color, and rows 1 and 3 the other. Both branches set a color
            // because a recycled row still carries the color of whatever position it last showed.
            convertView.setBackgroundColor(context.getResources().getColor(
                    ShareRamadanprayerTable.theme.backgroundColor));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(
                    ShareRamadanprayerTable.theme.columnColor));
        }

        // Placeholder times while the city is still the default title
        String connectMsg = context.getResources().getString(R.string.citytitle);
        Cursor cursor = ManageAudio.cursor;
        // Placeholders are chosen by exact string equality with the citytitle resource, so
        // userCity must be non-null here; any other stored value shows the row's own times and
        // day.
        if (AppSettings2.userCity.equals(connectMsg)) {
            // Placeholder mode still shows the real hijri and date; only suhoor, iftaar and day
            // are replaced by no_time_text.
            holder.hijriView.setText(rows.get(position).hijri.toString());
            holder.dateView.setText(rows.get(position).date.toString());
            holder.suhoorView.setText(context.getString(R.string.no_time_text));
            holder.iftaarView.setText(context.getString(R.string.no_time_text));
            holder.dayView.setText(context.getString(R.string.no_time_text));

            holder.hijriView.setTypeface(AppUtils.timesHeaderFont);
            holder.dateView.setTypeface(AppUtils.timesHeaderFont);
            // Both branches set all five typefaces, so a recycled row that switches mode never
            // keeps the previous mode's font on the time columns.
            holder.suhoorView.setTypeface(Typeface.DEFAULT);
            holder.iftaarView.setTypeface(Typeface.DEFAULT);
            holder.dayView.setTypeface(Typeface.DEFAULT);
        } else {
            holder.hijriView.setText(rows.get(position).hijri.toString());
            holder.dateView.setText(rows.get(position).date.toString());
            holder.suhoorView.setText(rows.get(position).suhoor.toString());
            holder.iftaarView.setText(rows.get(position).iftaar.toString());
            holder.dayView.setText(rows.get(position).day.toString());

            holder.hijriView.setTypeface(AppUtils.timesHeaderFont);
            holder.dateView.setTypeface(AppUtils.timesHeaderFont);
            holder.suhoorView.setTypeface(AppUtils.timesHeaderFont);
            holder.iftaarView.setTypeface(AppUtils.timesHeaderFont);
            holder.dayView.setTypeface(AppUtils.timesHeaderFont);
        }

        // Apply theme text colors and separator colors
        ShareRamadanprayerTable.theme.applyTextColor(holder.hijriView, context);
        // Text color is reapplied to all five views on every bind, the same as the backgrounds, so
        // recycled rows follow the current theme.
        ShareRamadanprayerTable.theme.applyTextColor(holder.dateView, context);
        ShareRamadanprayerTable.theme.applyTextColor(holder.suhoorView, context);
        ShareRamadanprayerTable.theme.applyTextColor(holder.iftaarView, context);
        ShareRamadanprayerTable.theme.applyTextColor(holder.dayView, context);

        // This is the hijri view's last laid-out height. For a recycled row it is the height from
        // its previous bind, and for a newly inflated row that has not been measured it is 0. It
        // becomes each separator's minimum height.
        int textHeight = holder.hijriView.getHeight();
        holder.separator1.setMinimumHeight(textHeight);
        holder.separator2.setMinimumHeight(textHeight);
        holder.separator3.setMinimumHeight(textHeight);
        holder.separator4.setMinimumHeight(textHeight);
        holder.separatorTop.setMinimumHeight(textHeight);

        // All five separators take the theme's dividerColor, looked up on each bind, so a theme
        // change shows on the next redraw.
        holder.separator1.setBackgroundColor(context.getResources().getColor(
                ShareRamadanprayerTable.theme.dividerColor));
        holder.separator2.setBackgroundColor(context.getResources().getColor(
                ShareRamadanprayerTable.theme.dividerColor));
        holder.separator3.setBackgroundColor(context.getResources().getColor(
                ShareRamadanprayerTable.theme.dividerColor));
        holder.separator4.setBackgroundColor(context.getResources().getColor(
                ShareRamadanprayerTable.theme.dividerColor));
        holder.separatorTop.setBackgroundColor(context.getResources().getColor(
                ShareRamadanprayerTable.theme.dividerColor));

        // The same view object that was inflated or recycled is returned, with its holder still
        // attached as the tag.
        return convertView;
    }

    // --- View Holder ---

    public static final class ShareViewHolder {
        public TextView hijriView;
        public TextView dateView;
        public TextView suhoorView;
        public TextView iftaarView;
        public TextView dayView;
        /**
         * The five separators are plain Views. Only their minimum height and background color are
         * set on each bind.
         */
        public View separator1;
        public View separator2;
        public View separator3;
        public View separator4;
        public View separatorTop;
    }
}
