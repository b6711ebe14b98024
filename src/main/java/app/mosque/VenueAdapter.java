/*
 * Fills each result row from three lists, looked up by row position, that the caller sets on the
 * adapter after construction. The list passed to the superclass only decides how many rows there
 * are.
 */
package app.mosque;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.CydeNex.MapActivity;
import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;
import java.util.List;

/** The mosque finder's result rows: each venue's name, distance and address. */
public final class VenueAdapter extends ArrayAdapter<String> {
    public MapActivity activity;
    /**
     * These can be null or shorter than the list the superclass counts; valueAt covers both cases.
     */
    public ArrayList<String> titles;
    public ArrayList<String> distances;
    public ArrayList<String> addresses;
    private final int resource;

    public VenueAdapter(Context context, int resource, List<String> titles) {
        super(context, resource, titles);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, since all three text views are overwritten below.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        ((TextView) row.findViewById(R.id.lblVenueTitle)).setText(valueAt(titles, position));
        ((TextView) row.findViewById(R.id.lblVenueDistance)).setText(valueAt(distances, position));
        ((TextView) row.findViewById(R.id.lblVenueAddress)).setText(valueAt(addresses, position));
        return row;
    }

    private static String valueAt(ArrayList<String> list, int position) {
        // A missing list or a position past its end gives an empty string, so the row shows blank
        // text instead of throwing.
        return list != null && position < list.size() ? list.get(position) : "";
    }
}
