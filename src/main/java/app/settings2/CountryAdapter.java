/*
 * List adapter that renders each CountryItem as a staterow row, showing the item's first string in
 * lblname; it uses the same row layout and view-holder pattern as CityAdapter.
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

public final class CountryAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    public final ArrayList<CountryItem> items;

    public CountryAdapter(Context context, ArrayList<CountryItem> arrayList) {
        this.items = arrayList;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Ids are plain positions, so they are not stable if the list changes.
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // With no recycled row, one is inflated and its TextView is cached in a ViewHolder tag;
        // otherwise the tagged holder is reused and findViewById is skipped.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = this.inflater.inflate(R.layout.staterow, (ViewGroup) null);
            viewHolder.nameView = (TextView) view.findViewById(R.id.lblname);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Only first is shown; second is not read by this adapter.
        viewHolder.nameView.setText(this.items.get(i).first);
        return view;
    }

    public static final class ViewHolder {
        public TextView nameView;
    }
}
