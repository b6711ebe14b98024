/*
 * List adapter that shows each CityItem of the list it was given as one staterow row, putting only
 * the item's name into the lblname text view; a row's position also serves as its item id.
 */
package app.settings2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

public final class CityAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    public final ArrayList<CityItem> states;

    public CityAdapter(Context context, ArrayList<CityItem> arrayList) {
        this.states = arrayList;
        // The inflater is fetched once here so every getView call can reuse it.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public final int getCount() {
        return this.states.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.states.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Ids are plain positions, so they change if items are inserted or removed ahead of a row.
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means there is no recycled row, so one is inflated and its TextView is
        // cached in a ViewHolder tag; a recycled row reuses that holder and skips findViewById.
        if (view == null) {
            viewHolder = new ViewHolder();
            // With a null parent the row's root layout parameters are not applied when it is
            // inflated.
            view = this.inflater.inflate(R.layout.staterow, (ViewGroup) null);
            viewHolder.nameView = (TextView) view.findViewById(R.id.lblname);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.nameView.setText(this.states.get(i).name);
        return view;
    }

    public static final class ViewHolder {
        public TextView nameView;
    }
}
