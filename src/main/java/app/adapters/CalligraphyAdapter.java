/*
 * Feeds an AdapterView with images from an array of drawable resource ids, one ImageView row per
 * id. getView inflates a row only when no recycled view is offered, and keeps that row's ImageView
 * in a holder stored as the view's tag. It then rebinds every visual property, so a recycled row
 * carries nothing over from its previous item.
 */
package app.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Solnodex.Activityy.CardEditActivity;
import com.SydaTro.IslamicCalFree.R;

public final class CalligraphyAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    public int[] resourceIds;
    public boolean tinted;

    public CalligraphyAdapter(CardEditActivity activity, int[] resourceIds) {
        this.inflater = LayoutInflater.from(activity);
        // A null array becomes empty, so getCount returns 0 rather than throwing.
        this.resourceIds = (resourceIds != null ? resourceIds : new int[0]);
        this.tinted = true; // set true to tint items black
    }

    @Override
    public int getCount() {
        return resourceIds.length;
    }

    @Override
    public Object getItem(int position) {
        return resourceIds[position];
    }

    @Override
    public long getItemId(int position) {
        // The resource id doubles as the item id, so repeated ids in the array give repeated item
        // ids.
        return resourceIds[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CalligraphyViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mylistcalligraphy, parent, false);
            holder = new CalligraphyViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.imgicon);
            convertView.setTag(holder);
        } else {
            holder = (CalligraphyViewHolder) convertView.getTag();
        }

        // reset state left over from a recycled view
        convertView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        holder.icon.setImageDrawable(null);
        holder.icon.setBackgroundDrawable(null);
        // The filter is cleared before rebinding, so turning tinted off also affects recycled rows
        // that were tinted earlier.
        holder.icon.clearColorFilter();
        holder.icon.setImageResource(resourceIds[position]);
        if (tinted) holder.icon.setColorFilter(Color.BLACK);
        holder.icon.setAlpha(1f);
        holder.icon.setVisibility(View.VISIBLE);

        return convertView;
    }

    public static final class CalligraphyViewHolder {
        public ImageView icon;
    }
}
